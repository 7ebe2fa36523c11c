/*
 * Holds one community user as comment, reply and user-centre replies embed it. Being Serializable,
 * it can travel in an Intent or Bundle. Fields are read-only once Gson fills them, and missing
 * ones stay 0, false or null.
 */
package com.quavizo.app.core.data.model.community;

import java.io.Serializable;

/**
 * A community user as replies embed it (community_info): avatar, nickname, level and counters.
 */
public class CommunityInfoVo implements Serializable {

    private String user_icon;
    private String user_nickname;
    private int user_level;
    private boolean isShow;
    private int comment_count;
    private int question_verify_count;

    public String getUser_icon() {
        return user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getUser_level() {
        return user_level;
    }

    public boolean isShow() {
        return isShow;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getQuestion_verify_count() {
        return question_verify_count;
    }
}
