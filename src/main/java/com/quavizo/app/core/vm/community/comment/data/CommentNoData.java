/*
 * Plain public-field holder for one comment entry: game fields, int flags, the content, and a
 * failure type and reason.
 */
package com.quavizo.app.core.vm.community.comment.data;

public class CommentNoData {
    public String gameicon;
    public String gameid;
    public String gamename;
    public String genre_str;
    public int is_gf;
    public int me_like;
    public int verify_status;
    public String content;
    public int fail_type;
    public String fail_reason;
}
