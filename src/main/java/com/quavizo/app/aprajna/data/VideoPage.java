package com.quavizo.app.aprajna.data;

import java.util.List;

/**
 * The Aop video page (marketv2_shiping_page): modules, and the lists they pick by id (1 lunbo,
 * 2..5 tuijian1..4).
 */
public class VideoPage {

    /**
     * Uses MainPage's module shape: the block order comes from here, the data from the lists
     * below.
     */
    public List<MainPage.Module> module;
    public List<VideoItem> lunbo;
    public List<VideoItem> tuijian1;
    public List<VideoItem> tuijian2;
    public List<VideoItem> tuijian3;
    public List<VideoItem> tuijian4;

    public static class VideoItem {
        public int gameid;
        public int game_type;
        public String gamename;
        public String pic;
        public int play_count;
        public String game_summary;
        public String video_url;
        public String video_pic;
    }
}
