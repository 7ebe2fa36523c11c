/*
 * Mutable bean for one picture: an id, a remote URL, a local path and two integer kinds, exposed
 * through plain getters and setters that do no validation.
 */
package com.quavizo.app.core.data.model;

public class ThumbnailBean {
    private String pic_id;
    private String httpUrl;
    /**
     * Like imageType, this defaults to zero until a setter assigns it.
     */
    private int type;
    private int imageType;
    /**
     * Stays null until setLocalUrl is called, as do the other string fields.
     */
    private String localUrl;

    public String getHttpUrl() {
        return httpUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getPic_id() {
        return pic_id;
    }

    public int getType() {
        return type;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
