/*
 * Models one game as the core front end receives it; GameDataVo wraps it as the detail reply, and
 * it extends BaseVo itself. Besides plain getters, it derives display values: the discount label
 * kind, the type name, the play-count text, and the download URL and tag. It also builds the
 * detail page's section models on demand, each call making a new object from the current fields.
 * getGameExtraVo copies what a download needs into a GameExtraVo. Only is_favorite has a setter
 * and only reserve_status is public; every other field is set by parsing alone.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.detail.GameActivityVo;
import com.quavizo.app.core.data.model.game.detail.GameCardListVo;
import com.quavizo.app.core.data.model.game.detail.GameDesVo;
import com.quavizo.app.core.data.model.game.detail.GameRebateVo;
import com.quavizo.app.core.data.model.game.detail.GameServerListVo;
import com.quavizo.app.core.data.model.game.detail.GameWelfareVo;
import com.quavizo.app.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One game of the core front end (lists, ranking, detail page); the detail sections are built from
 * it by the getGame*Vo methods.
 */
public class GameInfoVo extends BaseVo {
    /** Prefix of the games' download tags (OkDownload). */
    public static final String tag = "LHH_GAME_DOWNLOAD_";

    /**
     * gameid also forms the download tag, so two objects with the same gameid share one download.
     */
    private int gameid;
    private String gamename;
    private String gameicon;
    private int game_type;
    private String genre_str;
    private String game_summary;
    private String game_description;
    private List<String> screenshot;
    private int is_deny;
    private int is_favorite;
    /** 1: the game is delisted (即将下架). */
    private int is_offline;
    /** 1: an iOS-only game, not downloadable here. */
    private int is_ios;
    private String game_download;
    private String game_download_url;
    private String game_download_error;
    private String client_package_name;
    private float client_size;
    private int comment_count;
    private int answer_count;
    private int question_count;
    private int goods_count;
    private int play_count;
    private int max_rate;
    private float discount;
    private float flash_discount;
    /**
     * In showDiscount(), is_flash 1 picks the flash label and any other value picks the normal
     * one.
     */
    private int is_flash;
    /**
     * Ignored for game type 1, where getHide_discount_label() always returns 1.
     */
    private int hide_discount_label;
    private float coupon_amount;
    private String benefit_content;
    private String rebate_content;
    private String rebate_flash_content;
    /** Try-play task shown in the welfare section, 0 when none. */
    private int trial_id;
    private GameLabelsBean first_label;
    private List<GameLabelsBean> game_labels;
    private List<GameLabelsBean> top_labels;
    private List<ServerListBean> serverlist;
    private List<CardlistBean> cardlist;
    private List<NewslistBean> activity;
    private List<Integer> eventList;
    private int eventPosition;
    /** 10: the game is online; read by the reservation screens. */
    public int reserve_status;

    public int getGameid() { return gameid; }
    public String getGamename() { return gamename; }
    public String getGameicon() { return gameicon; }
    public int getGame_type() { return game_type; }
    public String getGenre_str() { return genre_str; }
    public String getGame_summary() { return game_summary; }
    public int getIs_deny() { return is_deny; }
    public int getIs_favorite() { return is_favorite; }
    /**
     * The only setter, so a screen can update the favourite state on this object in place.
     */
    public void setIs_favorite(int is_favorite) { this.is_favorite = is_favorite; }
    /**
     * Only the value 1 counts: 0, 2 or a missing field all make isOffline false and isGameOnline
     * true.
     */
    public boolean isOffline() { return is_offline == 1; }
    public boolean isGameOnline() { return !isOffline(); }
    public boolean isIOSGameOnly() { return is_ios == 1; }
    public String getGame_download_error() { return game_download_error; }
    public float getClient_size() { return client_size; }
    public int getComment_count() { return comment_count; }
    public int getAnswer_count() { return answer_count; }
    public int getQuestion_count() { return question_count; }
    public int getGoods_count() { return goods_count; }
    public int getPlay_count() { return play_count; }
    /**
     * The formatting belongs to DateUtils.formatCount; this getter only passes play_count to it.
     */
    public String getPlayCountStr() { return DateUtils.formatCount(play_count); }
    public int getMax_rate() { return max_rate; }
    public float getDiscount() { return discount; }
    public float getFlash_discount() { return flash_discount; }
    public String getBenefit_content() { return benefit_content; }
    public String getRebate_content() { return rebate_content; }
    public String getRebate_flash_content() { return rebate_flash_content; }
    public GameLabelsBean getFirst_label() { return first_label; }
    public List<GameLabelsBean> getGame_labels() { return game_labels; }
    public List<GameLabelsBean> getTop_labels() { return top_labels; }
    public List<ServerListBean> getServerlist() { return serverlist; }
    public List<Integer> getEventList() { return eventList; }
    public int getEventPosition() { return eventPosition; }

    /** Uses game_download when game_download_url is missing. */
    public String getGame_download_url() {
        // Only null falls back: an empty game_download_url is returned as is, so url "" with
        // game_download "x" gives "".
        return game_download_url == null ? game_download : game_download_url;
    }

    /** One download tag per game, e.g. gameid 42 gives "LHH_GAME_DOWNLOAD_42". */
    public String getGameDownloadTag() {
        return tag + gameid;
    }

    /** Game type 1 never shows a discount label. */
    public int getHide_discount_label() {
        // Any other type passes hide_discount_label through unchanged, so type 2 with
        // hide_discount_label 1 also hides the label.
        return game_type == 1 ? 1 : hide_discount_label;
    }

    // 0: no discount label, 1: normal discount, 2: flash discount
    public int showDiscount() {
        // Trace: game_type 2, hide_discount_label 0 and is_flash 1 give 2. With game_type 1 the
        // result is 0, because the hide check runs first and the flash flag is never read.
        if (getHide_discount_label() == 1) {
            return 0;
        }
        return is_flash == 1 ? 2 : 1;
    }

    public String getGame_type_name() {
        // Types 1 to 4 map to fixed labels. Any other type, including 0 from a missing field,
        // gives an empty string, so callers can show the result without a null check.
        switch (game_type) {
            case 1: return "变态版";
            case 2: return "折扣游戏";
            case 3: return "H5游戏";
            case 4: return "单机游戏";
            default: return "";
        }
    }

    /**
     * Copies the fields at call time, using the derived tag and the resolved URL rather than the
     * raw fields, so the download entry matches getGameDownloadTag() and getGame_download_url().
     * Later changes to this object don't reach the copy.
     */
    public GameExtraVo getGameExtraVo() {
        GameExtraVo vo = new GameExtraVo();
        vo.setGameid(gameid);
        vo.setGame_type(game_type);
        vo.setGame_download_tag(getGameDownloadTag());
        vo.setGameicon(gameicon);
        vo.setGamename(gamename);
        vo.setClient_package_name(client_package_name);
        vo.setGame_download_url(getGame_download_url());
        return vo;
    }

    /**
     * Each getGame*Vo call builds a new section model from the current fields and passes the lists
     * as they are held here.
     */
    public GameActivityVo getGameActivityVo() {
        return new GameActivityVo(activity);
    }

    public GameDesVo getGameDesVo() {
        return new GameDesVo(screenshot, game_description);
    }

    public GameServerListVo getGameServerListVo() {
        return new GameServerListVo(serverlist);
    }

    /**
     * The card and welfare models also receive gameid, unlike the activity, description and server
     * models.
     */
    public GameCardListVo getGameCardListVo() {
        return new GameCardListVo(gameid, cardlist);
    }

    public GameWelfareVo getGameWelfareVo() {
        return new GameWelfareVo(gameid, benefit_content, coupon_amount, trial_id);
    }

    public GameRebateVo getGameRebateVo() {
        // Passes game_type along with both rebate texts, the normal one and the flash one.
        return new GameRebateVo(game_type, rebate_content, rebate_flash_content);
    }

    /** A gift card; card_type 1 is free, 2 is paid. */
    public static class CardlistBean implements Serializable {
        /**
         * Being Serializable, a card can be passed on its own in an Intent or Bundle; every field
         * is read-only after parsing.
         */
        private int cardid;
        private int gameid;
        private String gamename;
        private int card_type;
        private int cardkucun;
        private String cardname;
        private String cardcontent;
        private String cardusage;
        private String youxiaoqi;
        private String label;
        private int need_pay_total;

        public int getCardid() { return cardid; }
        public int getGameid() { return gameid; }
        public String getGamename() { return gamename; }
        public int getCard_type() { return card_type; }
        public int getCardkucun() { return cardkucun; }
        public String getCardname() { return cardname; }
        public String getCardcontent() { return cardcontent; }
        public String getCardusage() { return cardusage; }
        public String getYouxiaoqi() { return youxiaoqi; }
        public String getLabel() { return label; }
        public int getNeed_pay_total() { return need_pay_total; }
    }

    /** One server; begintime is seconds as text. */
    public static class ServerListBean implements Serializable {
        /**
         * serverid is text, not an int, so compare it with equals.
         */
        private String serverid;
        private String servername;
        private String begintime;

        public String getServerid() { return serverid; }
        public String getServername() { return servername; }
        public String getBegintime() { return begintime; }
    }

    /** One activity or news entry of the game. */
    public static class NewslistBean implements Serializable {
        /**
         * id is text here, unlike the game's int gameid.
         */
        private String id;
        private String title;
        private String url;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    public static class GameLabelsBean implements Serializable {
        /**
         * A label and its background colour as the reply sends them; the colour string is not
         * parsed here.
         */
        private String label_name;
        private String bgcolor;

        public String getLabel_name() { return label_name; }
        public String getBgcolor() { return bgcolor; }
    }
}
