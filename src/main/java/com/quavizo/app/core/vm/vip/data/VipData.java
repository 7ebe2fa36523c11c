/*
 * Plain data holder whose four public fields are all kept as strings.
 */
package com.quavizo.app.core.vm.vip.data;

public class VipData {
    public String vid;
    public String daynum;
    public String total;
    public String remark;
}
