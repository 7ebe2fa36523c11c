/*
 * Plain data holder for one reply with ids, content, like counts, a reply time and two
 * CommunityInfoVo objects. Each field has a getter and setter that read or store it directly.
 */
package com.quavizo.app.audit.data.model.comment;

import com.quavizo.app.core.data.model.community.CommunityInfoVo;

public class AuditReplyInfoVo {
    /**
     * cid, touid and uid are ints here, while rid and the comment model's cid and uid are strings.
     */
    private int cid;

    private CommunityInfoVo community_info;

    private String content;

    private int like_count;

    private int me_like;

    /**
     * Kept as a long, while the comment model keeps its release time as a string.
     */
    private long reply_time;

    private String rid;

    /**
     * A second CommunityInfoVo, held separately from community_info; either one is null if it was
     * never set.
     */
    private CommunityInfoVo to_community_info;

    private int touid;

    private int uid;

    public int getCid() {
        return cid;
    }

    public CommunityInfoVo getCommunity_info() {
        return community_info;
    }

    public String getContent() {
        return content;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getMe_like() {
        return me_like;
    }

    public long getReply_time() {
        return reply_time;
    }

    public String getRid() {
        return rid;
    }

    public CommunityInfoVo getTo_community_info() {
        return to_community_info;
    }

    public int getTouid() {
        return touid;
    }

    public int getUid() {
        return uid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCommunity_info(CommunityInfoVo community_info) {
        this.community_info = community_info;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setMe_like(int me_like) {
        this.me_like = me_like;
    }

    /**
     * Any long value is accepted as is.
     */
    public void setReply_time(long reply_time) {
        this.reply_time = reply_time;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setTo_community_info(CommunityInfoVo to_community_info) {
        this.to_community_info = to_community_info;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
