package com.quavizo.app.aprajna.data;

import java.util.List;

/**
 * An Aop page (marketv2_game_group, marketv2_recommend_page): its modules in order, and the
 * article entries the page cards show.
 */
public class MainPage {

    public List<Module> module;

    /** One block of a page: id picks its data list, name its layout ("a"/"b"), title heads it. */
    public static class Module {
        public int id;
        public String name;
        public String title;
    }

    public static class Info {
        public String pic;
        public String title;
        public int num;
        public String url;
    }
}
