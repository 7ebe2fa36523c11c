package com.quavizo.app.data.repository.audit.comment;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyList;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.data.repository.audit.AuditApi;

/**
 * The audit comment calls: a game's comments, one comment, its replies, and replying.
 */
public class CommentApi extends AuditApi {

    public void loadComments(String gameId, int page, int pageSize, DataCallback2 callback) {
        // Unlike GameApi, the game id is a String here.
        post(fields("comment_list", "gameid", gameId, "page", page, "pagecount", pageSize), BaseVo.class, callback);
    }

    public void submitComment(String gameId, String content, String images, DataCallback2 callback) {
        post(fields("comment_submit", "gameid", gameId, "content", content, "pics", images), BaseVo.class, callback);
    }

    /** A reply to the comment, or to one of its replies when replyId is not empty. */
    public void replyComment(String commentId, String replyId, String content, DataCallback2 callback) {
        // An empty replyId replies to the comment itself. A null replyId is sent as the text
        // "null", not left out.
        post(fields("comment_reply_add", "cid", commentId, "rid", replyId, "content", content), BaseVo.class, callback);
    }

    /**
     * A page of replies, read as the model the callback takes (its type argument): the game
     * comment's screen reads AuditReplyListVo, the post's screen AuditReplyList.
     */
    @SuppressWarnings("unchecked")
    public void loadReplies(String commentId, int page, int pageSize, DataCallback2 callback) {
        // The reply model comes from the callback's BaseVo type argument. When typeArgument
        // returns null, the replies are read as AuditReplyList.
        Class<?> model = AbsViewModel.typeArgument(callback.getClass(), BaseVo.class);
        post(fields("comment_reply_list", "cid", commentId, "page", page, "pagecount", pageSize),
                model != null ? (Class<? extends BaseVo>) model : AuditReplyList.class, callback);
    }

    public void loadCommentDetail(String commentId, DataCallback2 callback) {
        post(fields("comment_info", "cid", commentId), AuditCommentInfoVo.class, callback);
    }
}
