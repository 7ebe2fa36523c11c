package com.quavizo.app.core.data.model.game.detail;

/** Detail page section: the welfare text, the coupon entry and the try-play entry. */
public class GameWelfareVo {
    private final int gameid;
    private final String benefit_content;
    private final float coupon_amount;
    /** The try-play task id; above 0 shows the try-play entry. */
    public final int isShow;

    /**
     * isShow is public and has no getter, unlike the other fields, so read it directly. A value of
     * 0 or below hides the try-play entry.
     */
    public GameWelfareVo(int gameid, String benefit_content, float coupon_amount, int isShow) {
        this.gameid = gameid;
        this.benefit_content = benefit_content;
        this.coupon_amount = coupon_amount;
        this.isShow = isShow;
    }

    public int getGameid() {
        return gameid;
    }

    public String getBenefit_content() {
        return benefit_content;
    }

    public float getCoupon_amount() {
        return coupon_amount;
    }
}
