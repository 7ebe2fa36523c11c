package com.quavizo.app.core.mvp.presenter.community.comment;

import com.google.gson.Gson;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.ReplyListVo;
import com.quavizo.app.core.repository.BaseRepository;
import com.quavizo.app.module.network.request.BaseApiRequest;
import com.quavizo.app.module.network.request.CommunityApi;
import com.quavizo.app.network.request.UserRequest;

import java.io.File;
import java.util.Map;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/**
 * The comment calls of CommentViewModel. The comment detail screen calls three of them for other
 * work than their names say, and they do that work: loadCommentCount likes a comment,
 * deleteComment likes a reply, reportComment sends a reply.
 */
public class CommentPresenter extends BaseRepository {

    /** Posts a comment with its pictures (multipart, as CommunityApi sends), as the user. */
    public void submitComment(Map<String, String> params, Map<String, File> files, DataCallback2 callback) {
        // The token goes into params before the upload, so the comment is posted as the user.
        new UserRequest().addTokenParams(params);
        new CommunityApi().uploadRequest(params, files, callback, new BaseApiRequest.ApiCallback() {
            @Override
            protected void onResponse(String response) {
                // Parsed as BaseVo, and onData is called from this ApiCallback rather than through
                // post.
                callback.onData(new Gson().fromJson(response, BaseVo.class));
            }
        });
    }

    /** The comment with the first page of its replies. */
    public void loadComments(int cid, int page, int pageCount, DataCallback2 callback) {
        // pageCount comes from the caller, unlike the fixed 12 in CommunityPresenter.
        post(fields("comment_info", "cid", cid, "page", page, "pagecount", pageCount), CommentInfoVo.class, callback);
    }

    public void loadCommentDetail(int cid, int page, int pageCount, DataCallback2 callback) {
        // Sends exactly what loadComments sends.
        loadComments(cid, page, pageCount, callback);
    }

    public void loadCommentReplies(int cid, int page, int pageCount, DataCallback2 callback) {
        post(fields("comment_reply_list", "cid", cid, "page", page, "pagecount", pageCount), ReplyListVo.class, callback);
    }

    /** Likes the comment. */
    public void loadCommentCount(int cid, DataCallback2 callback) {
        // Sends comment_like, so calling this likes the comment rather than counting anything.
        post(fields("comment_like", "cid", cid), BaseVo.class, callback);
    }

    /** Likes the reply. */
    public void deleteComment(int rid, DataCallback2 callback) {
        // Sends comment_reply_like: rid is a reply's id, and nothing is deleted.
        post(fields("comment_reply_like", "rid", rid), BaseVo.class, callback);
    }

    /** Replies to the comment, or to its reply rid (0: the comment itself). */
    public void reportComment(int cid, String content, int rid, DataCallback2 callback) {
        // Sends comment_reply_add with content as the reply text; rid is always sent, 0 included.
        post(fields("comment_reply_add", "cid", cid, "content", content, "rid", rid), BaseVo.class, callback);
    }
}
