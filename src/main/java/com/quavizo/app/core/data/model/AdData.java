/*
 * Mutable holder of five public string fields, read and written directly without accessors.
 */
package com.quavizo.app.core.data.model;

public class AdData {
    public String type;
    public String gid;
    public String userName;
    public String money;
    public String payWay;
}
