// Stand-in for ImageSelector's Image entry (com.donkingliang.imageselector): one picture to preview
// (a(int) = its type, b = its path, a(String) = a high-resolution path shown instead when set).
package com.donkingliang.imageselector.entry;

import java.io.Serializable;

public class Image implements Serializable {

    private int type;
    private String path;
    private String highPath;

    public void a(int type) {
        this.type = type;
    }

    public void a(String highPath) {
        this.highPath = highPath;
    }

    public void b(String path) {
        this.path = path;
    }

    /** The path the preview shows: the high-resolution one when set. */
    public String getShownPath() {
        return highPath != null && !highPath.isEmpty() ? highPath : path;
    }
}
