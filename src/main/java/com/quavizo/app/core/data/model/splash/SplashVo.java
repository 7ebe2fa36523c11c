/*
 * Bundles two parts gathered at start, the splash ad reply and the app-init reply, both fixed in
 * the constructor. The nested AppStyleVo types model the app style data: header pictures, bottom
 * tab icons in normal and selected form, a container icon, the game button colour and the
 * interstitial jump. Data only leaves through getters; nothing here fetches, merges or validates
 * it.
 */
package com.quavizo.app.core.data.model.splash;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.InitDataVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

/**
 * What the start brings (SplashService hands it to the splash): the splash ad and the app-init
 * reply, whose theme is the app style below.
 */
public class SplashVo {

    /**
     * Either part may be null if passed that way; the getters return what the constructor
     * received.
     */
    private final SplashBeanVo splashBeanVo;
    private final InitDataVo appInit;

    public SplashVo(SplashBeanVo splashBeanVo, InitDataVo appInit) {
        this.splashBeanVo = splashBeanVo;
        this.appInit = appInit;
    }

    public SplashBeanVo getSplashBeanVo() {
        return splashBeanVo;
    }

    public InitDataVo getAppInit() {
        return appInit;
    }

    /** The splash ad reply: its picture, and where a tap on it leads (page_type, param). */
    public static class SplashBeanVo extends BaseVo {

        /**
         * Null if the ad reply had no data, so check getData() before calling getPic().
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String pic;
            private String page_type;
            private AppBaseJumpInfoBean.ParamBean param;

            public String getPic() {
                return pic;
            }

            public String getPage_type() {
                return page_type;
            }
        }
    }

    /**
     * Serves only as a namespace: the outer class has no fields, and the style data lives in its
     * DataBean.
     */
    public static class AppStyleVo {

        public static class DataBean {
            private HeaderInfo app_header_info;
            private BottomInfo app_bottom_info;
            private ContainerIcon container_icon;
            private ButtonColor game_button_color;
            /**
             * Typed as AppJumpInfoBean rather than the base type, so it carries its own pic along
             * with the page type and arguments.
             */
            private AppJumpInfoBean interstitial;

            public HeaderInfo getApp_header_info() {
                return app_header_info;
            }

            public BottomInfo getApp_bottom_info() {
                return app_bottom_info;
            }

            public ContainerIcon getContainer_icon() {
                return container_icon;
            }

            public ButtonColor getGame_button_color() {
                return game_button_color;
            }

            /** The ad shown on the home pages, under the menu. */
            public AppJumpInfoBean getInterstitial() {
                return interstitial;
            }
        }

        /** The home page header: background and icon pictures. */
        public static class HeaderInfo {
            /**
             * Public fields with no getters, unlike the other style parts, so read them directly.
             */
            public String header_bg_v2;
            public String header_icon_v2;
        }

        /** The bottom tabs' pictures, each normal and selected, and the centre button. */
        public static class BottomInfo {
            private String index_button_default_icon;
            private String index_button_selected_icon;
            private String server_button_default_icon;
            private String server_button_selected_icon;
            private String type_button_default_icon;
            private String type_button_selected_icon;
            private String service_button_default_icon;
            private String service_button_selected_icon;
            private String center_button_icon;

            /**
             * Getters come in pairs per tab, default then selected, for index, server, type and
             * service, then the single centre icon; any missing picture comes back null.
             */
            public String getIndex_button_default_icon() {
                return index_button_default_icon;
            }

            public String getIndex_button_selected_icon() {
                return index_button_selected_icon;
            }

            public String getServer_button_default_icon() {
                return server_button_default_icon;
            }

            public String getServer_button_selected_icon() {
                return server_button_selected_icon;
            }

            public String getType_button_default_icon() {
                return type_button_default_icon;
            }

            public String getType_button_selected_icon() {
                return type_button_selected_icon;
            }

            public String getService_button_default_icon() {
                return service_button_default_icon;
            }

            public String getService_button_selected_icon() {
                return service_button_selected_icon;
            }

            public String getCenter_button_icon() {
                return center_button_icon;
            }
        }

        /**
         * Wraps a single icon address; the whole object is null when the reply omits it, so check
         * it before calling getIcon().
         */
        public static class ContainerIcon {
            private String icon;

            public String getIcon() {
                return icon;
            }
        }

        /**
         * The colour arrives as a string; AppStyleConfigs gives its form as "#rrggbb", for example
         * "#ff6600", which android.graphics.Color.parseColor accepts.
         */
        public static class ButtonColor {
            private String color;

            public String getColor() {
                return color;
            }
        }
    }
}
