package com.quavizo.app.audit.data.model.game;

/**
 * The description row above a game list.
 */
public class AuditGameCollectionHeaderVo {

    /**
     * This is null until setDescription is called.
     */
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
