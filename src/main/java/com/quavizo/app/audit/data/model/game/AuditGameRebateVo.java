/*
 * Carries two HTML strings and the game's game_type, with getter and setter pairs and no logic.
 */
package com.quavizo.app.audit.data.model.game;

/**
 * The rebate part of a game page (HTML texts).
 */
public class AuditGameRebateVo {

    private String rebate_content;
    private String rebate_flash_content;
    /**
     * An int, so it reads as 0 when it is never set.
     */
    private int game_type;

    public String getRebate_content() {
        return rebate_content;
    }

    public void setRebate_content(String rebate_content) {
        this.rebate_content = rebate_content;
    }

    public String getRebate_flash_content() {
        return rebate_flash_content;
    }

    public void setRebate_flash_content(String rebate_flash_content) {
        this.rebate_flash_content = rebate_flash_content;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }
}
