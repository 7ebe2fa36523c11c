package com.quavizo.app.audit.data.model;

import java.util.List;

/**
 * The market index: hot goods (list_rm), new goods (list_zs) and goods for sale (list_ys).
 */
public class MainData {

    /**
     * The lists are public and stay null when unset, so check each before iterating.
     */
    public List<BuyData> list_rm;
    public List<BuyData> list_zs;
    public List<BuyData> list_ys;

    /** One trade good as the index lists it. */
    public static class BuyData {
        /**
         * Ids and price are kept as text here.
         */
        public String gid;
        public String gameid;
        public String gamename;
        public String goods_title;
        public String goods_pic;
        public String goods_price;
    }
}
