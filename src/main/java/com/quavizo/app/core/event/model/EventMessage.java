package com.quavizo.app.core.event.model;

/**
 * A greenrobot EventBus message: a code saying what happened and optional data.
 */
public class EventMessage<T> {

    /** The main user logged in or out (UserManager). */
    public static final int USER_LOGIN_CHANGED = 10000;
    /** The audit user logged in or out (UserSession). */
    public static final int AUDIT_USER_LOGIN_CHANGED = 30000;

    private final int code;
    /**
     * Not final; it stays null when the one-argument constructor is used.
     */
    private T data;

    /**
     * For events where the code alone says what happened.
     */
    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
