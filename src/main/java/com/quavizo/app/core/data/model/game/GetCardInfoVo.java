package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of a gift-code claim (or 淘号): the code itself. */
public class GetCardInfoVo extends BaseVo {
    private DataBean data;

    /**
     * Nothing initialises data, so it stays null unless the reply carries it; check it before
     * calling getCard.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String card;

        public String getCard() {
            return card;
        }
    }
}
