/*
 * A plain holder of two fields with getter and setter pairs and no checks. screenshot holds one
 * string per screenshot and is null until it is set.
 */
package com.quavizo.app.audit.data.model.game;

import java.util.List;

/**
 * The description part of a game page: screenshots and text.
 */
public class AuditGameDesVo {

    private List<String> screenshot;
    private String game_description;

    public List<String> getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(List<String> screenshot) {
        this.screenshot = screenshot;
    }

    public String getGame_description() {
        return game_description;
    }

    public void setGame_description(String game_description) {
        this.game_description = game_description;
    }
}
