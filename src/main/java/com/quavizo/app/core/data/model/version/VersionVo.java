package com.quavizo.app.core.data.model.version;

import com.quavizo.app.core.data.model.BaseVo;

/** Reply of the version check: the newer version to install, or no data when the app is current. */
public class VersionVo extends BaseVo {
    private DataBean data;

    /**
     * Null means there is no newer version; check it before reading version or url.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String content;
        private String url;
        /** 1: the update is forced, closing its dialog ends the app. */
        private int isforce;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Only 1 marks the update as forced; 0 or a missing field reads as not forced.
         */
        public int getIsforce() {
            return isforce;
        }
    }
}
