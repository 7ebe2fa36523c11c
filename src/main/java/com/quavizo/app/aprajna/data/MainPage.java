package com.quavizo.app.aprajna.data;

import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

/**
 * An Aop page (marketv2_game_group, marketv2_recommend_page): its modules in order, and the lists
 * they pick by id (1 banner, 2 game_type_data, 3 genre_data, 4 news, 5 comment).
 */
public class MainPage {

    /**
     * module gives the block order; any list may be missing from a reply and is then null.
     */
    public List<Module> module;
    public List<MainPageData.BannerData> banner;
    public List<ReGameCircleVo.GameTypeDataBean> game_type_data;
    public List<ReGameCircleVo.GenreDataBean> genre_data;
    public List<Info> news;
    public List<AuditCommentVo> comment;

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
