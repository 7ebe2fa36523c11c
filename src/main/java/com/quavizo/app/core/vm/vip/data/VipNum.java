/*
 * Plain holder for a single public integer count, which defaults to zero.
 */
package com.quavizo.app.core.vm.vip.data;

public class VipNum {
    public int num;
}
