/*
 * Describes a tap target as a page type plus a bundle of arguments, and is Serializable so it can
 * be passed along whole. The page type and bundle are fixed by the constructor. ParamBean's fields
 * can each be set on their own, so a caller fills only the arguments its page type uses; unused
 * ints stay 0 and unused strings stay null.
 */
package com.quavizo.app.core.data.model.jump;

import java.io.Serializable;

/**
 * Where a tap leads: page_type names the screen (see JumpActionHandler), param carries its
 * arguments.
 */
public class AppBaseJumpInfoBean implements Serializable {

    private String page_type;
    private ParamBean param;

    public AppBaseJumpInfoBean(String page_type, ParamBean param) {
        this.page_type = page_type;
        this.param = param;
    }

    public String getPage_type() {
        return page_type;
    }

    public ParamBean getParam() {
        return param;
    }

    /**
     * Must stay Serializable along with the outer class; a field added here whose type is not
     * serializable makes serializing the whole jump fail with NotSerializableException.
     */
    public static class ParamBean implements Serializable {
        private String game_list_id;
        private int game_type;
        /**
         * Defaults to 0 when never set, as does game_type.
         */
        private int gameid;
        private String newsid;
        private String target_url;

        public String getGame_list_id() {
            return game_list_id;
        }

        public void setGame_list_id(String game_list_id) {
            this.game_list_id = game_list_id;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public int getGameid() {
            return gameid;
        }

        public void setGameid(int gameid) {
            this.gameid = gameid;
        }

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }
    }
}
