package com.quavizo.app.core.data.model.splash;

/**
 * The app style (theme) values in force, set from the app-init reply by AppStyleManager; empty
 * keeps the built-in look.
 */
public class AppStyleConfigs {

    /** Colour of the game buttons, "#rrggbb". */
    public static String BUTTON_GAME_COLOR;
    /** Picture of the game collections' button. */
    public static String BUTTON_GAME_LIST_URL;
}
