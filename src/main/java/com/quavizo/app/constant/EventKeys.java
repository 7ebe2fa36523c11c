package com.quavizo.app.constant;

/**
 * Keys of the state events a screen and its view model share (getStateEventKey, registerObserver),
 * one distinct value per screen.
 */
public class EventKeys {

    /**
     * Each value equals its own name, so the values stay distinct as long as the names are.
     */
    public static final String AUDIT_SERVER_LIST_STATE = "AUDIT_SERVER_LIST_STATE";
    public static final String AUDIT_GAME_ITEM_LIST_STATE = "AUDIT_GAME_ITEM_LIST_STATE";
    public static final String AUDIT_GAME_MAIN_STATE = "AUDIT_GAME_MAIN_STATE";
    public static final String AUDIT_GAME_COLLECTION_LIST_STATE = "AUDIT_GAME_COLLECTION_LIST_STATE";
    public static final String AUDIT_INFORMATION_LIST = "AUDIT_INFORMATION_LIST";
    public static final String AUDIT_GAME_LIST = "AUDIT_GAME_LIST";
    public static final String AUDIT_RECOMMENDED_PAGE = "AUDIT_RECOMMENDED_PAGE";
    public static final String AUDIT_MAIN_PAGE = "AUDIT_MAIN_PAGE";
    /**
     * The lower-case names follow the same rule: the value is the name.
     */
    public static final String registerEventKey = "registerEventKey";
    public static final String LOGIN_EVENT_KEY = "LOGIN_EVENT_KEY";
    public static final String LOGIN = "LOGIN";
    public static final String stateEventKey = "stateEventKey";
    public static final String MY_COUPONS_LIST_STATE = "MY_COUPONS_LIST_STATE";
    public static final String EVENT_KEY_SPLASH = "EVENT_KEY_SPLASH";
    public static final String EVENT_KEY_SPLASH_STATE = "EVENT_KEY_SPLASH_STATE";
    public static final String GAME_DETAIL_EVENT_KEY = "GAME_DETAIL_EVENT_KEY";
    public static final String TRANSFER_RECORD_LIST = "TRANSFER_RECORD_LIST";
    public static final String TRANSFER_GAME_LIST = "TRANSFER_GAME_LIST";

    /** Glide's memory cache and bitmap pool size in bytes: an eighth of the heap. */
    public static final int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
}
