/*
 * Holds the list of staff the user can rate, each with an id, name and icon, as read-only data.
 */
package com.quavizo.app.core.data.model.kefu;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** The staff members the user may rate (kefu_list). */
public class KefuPersionListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a String, so compare ids with equals rather than ==.
         */
        private String kid;
        private String name;
        private String icon;

        public String getKid() {
            return kid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
