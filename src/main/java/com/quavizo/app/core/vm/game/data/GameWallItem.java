/*
 * Holds one game wall feed entry as Gson maps it from JSON: the game, the post text, like and
 * reply counts, and the posting player.
 */
package com.quavizo.app.core.vm.game.data;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏墙条目
 */
public class GameWallItem {

    @SerializedName("reply_count")
    public int replyCount;//回复数

    @SerializedName("me_like")
    public int meLike;//点赞


    @SerializedName("like_count")
    public int likeCount;//点赞数

    public String content;//内容

    // 玩家的信息
    @SerializedName("community_info")
    public UserInfoData userInfo;

    /**
     * Fields without SerializedName, such as cid, content and the nested uid, are matched by their
     * own names. Several fields below have names that differ from their keys: type reads
     * game_type, gameType reads genre_str and actNum reads play_count.
     */
    public int cid;

    // 游戏的类型
    @SerializedName("game_type")
    public int type;
    // 游戏的玩法
    @SerializedName("genre_str")
    public String gameType;
    // 游戏的图标
    @SerializedName("gameicon")
    public String gameIcon;
    //游戏id
    @SerializedName("gameid")
    public int gameId;
    // 游戏的名称
    @SerializedName("gamename")
    public String gameName;
    // 游玩数
    @SerializedName("play_count")
    public int actNum;

    // 用户信息
    public static class UserInfoData {

        //用户id
        public int uid;
        // 用户名
        @SerializedName("user_nickname")
        public String userName;
        // 用户的头像
        @SerializedName("user_icon")
        public String headIcon;
    }
}
