/*
 * Holds one answer on the audit question-and-answer side: its text, author id, time added,
 * reward_intergral amount, the linked CommunityInfoVo and four integer level values, each read and
 * written through a plain getter and setter pair with no checks.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

public class AuditAnswerInfoVo {

    private String content;
    private String uid;
    /**
     * Stored as a long with no unit conversion; until set it reads 0.
     */
    private long add_time;
    private int reward_intergral;
    /**
     * Kept by reference: getCommunity_info returns the same object passed to setCommunity_info, or
     * null if none was set.
     */
    private CommunityInfoVo community_info;
    /**
     * The four level fields are independent ints; nothing here bounds them or links one to
     * another, and each starts at 0.
     */
    private int sign_level;
    private int comment_level;
    private int pay_level;
    private int answer_level;

    public long getAdd_time() {
        return add_time;
    }

    public int getAnswer_level() {
        return answer_level;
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

    public int getPay_level() {
        return pay_level;
    }

    public int getReward_intergral() {
        return reward_intergral;
    }

    public int getSign_level() {
        return sign_level;
    }

    public String getUid() {
        return uid;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public void setAnswer_level(int answer_level) {
        this.answer_level = answer_level;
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

    public void setPay_level(int pay_level) {
        this.pay_level = pay_level;
    }

    public void setReward_intergral(int reward_intergral) {
        this.reward_intergral = reward_intergral;
    }

    public void setSign_level(int sign_level) {
        this.sign_level = sign_level;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
