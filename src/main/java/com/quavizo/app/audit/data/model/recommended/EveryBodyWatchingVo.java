package com.quavizo.app.audit.data.model.recommended;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "everybody is watching" cards of the recommended feed (section type 2).
 */
public class EveryBodyWatchingVo {

    /**
     * Final and only filled through addData, so getData never returns null; cards keep the order
     * they were added in.
     */
    private final List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public void addData(DataBean bean) {
        data.add(bean);
    }

    /** A card: picture, game name, genre tags, and the jump it starts (page_type with param). */
    public static class DataBean {
        private String pic;
        private String gamename;
        private List<String> genre_list;
        /**
         * Names the page the card opens; param carries that page's arguments.
         */
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;

        public String getPic() {
            return pic;
        }

        public String getGamename() {
            return gamename;
        }

        public List<String> getGenre_list() {
            return genre_list;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }
    }
}
