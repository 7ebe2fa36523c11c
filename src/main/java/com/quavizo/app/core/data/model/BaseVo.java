/*
 * Serializable response status holding a message and a state string, where success is judged by
 * comparing the state to an empty string rather than by a code.
 */
package com.quavizo.app.core.data.model;

import java.io.Serializable;

public class BaseVo implements Serializable {

    private String msg;
    private String state;

public BaseVo() {}

public String getMsg() {
    return msg;
}

public String getState() {
    return state;
}

/**
 * Calls equals on the literal, so a null state returns false instead of throwing.
 */
public boolean isStateOK() {
    return "".equals(state);
}

public void setMsg(String msg) {
    this.msg = msg;
}

public void setState(String state) {
    this.state = state;
}

@Override
public String toString() {
    return "BaseVo{" +
            "msg='" + msg + '\'' +
            ", state='" + state + '\'' +
            '}';
}

/**
 * Takes state before msg, the reverse of the field declaration order.
 */
public BaseVo(String state, String msg) {
    this.msg = msg;
    this.state = state;
}
}
