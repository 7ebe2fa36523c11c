/*
 * Gson-mapped response for the new-games index: three lists of game items under short JSON keys, a
 * list of NewGame entries, and two banner lists. Each NewGame carries its own icon, name, header
 * colour label and an online text and time.
 */
package com.quavizo.app.core.vm.main.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewGameData {

    @SerializedName("xflist")
    public List<MainPageData.GameItemData> xflist;
    @SerializedName("sflist")
    public List<MainPageData.GameItemData> sflist;
    @SerializedName("zxlist")
    public List<MainPageData.GameItemData> zxlist;
    @SerializedName("yylist")
    public List<NewGame> yylist;
    /**
     * Filled from the JSON key "tutui_list" under the field name adList.
     */
    @SerializedName("tutui_list")
    public List<MainPageData.BannerData> adList;
    @SerializedName("slider_list")
    public List<MainPageData.BannerData> sliderList;

    public static class NewGame {

        /**
         * Filled from the JSON key "invalid", not from a key named after this field.
         */
        @SerializedName("invalid")
        public int isOnline;
        public String gameicon;
        public String gamename;
        public String genre_str;
        @SerializedName("head_label")
        public ColorLabel headLabel;
        public int gameid;
        public int game_type;
        public String online_text;
        public long online_time;

        /**
         * Same keys as MainPageMoreData.ColorLabel but a separate type, so values of one cannot be
         * assigned to the other without copying.
         */
        public static class ColorLabel {
            @SerializedName("c1")
            public String textColor;
            @SerializedName("c2")
            public String beginColor;
            @SerializedName("c3")
            public String endColor;
            public String label_name;
        }
    }
}
