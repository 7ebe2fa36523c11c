/*
 * Holds one CommentRequest per manager and hands it the caller's CommentListCallback, which
 * receives either a list of CommentNoData items or an error string.
 */
package com.quavizo.app.core.vm.community.comment;

import com.quavizo.app.core.vm.community.comment.data.CommentNoData;
import com.quavizo.app.network.request.CommentRequest;

import java.util.List;

public class CommentListManager {
    private CommentRequest commentRequest = new CommentRequest();

    public interface CommentListCallback {
        void onCommentList(List<CommentNoData> list);

        void onError(String str);
    }

    public void loadCommentList(final CommentListCallback callback) {
        commentRequest.getCommentUserList(callback);
    }
}
