/*
 * Holds an op field whose expected values are given by the RESERVE and CANCEL string constants.
 */
package com.quavizo.app.core.vm.sub.data;

public class SubData {

    public String op;

    public static final String RESERVE = "reserve";
    public static final String CANCEL = "cancel";
}
