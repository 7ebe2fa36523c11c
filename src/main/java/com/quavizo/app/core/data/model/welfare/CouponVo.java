package com.quavizo.app.core.data.model.welfare;

/** A coupon as the coupon lists send it: its amount, condition, range, expiry and status. */
public class CouponVo {
    private String amount;
    /** The condition, e.g. "满100可用". */
    private String use_cdt;
    private String range;
    private String expiry;
    private int status;

    public String getAmount() {
        return amount;
    }

    public String getUse_cdt() {
        return use_cdt;
    }

    public String getRange() {
        return range;
    }

    public String getExpiry() {
        return expiry;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This is the only setter here, because the coupon list sets status from its tab rather than
     * from the reply.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
