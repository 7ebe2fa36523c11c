/*
 * Carries the game type and two rebate texts for the detail page's rebate section; all three are
 * set once in the constructor.
 */
package com.quavizo.app.core.data.model.game.detail;

/** Detail page section: the rebate texts. */
public class GameRebateVo {
    private final int game_type;
    private final String rebate_content;
    private final String rebate_flash_content;

    /**
     * Both texts are Strings, so swapping rebate_content and rebate_flash_content still compiles
     * but mixes up the two texts.
     */
    public GameRebateVo(int game_type, String rebate_content, String rebate_flash_content) {
        this.game_type = game_type;
        this.rebate_content = rebate_content;
        this.rebate_flash_content = rebate_flash_content;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getRebate_content() {
        return rebate_content;
    }

    public String getRebate_flash_content() {
        return rebate_flash_content;
    }
}
