/*
 * Holds one question in the audit Q&A lists: id, text, time of the last answer, answer count,
 * CommunityInfoVo, verify status and answers, each reached through a plain getter and setter.
 */
package com.quavizo.app.audit.data.model.qa;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.community.qa.AnswerInfoVo;

import java.util.List;

public class AuditQuestionInfoVo {

    /**
     * A String here, while AuditQADetailInfoVo.DataBean keeps qid as an int.
     */
    private String qid;
    private String content;
    private long last_answer_time;
    private int a_count;
    private CommunityInfoVo community_info;
    /**
     * Typed as the core AnswerInfoVo, not AuditAnswerInfoVo, and reached only through
     * getAnswer_list and setAnswer_list, which keep the reference passed in.
     */
    private List<AnswerInfoVo> answerlist;
    /**
     * Stored as given; no allowed values are checked.
     */
    private String verify_status;

    public int getA_count() {
        return a_count;
    }

    public List<AnswerInfoVo> getAnswer_list() {
        return answerlist;
    }

    public CommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public String getContent() {
        return content;
    }

    public long getLast_answer_time() {
        return last_answer_time;
    }

    public String getQid() {
        return qid;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public void setA_count(int a_count) {
        this.a_count = a_count;
    }

    public void setAnswer_list(List<AnswerInfoVo> answer_list) {
        this.answerlist = answer_list;
    }

    public void setCommunity_info(CommunityInfoVo community_info) {
        this.community_info = community_info;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLast_answer_time(long last_answer_time) {
        this.last_answer_time = last_answer_time;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

}
