package com.quavizo.app.audit.data.model.game;

/**
 * The welfare part of a game page (HTML text).
 */
public class AuditGameWelfareVo {

    /**
     * Final, so it is set once by the constructor.
     */
    private final String benefit_content;

    public AuditGameWelfareVo(String benefit_content) {
        this.benefit_content = benefit_content;
    }

    public String getBenefit_content() {
        return benefit_content;
    }
}
