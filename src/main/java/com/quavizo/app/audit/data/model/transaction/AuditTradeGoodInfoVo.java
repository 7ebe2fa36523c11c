package com.quavizo.app.audit.data.model.transaction;

/**
 * One account ("小号") offered in the trading market, as the trade lists and the trade records show
 * it. isSelled is not sent by the backend: the list marks each item with the tab it came from
 * (1 on sale, 2 sold).
 */
public class AuditTradeGoodInfoVo {

    private String gid;
    private String gameid;
    private String gamename;
    private String goods_pic;
    private String goods_title;
    private String goods_price;
    private int goods_status;
    private long show_time;
    /**
     * A snapshot taken when the reply came: 900 means 15 minutes were left then. The field never
     * counts down on its own.
     */
    private int count_down;
    /**
     * Only set through setIsSelled, because the reply never carries it; 0 until the list marks the
     * item.
     */
    private int isSelled;

    public String getGid() {
        return gid;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getGoods_status() {
        return goods_status;
    }

    /** Seconds since the epoch: when the item went on sale, or was sold. */
    public long getShow_time() {
        return show_time;
    }

    /** Seconds left to pay for an item in trade (status 4). */
    public int getCount_down() {
        return count_down;
    }

    public int getIsSelled() {
        return isSelled;
    }

    public void setIsSelled(int isSelled) {
        this.isSelled = isSelled;
    }
}
