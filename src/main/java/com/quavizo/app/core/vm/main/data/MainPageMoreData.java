/*
 * Gson-mapped record for one entry in a home-page list, carrying game ids, names, pictures,
 * display colours and labels, plus nested label and colour types. Two helpers turn the label
 * objects into plain strings for display: getTime reads the single begin-time label, and getWords
 * collects the names of the game labels in order.
 */
package com.quavizo.app.core.vm.main.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MainPageMoreData {
    /**
     *  游戏id
     */
    public int gameid;
    public int game_type;

    public String gamename;
    public String title;
    public String title2;

    public String pic;
    public String background;
    public String labels;
    public String description;

    public String gameicon;
    public List<MainPageData.GameItemData> game_items;

    /**
     * Gson fills this from either "label_name" or "label"; if both keys appear in one object, the
     * one processed last wins.
     */
    @SerializedName(alternate = {"label"}, value = "label_name")
    public String label;

    /**
     * Read from "num" or, alternatively, "has_get", and kept as a String in both cases.
     */
    @SerializedName(alternate = {"has_get"}, value = "num")
    public String num;

    public String game_summary;
    public String genre_str;
    @SerializedName("game_labels")
    public List<Label> labelGame;
    @SerializedName("begintime_label")
    public Label labelTime;
    /**
     * Typed as the banner's GameData, not the nested GameData declared below.
     */
    public MainPageData.BannerData.GameData param;

    public String title_color;
    public String title2_color;
    public String page_type;

    public int tp_type;

    @SerializedName("head_labels")
    public List<ColorLabel> colorLabels;

    @SerializedName("head_label")
    public ColorLabel headLabel;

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
        @SerializedName("bgcolor")
        public String bgColor;
    }

    public static class GameData {
        public String game_list_id;
        public int game_type;
        public int gameid;
        public String newsid;
        public String target_url;
    }


    /**
     * Returns the begin-time label's text, or an empty string when no such label was sent; the
     * label's own label_name can still be null.
     */
    public String getTime() {
        if(labelTime != null) {
            return labelTime.label_name;
        }
        return "";
    }

    /**
     * Builds a new list of each game label's name in order; a missing or empty label list yields
     * an empty list, never null, and null names are added as null.
     */
    public List<String> getWords() {
        List<String> list = new ArrayList<>();
        if(labelGame != null && labelGame.size() > 0) {
            for(int i = 0; i < labelGame.size();i++) {
                list.add(labelGame.get(i).label_name);
            }
    }
        return list;
    }
}
