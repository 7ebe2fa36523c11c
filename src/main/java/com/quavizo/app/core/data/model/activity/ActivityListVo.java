/*
 * Parses the activity-list reply: each DataBean holds an activity's title, picture, link and time
 * as plain strings. There are no setters, so entries stay as Gson built them.
 */
package com.quavizo.app.core.data.model.activity;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of the activity list: one entry per activity or announcement. */
public class ActivityListVo extends BaseVo {
    /**
     * Null when the reply carries no data key, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String pic;
        private String url;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }
    }
}
