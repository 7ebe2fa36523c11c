// Stand-in for ImageSelector's Image entry (com.donkingliang.imageselector): one picture to preview
// (its type, its path, and a high-resolution path shown instead when set).
package com.donkingliang.imageselector.entry;

import java.io.Serializable;

public class Image implements Serializable {

    private int type;
    private String path;
    private String highPath;

    public void setType(int type) {
        this.type = type;
    }

    public void setHighPath(String highPath) {
        this.highPath = highPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The path the preview shows: the high-resolution one when set. */
    public String getShownPath() {
        return highPath != null && !highPath.isEmpty() ? highPath : path;
    }
}
