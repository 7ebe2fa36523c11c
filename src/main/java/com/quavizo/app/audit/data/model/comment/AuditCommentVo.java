/*
 * Plain data holder for one comment with its author, counters, rewards, game details, picture list
 * and replies. Most fields are private with a getter and setter that read or store the value
 * directly; is_gf and play_count are public fields without accessors. Unset int fields read as 0,
 * and unset strings, lists and objects read as null.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;

import java.util.List;

public class AuditCommentVo {

    private int answer_level;

    /**
     * cid and uid are strings here, while the reply model stores its cid and uid as ints.
     */
    private String cid;

    private int comment_level;

    private String content;

    public int is_gf;

    private String fail_reason;

    private int floor;

    private String game_type;

    private int like_count;

    private int me_like;

    private int modify_count;

    private String nickname;

    private int pay_level;

    /**
     * The element type is the base AuditReplyInfoVo, so AuditReplyInfo subclass instances can be
     * stored as well.
     */
    private List<AuditReplyInfoVo> reply_list;

    /**
     * The release time is kept as a string, unlike the reply model's long reply_time.
     */
    private String release_time;

    private int reply_count;

    private int reward_gold_amount;

    /**
     * reward_integral and reward_intergral_amount are separate fields, and only the latter has a
     * setter in this class.
     */
    private int reward_integral;

    private int reward_intergral_amount;

    private int sign_level;

    private String uid;

    private int user_level;

    private int verify_status;

    /**
     * Like is_gf, this field is public, so it is read and written directly rather than through
     * accessors.
     */
    public int play_count;

    private int hq_status;

    private List<String> like_user_icon_list;

    private int view_count;

    /**
     * Holds a CommunityInfoVo object by reference and is null until set.
     */
    private CommunityInfoVo community_info;

    private String genre_name;

    private String gameid;

    private String gameicon;

    private String gamename;

    private String genre_str;

    /**
     * Backs both getPic_list and setPic_list; this class has no field named pic_list.
     */
    private List<AuditGameItemListVo.PicBean> pics;

    public int getAnswer_level() {
        return answer_level;
    }

    public String getCid() {
        return cid;
    }

    public int getComment_level() {
        return comment_level;
    }

    public CommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public String getContent() {
        return content;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public int getFloor() {
        return floor;
    }

    public String getGame_type() {
        return game_type;
    }


    public String getGameicon() {
        return gameicon;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGenre_name() {
        return genre_name;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public int getHq_status() {
        return hq_status;
    }

    public int getLike_count() {
        return like_count;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<String> getLike_user_icon_list() {
        return like_user_icon_list;
    }

    public int getMe_like() {
        return me_like;
    }

    public int getModify_count() {
        return modify_count;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPay_level() {
        return pay_level;
    }

    /**
     * Reads pics, the field behind the pic_list accessor names.
     */
    public List<AuditGameItemListVo.PicBean> getPic_list() {
        return pics;
    }

    public String getRelease_time() {
        return release_time;
    }

    public int getReply_count() {
        return reply_count;
    }

    /**
     * Returns the stored reply list without a copy, or null if it was never set.
     */
    public List<AuditReplyInfoVo> getReply_list() {
        return reply_list;
    }

    public int getReward_gold_amount() {
        return reward_gold_amount;
    }

    /**
     * Reads reward_integral, which no setter in this class writes.
     */
    public int getReward_integral() {
        return reward_integral;
    }

    /**
     * Reads the separately named reward_intergral_amount field.
     */
    public int getReward_intergral_amount() {
        return reward_intergral_amount;
    }

    public int getSign_level() {
        return sign_level;
    }

    public String getUid() {
        return uid;
    }

    public int getUser_level() {
        return user_level;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public int getView_count() {
        return view_count;
    }

    /**
     * Setters assign without validation, so any int, including a negative one, is accepted.
     */
    public void setAnswer_level(int answer_level) {
        this.answer_level = answer_level;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setComment_level(int comment_level) {
        this.comment_level = comment_level;
    }

    public void setCommunity_info(CommunityInfoVo community_info) {
        this.community_info = community_info;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }



    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGenre_name(String genre_name) {
        this.genre_name = genre_name;
    }

    public void setGenre_str(String genre_str) {
        this.genre_str = genre_str;
    }

    public void setHq_status(int hq_status) {
        this.hq_status = hq_status;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    /**
     * Stores the caller's list reference as is.
     */
    public void setLike_user_icon_list(List<String> like_user_icon_list) {
        this.like_user_icon_list = like_user_icon_list;
    }

    public void setMe_like(int me_like) {
        this.me_like = me_like;
    }

    public void setModify_count(int modify_count) {
        this.modify_count = modify_count;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPay_level(int pay_level) {
        this.pay_level = pay_level;
    }

    /**
     * Stores into pics, so getPic_list returns exactly this list.
     */
    public void setPic_list(List<AuditGameItemListVo.PicBean> pic_list) {
        this.pics = pic_list;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getReply_list.
     */
    public void setReply_list(List<AuditReplyInfoVo> reply_list) {
        this.reply_list = reply_list;
    }

    public void setReward_gold_amount(int reward_gold_amount) {
        this.reward_gold_amount = reward_gold_amount;
    }

    /**
     * Writes reward_intergral_amount only and leaves reward_integral unchanged.
     */
    public void setReward_intergral_amount(int reward_intergral_amount) {
        this.reward_intergral_amount = reward_intergral_amount;
    }

    public void setSign_level(int sign_level) {
        this.sign_level = sign_level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }
}
