/*
 * Describes one game as the app shows it: identity, download, discount, rebate, welfare, labels,
 * servers, gift cards, activities and similar games. It is Serializable so it can be passed as a
 * whole. Besides plain getters, it derives values: a download tag from gameid, a download URL with
 * a fallback, a discount badge choice and a type label from game_type. It also builds smaller view
 * models on demand, as a new object on each call. When used as a home-page block, tp_type decides
 * which of three builders fills its result, so callers should check tp_type first.
 */
package com.quavizo.app.audit.data.model.mainpage;

import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.game.AuditGameRebateVo;
import com.quavizo.app.audit.data.model.game.AuditGameWelfareVo;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.io.Serializable;
import java.util.List;

public class AuditGameInfoVo implements Serializable {
    /**
     * Prefix for getGameDownloadTag; because it is fixed, tags for the same gameid match across
     * instances.
     */
    private static final String tag = "LHH_GAME_DOWNLOAD_";

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    /**
     * Feeds getGameDownloadTag and getGameExtraVo; the default 0 still produces a tag,
     * LHH_GAME_DOWNLOAD_0.
     */
    private int gameid;
    private int is_deny;

    private String gamename;
    private String gameicon;
    private String labels;
    private int game_type;
    private String genre_str;
    private float apksize;

    public String getLabels() {
        return labels;
    }

    public String getGenre_str() {
        return genre_str;
    }

    /**
     * Settable through setIs_favorite; together with gameid and gamename, these are the only outer
     * fields this class lets callers change.
     */
    private int is_favorite;
    private String game_download;
    private String game_download_error;
    private String game_download_url;

    public String getGame_download_url() {
        // Only null triggers the fallback, so an empty game_download_url string is returned as it
        // is; with game_download_url null and game_download set, game_download is returned.
        return game_download_url == null ? game_download : game_download_url;
    }

    public String getGameDownloadTag() {
        // Concatenates the prefix and the id; gameid 123 gives LHH_GAME_DOWNLOAD_123, so two
        // instances for the same game produce equal tags.
        return tag +gameid;
    }

    public String getGame_download_error() {
        return game_download_error;
    }

    public int getGame_type() {
        return game_type;
    }

    public int getIs_favorite() {
        return is_favorite;
    }


    /*
     * 游戏评论总数
     * */
    private int comment_count;

    public int getComment_count() {
        return comment_count;
    }

    private float coupon_amount;
    /**
     * Value 1 selects the flash badge in showDiscount, unless getHide_discount_label hides the
     * label.
     */
    private int is_flash;

    public int getIs_deny() {
        return is_deny;
    }

    public List<GameLabelsBean> getGame_labels() {
        return game_labels;
    }

    public List<GameLabelsBean> getTop_labels() {
        return top_labels;
    }

    private List<GameLabelsBean> game_labels;
    private List<GameLabelsBean> top_labels;

    private GameLabelsBean first_label;

    public GameLabelsBean getFirst_label() {
        return first_label;
    }

    /*限时折扣*/
    private float flash_discount;
    /*原价折扣*/
    private float discount;

    public float getDiscount() {
        return discount;
    }

    public int getIs_flash() {
        return is_flash;
    }
    public long getFlash_discount_endtime() {
        return flash_discount_endtime;
    }
    public float getFlash_discount() {
        return flash_discount;
    }
    /**
     * Held as a long and returned unchanged; this class never compares it with the current time.
     */
    private long flash_discount_endtime;
    private float client_size;
    private List<ServerListBean> serverlist;
    private List<NewslistBean> activity;

    // 0: no discount label, 1: normal discount, 2: flash discount
    public int showDiscount() {
        // The hide check comes first: game_type 1 always yields 0 through getHide_discount_label,
        // even with is_flash 1. Otherwise is_flash 1 yields 2 and anything else yields 1; for
        // example, game_type 2 with hide_discount_label 0 and is_flash 0 gives 1.
        if (getHide_discount_label() == 1) {
            return 0;
        }
        if (is_flash == 1) {
            return 2;
        }
        return 1;
    }
    public float getCoupon_amount() {
        return coupon_amount;
    }

    public String getGame_description() {
        return game_description;
    }

    public String getBottom_label() {
        return bottom_label;
    }

    private String bottom_label;

    private List<GameLabelsBean> biaoqianarr;

    private List<GameLabelsBean> top_biaoqianarr;

    public int getHide_discount_label() {
        // Forces 1 for game_type 1 regardless of the stored flag, so showDiscount never shows a
        // badge for that type.
        if (this.game_type == 1) {
            return 1;
        }
        return hide_discount_label;
    }

    private int hide_discount_label;

    public String getClient_package_name() {
        return client_package_name;
    }

    public int getClient_version_code() {
        return client_version_code;
    }

    private int client_version_code;
    private String client_package_name;

    public AuditGameRebateVo getGameRebateVo() {
        // Builds a new object on every call, carrying the two rebate texts and game_type; changes
        // to the result are not written back to this instance.
        AuditGameRebateVo vo = new AuditGameRebateVo();
        vo.setRebate_content(getRebate_content());
        vo.setRebate_flash_content(getRebate_flash_content());
        vo.setGame_type(game_type);
        return vo;
    }

    public GameExtraVo getGameExtraVo() {
        // Gathers the fields that download code needs: the tag comes from getGameDownloadTag,
        // while the URL is the raw game_download_url field rather than the fallback value from
        // getGame_download_url.
        GameExtraVo vo = new GameExtraVo();
        vo.setGameid(gameid);
        vo.setGame_type(game_type);
        vo.setGame_download_tag(getGameDownloadTag());
        vo.setGameicon(gameicon);
        vo.setGamename(gamename);
        vo.setClient_package_name(client_package_name);
        vo.setGame_download_url(game_download_url);
        return vo;
    }

    public AuditGameDesVo getGameDesVo() {
        // Combines the screenshot list and the description through their getters, so null fields
        // pass through as null.
        AuditGameDesVo vo = new AuditGameDesVo();
        vo.setScreenshot(getScreenshot());
        vo.setGame_description(getGame_description());

        return vo;
    }


    /*游戏福利内容*/
    private String benefit_content;

    public String getBenefit_content() {
        return benefit_content;
    }

    public AuditGameWelfareVo getGameWelfareVo(){
        // Wraps benefit_content in a new object on each call; a null content is passed on
        // unchanged.
        return new AuditGameWelfareVo(getBenefit_content());
    }

    /*游戏返利内容*/
    private String rebate_flash_content;
    /**
     * Begin and end of the flash rebate period, exposed as raw longs; getGameRebateVo passes only
     * the flash text, not these bounds.
     */
    private long rebate_flash_begin;
    private long rebate_flash_end;

    public String getRebate_flash_content() {
        return rebate_flash_content;
    }

    public long getRebate_flash_begin() {
        return rebate_flash_begin;
    }

    public long getRebate_flash_end() {
        return rebate_flash_end;
    }

    /*游戏简介*/
    private String game_intro;
    private String game_summary;


    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getGameicon() {
        return gameicon;
    }


    //赠卡列表
    private List<CardlistBean> cardlist;

    public String getTitle_color() {
        return title_color;
    }

    public String getPage_type() {
        return page_type;
    }


    /**
     * Typed as Object, so callers must check the runtime type before casting.
     */
    public Object getStrategy() {
        return strategy;
    }

    private Object strategy;

    public String getRebate_content() {
        return rebate_content;
    }

    /**
     * Maps game_type 1 to 4 to fixed labels; for example, 3 gives "H5游戏". Any other value,
     * including the default 0, matches no case and returns the empty string.
     */
    public String getGame_type_name() {

        String type_name = "";
        switch (game_type) {
            case 1:
                type_name = "变态版";
                break;
            case 2:
                type_name = "折扣游戏";
                break;
            case 3:
                type_name = "H5游戏";
                break;
            case 4:
                type_name = "单机游戏";
                break;
        }
        return type_name;

    }


    /**
     * Backed by play_count, although the getter name differs from the field name.
     */
    public int getPlay_user_count() {
        return play_count;
    }

    private String rebate_content;

    public float getClient_size() {
        return client_size;
    }


    public String getGame_summary() {
        return game_summary;
    }

    //游戏界面背景
    public String getBackground() {
        return background;
    }

    private String game_description;

    public String getTitle2_color() {
        return title2_color;
    }

    //游戏标签上的颜色
    private String title2_color;
    //游戏标签上的文字
    private String title2;
    private String page_type;
    private String background;
    private String title_color;
    /*列表标题*/
    private String title;

    public String getPic() {
        return pic;
    }

    /*游戏大图*/
    private String pic;
    private String gamedes;

    private int play_count;

    public int getAnswer_count() {
        return answer_count;
    }

    private int answer_count;

    public int getQuestion_count() {
        return question_count;
    }

    private int question_count;

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    private String zhuanshuyouxifuli;

    private String zhuanshuchongzhifanli;

    public int getMax_rate() {
        return max_rate;
    }

    private int max_rate;

    /**
     * Filled only when tp_type is 2; for any other value, the caller gets a new empty
     * AuditGameAlbumVo rather than null, so check getTp_type to tell a real block from an empty
     * one.
     */
    public AuditGameAlbumVo getGameAlbumVo() {
        AuditGameAlbumVo vo = new AuditGameAlbumVo();
        if (tp_type == 2) {
            vo.setPage_type(page_type);
            vo.setPic(pic);
            vo.setDescription(description);
            vo.setLabels(labels);
            vo.setParam(param);
            vo.setTitle(title);
        }
        return vo;
    }

    public AuditGameFigurePushVo getGameFigurePushVo() {

        AuditGameFigurePushVo vo = new AuditGameFigurePushVo();

        // tp_type 1 fills this result with the id, name, type, page type, picture, jump param,
        // both titles and the title2 colour; other tp_type values return an unfilled object.
        if (tp_type == 1) {
            vo.setGameid(gameid);
            vo.setGamename(gamename);
            vo.setGame_type(game_type);
            vo.setPage_type(page_type);
            vo.setPic(pic);
            vo.setParam(param);
            vo.setTitle(title);
            vo.setTitle2(title2);
            vo.setTitle2_color(title2_color);
        }
        return vo;
    }

    public AuditGameAlbumListVo getGameAlbumListVo() {
        AuditGameAlbumListVo vo = new AuditGameAlbumListVo();
        // Only tp_type 3 fills this result, with the background, title, title colour, game_type
        // and the game_items list reference.
        if (tp_type == 3) {
            vo.setBackground(background);
            vo.setTitle(title);
            vo.setTitle_color(title_color);
            vo.setGame_type(game_type);
            vo.setGame_items(game_items);
        }
        return vo;
    }

    public int getTp_type() {
        return tp_type;
    }

    /**
     * Selects which home-page builder applies: 1 for figure push, 2 for album, 3 for album list;
     * any other value leaves all three results empty.
     */
    private int tp_type;

    private String description;

    public String getDescription() {
        return description;
    }

    /**
     * Jump parameters, copied into the album and figure-push results when their tp_type matches.
     */
    private AppBaseJumpInfoBean.ParamBean param;

    public AppBaseJumpInfoBean.ParamBean getParam() {
        return param;
    }


    /**
     * Copied into the album-list result only when tp_type is 3, but getGame_items returns it
     * whatever tp_type holds.
     */
    private List<AuditGameAlbumListVo.GameItem> game_items;

    private List<String> game_shoot_list;
    private List<String> screenshot;

    /**
     * Nested instances of this same class, so each listed game carries the full set of fields and
     * builders.
     */
    private List<AuditGameInfoVo> like_game_list;

    public java.util.List<String> getScreenshot() {
        return screenshot;
    }


    public List<CardlistBean> getCardlist() {
        return cardlist;
    }


    public List<NewslistBean> getActivity() {
        return activity;
    }



    public List<AuditGameAlbumListVo.GameItem> getGame_items() {
        return game_items;
    }


    public List<ServerListBean> getServerlist() {
        return serverlist;
    }

    public List<AuditGameInfoVo> getLike_game_list() {
        return like_game_list;
    }


    /**
     * Gift-card entry held in cardlist; it implements Serializable like the outer class, which
     * holds it in a list field.
     */
    public static class CardlistBean implements Serializable {
        private int cardkucun;
        private int cardid;
        private int serverid;
        private String cardname;
        private String label;
        private String cardimage;
        private String sort;
        private String cardusage;
        private String cardcontent;
        /**
         * libaokucun is a String while cardkucun is an int, and this class does not convert
         * between them.
         */
        private String libaokucun;
        private String youxiaoqi;
        private int gameid;
        private String is_gw;
        private String gamename;

        public int getCard_type() {
            return card_type;
        }

        public String getIs_gh() {
            return is_gh;
        }

        private int card_type;
        private String is_gh;
        private int need_pay_type;

        public String getIs_recommend() {
            return is_recommend;
        }

        private String is_recommend;
        /**
         * Pay-window bounds stored as longs next to need_pay_total and need_pay_type; the class
         * only stores these values and checks none of them.
         */
        private long need_pay_begin;
        private long need_pay_end;

        public int getNeed_pay_total() {
            return need_pay_total;
        }

        public int getNeed_pay_type() {
            return need_pay_type;
        }

        public long getNeed_pay_begin() {
            return need_pay_begin;
        }

        public long getNeed_pay_end() {
            return need_pay_end;
        }

        private int need_pay_total;

        public int getCardkucun() {
            return cardkucun;
        }

        public int getGameid() {
            return gameid;
        }

        public String getIs_gw() {
            return is_gw;
        }

        public String getGamename() {
            return gamename;
        }

        public int getCardid() {
            return cardid;
        }

        public int getServerid() {
            return serverid;
        }

        public String getCardname() {
            return cardname;
        }

        public String getLabel() {
            return label;
        }

        public String getCardimage() {
            return cardimage;
        }

        public void setCardimage(String cardimage) {
            this.cardimage = cardimage;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getCardusage() {
            return cardusage;
        }

        public String getCardcontent() {
            return cardcontent;
        }

        public String getLibaokucun() {
            return libaokucun;
        }

        public String getYouxiaoqi() {
            return youxiaoqi;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        public void setCardcontent(String cardcontent) {
            this.cardcontent = cardcontent;
        }

        public void setCardid(int cardid) {
            this.cardid = cardid;
        }

        public void setCardkucun(int cardkucun) {
            this.cardkucun = cardkucun;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public void setCardusage(String cardusage) {
            this.cardusage = cardusage;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public void setGamename(String gamename) {
            this.gamename = gamename;
        }

        public void setIs_gh(String is_gh) {
            this.is_gh = is_gh;
        }

        public void setIs_gw(String is_gw) {
            this.is_gw = is_gw;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setLibaokucun(String libaokucun) {
            this.libaokucun = libaokucun;
        }

        public void setNeed_pay_begin(long need_pay_begin) {
            this.need_pay_begin = need_pay_begin;
        }

        public void setNeed_pay_end(long need_pay_end) {
            this.need_pay_end = need_pay_end;
        }

        public void setNeed_pay_total(int need_pay_total) {
            this.need_pay_total = need_pay_total;
        }

        public void setNeed_pay_type(int need_pay_type) {
            this.need_pay_type = need_pay_type;
        }

        public void setServerid(int serverid) {
            this.serverid = serverid;
        }

        public void setYouxiaoqi(String youxiaoqi) {
            this.youxiaoqi = youxiaoqi;
        }
    }

    /**
     * Activity entry held in the activity list; each field has a plain getter and setter.
     */
    public static class NewslistBean implements Serializable {

        private String id;
        private int is_newest;
        private String title;
        private String title2;
        private String url;

        public String getId() {
            return id;
        }

        public int getIs_newest() {
            return is_newest;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle2() {
            return title2;
        }

        public String getUrl() {
            return url;
        }


        public void setId(String id) {
            this.id = id;
        }

        public void setIs_newest(int is_newest) {
            this.is_newest = is_newest;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }


    /**
     * Server ids and begin times are Strings here, unlike the int serverid and long begintime in
     * AuditServerListVo.DataBean, so values from the two cannot be used in each other's place
     * without conversion.
     */
    public static class ServerListBean implements Serializable {

        private String serverid;
        private String servername;
        private String begintime;

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getServerid() {
            return serverid;
        }

        public String getServername() {
            return servername;
        }

        public void setServerid(String serverid) {
            this.serverid = serverid;
        }

        public void setServername(String servername) {
            this.servername = servername;
        }

    }

    /**
     * Label type shared by game_labels, top_labels, first_label and the two biaoqianarr lists; it
     * has no setters, and biaoqian has no getter.
     */
    public static class GameLabelsBean implements Serializable {

        private String label_name;
        private String bgcolor;
        private String biaoqian;

        public String getBgcolor() {
            return bgcolor;
        }

        public String getLabel_name() {
            return label_name;
        }
    }
}
