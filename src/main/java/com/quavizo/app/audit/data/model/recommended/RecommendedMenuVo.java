package com.quavizo.app.audit.data.model.recommended;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu tiles of the recommended feed (section type 1).
 */
public class RecommendedMenuVo {

    /**
     * Final and only filled through addData, so getData never returns null.
     */
    private final List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean bean) {
        data.add(bean);
    }

    /**
     * A tile: its name, its icon key, and what it opens: api_flag 1 the article list, 2 the game
     * list of the api.
     */
    public static class DataBean {
        private String name;
        private String icon;
        /**
         * Where the game list comes from when api_flag is 2.
         */
        private String api;
        private int api_flag;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getApi() {
            return api;
        }

        public int getApi_flag() {
            return api_flag;
        }
    }
}
