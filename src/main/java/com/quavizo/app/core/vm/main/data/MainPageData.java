/*
 * Gson binds the home reply into six lists by their SerializedName keys; BannerData and
 * GameItemData are the item shapes. Label objects are nested, and getTime reads the start-time
 * label's name as text. GameData has setters for its public fields, while video_param only has a
 * getter.
 */
package com.quavizo.app.core.vm.main.data;

import com.google.gson.annotations.SerializedName;
import com.quavizo.app.core.data.model.video.VideoParamVo;

import java.util.List;

/**
 * The home page (gamev2_index): banners, ads and the game sections. Items have the shapes of
 * MainPageMoreData (same JSON names).
 */
public class MainPageData {

    /**
     * Gson leaves a list null when its key is absent from the reply.
     */
    @SerializedName("slider_list")
    public List<BannerData> sliderList;
    @SerializedName("ad_list")
    public List<BannerData> adList;
    @SerializedName("hot_list")
    public List<GameItemData> hotList;
    @SerializedName("try_list")
    public List<GameItemData> tryList;
    @SerializedName("new_list")
    public List<GameItemData> newList;
    @SerializedName("coupon_list")
    public List<GameItemData> couponList;

    /** A banner or ad: its picture and the page it opens (page_type with param). */
    public static class BannerData {
        public String title;
        public String pic;
        public String page_type;
        /**
         * The target of the banner, read together with page_type.
         */
        public GameData param;
        public int game_type;
        public String gamename;
        public String gameicon;
        public String genre_str;
        @SerializedName("head_labels")
        public List<GameItemData.ColorLabel> colorLabels;
        @SerializedName("begintime_label")
        public GameItemData.Label labelTime;

        /** Never null; empty when there is no begintime_label. */
        public String getTime() {
            // For example, a begintime_label of {"label_name": "x"} gives "x", and no label gives
            // "".
            return labelTime != null ? labelTime.label_name : "";
        }

        public static class GameData {
            public String game_list_id;
            public int game_type;
            public int gameid;
            public String newsid;
            public String target_url;
            /**
             * Private but still filled by Gson, which sets fields by reflection; code reads it
             * through the getter.
             */
            private VideoParamVo video_param;

            public VideoParamVo getVideo_param() {
                return video_param;
            }

            public void setGame_list_id(String game_list_id) {
                this.game_list_id = game_list_id;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            public void setGameid(int gameid) {
                this.gameid = gameid;
            }

            public void setNewsid(String newsid) {
                this.newsid = newsid;
            }

            public void setTarget_url(String target_url) {
                this.target_url = target_url;
            }
        }
    }

    /** A game of a home section. */
    public static class GameItemData {
        public int gameid;
        public int game_type;
        public String gamename;
        public String gameicon;
        public String genre_str;
        /**
         * Filled from either JSON key, label_name or label.
         */
        @SerializedName(alternate = {"label"}, value = "label_name")
        public String label;
        /**
         * Filled from num or has_get, and kept as text.
         */
        @SerializedName(alternate = {"has_get"}, value = "num")
        public String num;
        public String game_summary;
        public String tid;
        public String online_text;
        @SerializedName("game_labels")
        public List<Label> labelGame;
        @SerializedName("head_labels")
        public List<ColorLabel> colorLabels;
        /**
         * A single header label, alongside the head_labels list.
         */
        @SerializedName("head_label")
        public ColorLabel headLabel;
        @SerializedName("begintime_label")
        public Label labelTime;

        /** Never null; empty when there is no begintime_label. */
        public String getTime() {
            return labelTime != null ? labelTime.label_name : "";
        }

        /** Header label colours: c1 the text, c2 and c3 the gradient ends. */
        public static class ColorLabel {
            @SerializedName("c1")
            public String textColor;
            @SerializedName("c2")
            public String beginColor;
            @SerializedName("c3")
            public String endColor;
            public String label_name;
        }

        public static class Label {
            public String label_name;
        }
    }
}
