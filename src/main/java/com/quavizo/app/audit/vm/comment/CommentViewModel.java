/*
 * Passes requests to list comments, post a comment, reply, page through replies and load one
 * comment straight to the CommentApi repository. It adds no state or validation. Each method first
 * checks mRepository, and if that is null the request is dropped and the DataCallback2 is never
 * called.
 */
package com.quavizo.app.audit.vm.comment;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.comment.CommentApi;

public class CommentViewModel extends AbsViewModel<CommentApi> {

    public CommentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * page and pageSize go through unchanged, so any range check on them belongs to the
     * repository.
     */
    public void loadComments(String gameId, int page, int pageSize, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadComments(gameId, page, pageSize, callback);
        }
    }

    public void submitComment(String gameId, String content, String images, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.submitComment(gameId, content, images, callback);
        }
    }

    /**
     * replyId is passed through as given, so a reply to a reply keeps its own target alongside
     * the comment id.
     */
    public void replyComment(String commentId, String replyId, String replyText, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.replyComment(commentId, replyId, replyText, callback);
        }
    }

    /**
     * Replies are paged per commentId, apart from the game-level pages that loadComments returns.
     */
    public void loadReplies(String commentId, int page, int pageSize, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadReplies(commentId, page, pageSize, callback);
        }
    }

    public void loadCommentDetail(String commentId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadCommentDetail(commentId, callback);
        }
    }
}
