/*
 * Plain data holder pairing a numeric container id with a title; MainPageLoader parses lists of it
 * from JSON with Gson.
 */
package com.quavizo.app.core.vm.main.data;

public class MainMenu {
    public int container_id;
    public String title;
}
