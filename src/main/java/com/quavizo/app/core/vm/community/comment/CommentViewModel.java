/*
 * Prepares comment requests for the CommentPresenter in mRepository. Most methods pass their
 * arguments straight through. submitComment first assembles the comment_add form fields and a map
 * of image files, then hands both to the presenter. Each method does nothing when mRepository is
 * null.
 */
package com.quavizo.app.core.vm.community.comment;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.mvp.presenter.community.comment.CommentPresenter;
import com.quavizo.app.core.vm.BaseViewModel;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommentViewModel extends BaseViewModel<CommentPresenter> {
    public CommentViewModel(@NonNull Application application) {
        super(application);
    }

    public void submitComment(String gameid, String content, String cid, List<File> list, DataCallback2 callback) {
        if (mRepository != null) {
            // TreeMap keeps the form fields sorted by key, so the presenter sees them in a stable
            // alphabetical order rather than insertion order.
            Map<String, String> parms = new TreeMap<>();
            parms.put("api", "comment_add");
            // The text is sent as Base64 of its default-charset bytes, and NO_WRAP keeps it on one
            // line; for example "hi" becomes "aGk=". A null content throws here.
            parms.put("content", Base64.encodeToString(content.getBytes(), Base64.NO_WRAP));
            parms.put("client_type", "1");
            parms.put("gameid", gameid);
            // cid is added only when it is non-null and non-empty, so a top-level comment omits
            // the field entirely.
            if (!TextUtils.isEmpty(cid)) {
                parms.put("cid", cid);
            }
            Map<String, File> fileMap = new TreeMap<>();
            if (list != null) {
                // Keys are numbered from 1, so two files give upload_pic1 and upload_pic2. Sorting
                // is by string, so with ten or more files upload_pic10 comes before upload_pic2. A
                // null list yields an empty file map.
                for (int i = 0; i < list.size(); i++) {
                    fileMap.put("upload_pic" + (i+1), list.get(i));
                }
            }
            mRepository.submitComment(parms, fileMap, callback);
        }
    }

    public void loadCommentReplies(int commentId, int pageTarget, int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadCommentReplies(commentId, pageTarget, page, callback);
        }
    }

    public void loadCommentDetail(int commentId, int page, int pageSize, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadCommentDetail(commentId, page, pageSize, callback);
        }
    }

    public void deleteComment(int commentId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.deleteComment(commentId, callback);
        }
    }

    public void loadComments(int userId, int page, int pageSize, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadComments(userId, page, pageSize, callback);
        }
    }

    public void loadCommentCount(int id, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadCommentCount(id, callback);
        }
    }

    public void reportComment(int commentId, String reportContent, int type, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.reportComment(commentId, reportContent, type, callback);
        }
    }

    public void onCommentTip(String id, DataCallback2 callback) {
    }

    public void onCommentResult(String id, String content, DataCallback2 callback) {
    }
}
