/*
 * Holds the screenshot addresses and description text for the detail page's description section;
 * both are fixed at construction.
 */
package com.quavizo.app.core.data.model.game.detail;

import java.util.List;

/** Detail page section: screenshots and the game's description. */
public class GameDesVo {
    private final List<String> screenshot;
    private final String game_description;

    /**
     * Both arguments are stored by reference without checks, so either may be null.
     */
    public GameDesVo(List<String> screenshot, String game_description) {
        this.screenshot = screenshot;
        this.game_description = game_description;
    }

    public List<String> getScreenshot() {
        return screenshot;
    }

    public String getGame_description() {
        return game_description;
    }
}
