package com.quavizo.sdk.db;

/**
 * One account of the account store: the name it logged in with, its password and when.
 */
public class UserBean {

    /**
     * Package-private and read by UserDbManager when it saves.
     */
    final String username;
    final String password;
    final long time;

    public UserBean(String username, String password, long time) {
        this.username = username;
        this.password = password;
        this.time = time;
    }
}
