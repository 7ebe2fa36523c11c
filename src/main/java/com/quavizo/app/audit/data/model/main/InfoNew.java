package com.quavizo.app.audit.data.model.main;

/**
 * One news item of the audit news lists (market_game_news_qq): title, subtitle, up to three
 * pictures, its date and the page it opens.
 */
public class InfoNew {

    public String title;
    public String title2;
    public String pic;
    public String pic2;
    public String pic3;
    public String url;
    /**
     * Unlike the public fields, date is private and has no setter.
     */
    private String date;

    public String getDate() {
        return date;
    }
}
