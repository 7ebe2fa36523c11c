/*
 * Parses a user's community page. getData() joins the user as a CommunityInfoVo, a list and a
 * count of recently played games, and a block of verified counts. Any part the reply leaves out
 * comes back null, and any missing count comes back 0.
 */
package com.quavizo.app.core.data.model.community;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * A user's community page (community_user_center): the user, the games played lately and the
 * comment, answer and praise counts.
 */
public class CommunityUserVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommunityInfoVo community_info;
        private List<GameTrackListBean> game_track_list;
        /**
         * Sent apart from game_track_list; nothing here ties it to the list's size.
         */
        private int game_track_count;
        private CommunityStatBean community_stat;

        public CommunityInfoVo getCommunity_info() {
            return community_info;
        }

        public List<GameTrackListBean> getGame_track_list() {
            return game_track_list;
        }

        public int getGame_track_count() {
            return game_track_count;
        }

        public CommunityStatBean getCommunity_stat() {
            return community_stat;
        }
    }

    /** One game of the footprint. */
    public static class GameTrackListBean {
        /**
         * gameid and game_type are the pair that JumpActionHandler passes to
         * GameDetailInfoFragment.newInstance, so a footprint entry carries what the game page
         * needs.
         */
        private int gameid;
        private String gamename;
        private String gameicon;
        private int game_type;

        public int getGameid() {
            return gameid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getGame_type() {
            return game_type;
        }
    }

    /**
     * Each count is 0 when its key is missing, but getCommunity_stat() itself returns null when
     * community_stat is absent, so check it first.
     */
    public static class CommunityStatBean {
        private int comment_verify_count;
        private int answer_verify_count;
        private int be_praised_count;

        public int getComment_verify_count() {
            return comment_verify_count;
        }

        public int getAnswer_verify_count() {
            return answer_verify_count;
        }

        public int getBe_praised_count() {
            return be_praised_count;
        }
    }
}
