package com.quavizo.app.core.data.model;

import com.quavizo.app.core.data.model.splash.SplashVo;

import java.util.List;

/**
 * The app-init reply of the core start: the WeChat-pay switch (wx_control), the real-name gate
 * (need_cert), the app style (theme) and the home page frame.
 */
public class InitDataVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Fields missing from the reply read 0 or null, so an absent need_cert reads 0.
     */
    public static class DataBean {
        private int wx_control;
        /**
         * This field is public, unlike its neighbours, so it is read directly and has no getter.
         */
        public int need_cert;
        private SplashVo.AppStyleVo.DataBean theme;
        private List<Integer> frame;

        public int getWx_control() {
            return wx_control;
        }

        public SplashVo.AppStyleVo.DataBean getTheme() {
            return theme;
        }

        public List<Integer> getFrame() {
            return frame;
        }
    }
}
