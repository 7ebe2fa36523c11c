/*
 * Fetches the signed-in user's comment page, question list and a pair of summary counts from the
 * URL given by ApiEndpoints.getFullUrl(), with the api parameter choosing the server operation.
 * Each method builds a sorted parameter map. It adds user_id only when the session holds a user
 * with a non-empty token and a non-zero uid, then passes the map to the inherited addCommonParams.
 * It then subscribes to httpHelper.request and maps the BaseMessage result onto a callback,
 * returning the Disposable so the caller can cancel.
 */
package com.quavizo.app.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.crash.ErrorLogger;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.NewsRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommentApi extends NewsRequest {

    /**
     * onError receives one of three things: the server message, the fixed fallback text when that
     * message is empty, or Throwable.getMessage() when the request itself fails, which can be
     * null.
     */
    public interface CommentListCallback {
        void onLoaded(UserCommentInfoVo.DataBean data);
        void onError(String error);
    }

    /**
     * onStart fires synchronously inside loadCommentStats, before either request is subscribed.
     */
    public interface CommentStatsCallback {
        void onStart();
        void onLoaded(int questionVerifyCount, int commentCount);
        void onError(String error);
    }

    public interface QaListCallback {
        void onStart();
        void onLoaded(List<UserQaCenterInfoVo.QaCenterQuestionVo> data);
        void onError(String error);
    }

    /**
     * page is passed through unchecked, and the page size is fixed at 12.
     */
    public Disposable loadUserComments(int page, CommentListCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_user_list");
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        // A user with uid 0 or a blank token is sent with no user_id entry at all, not with an
        // empty or zero value.
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getUid() != 0) {
            params.put("user_id", String.valueOf(user.getUid()));
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(12));
        addCommonParams(params);
        return httpHelper.request(new TypeToken<BaseMessage<UserCommentInfoVo.DataBean>>() {}, ApiEndpoints.getFullUrl(), params)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callback.onLoaded(message.data);
                    } else {
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = "服务异常！";
                        }
                        callback.onError(message.message);
                    }
                }, error -> callback.onError(error.getMessage()));
    }

    /**
     * Requests the first comment page and the question-answer center together and reports only
     * their counts. The comment request mirrors loadUserComments with page 1.
     */
    public Disposable loadCommentStats(CommentStatsCallback callback) {
        Map<String, String> commentParams = new TreeMap<>();
        commentParams.put("api", "comment_user_list");
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getUid() != 0) {
            commentParams.put("user_id", String.valueOf(user.getUid()));
        }
        commentParams.put("page", String.valueOf(1));
        commentParams.put("pagecount", String.valueOf(12));
        addCommonParams(commentParams);

        Map<String, String> qaParams = new TreeMap<>();
        qaParams.put("api", "comment_question_answer_center");
        // Uses the same user snapshot as the comment request, so both requests carry the same
        // user_id or neither does.
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getUid() != 0) {
            qaParams.put("user_id", String.valueOf(user.getUid()));
        }
        addCommonParams(qaParams);

        // onStart always precedes the result. If either request errors, zip errors and only
        // ErrorLogger.logError runs, so neither onLoaded nor onError follows.
        callback.onStart();

        // Combine both responses into a single result
        return Observable.zip(
                httpHelper.request(new TypeToken<BaseMessage<UserCommentInfoVo.DataBean>>() {}, ApiEndpoints.getFullUrl(), commentParams),
                httpHelper.request(new TypeToken<BaseMessage<UserQaCenterInfoVo.DataBean>>() {}, ApiEndpoints.getFullUrl(), qaParams),
                (commMessage, qaMessage) -> {
                    // Counts stay 0 when a response has no data or community_info, for example a
                    // failed comment response with null data gives commentCount 0.
                    CommentStats stats = new CommentStats();
                    if (commMessage.data != null && commMessage.data.getCommunity_info() != null) {
                        stats.commentCount = commMessage.data.getCommunity_info().getComment_count();
                    }
                    if (qaMessage.data != null && qaMessage.data.getCommunity_info() != null) {
                        stats.questionVerifyCount = qaMessage.data.getCommunity_info().getQuestion_verify_count();
                    }
                    // Both responses must succeed. The error text prefers the comment response, so
                    // when both fail the QA message is dropped.
                    stats.success = commMessage.isSuccess() && qaMessage.isSuccess();
                    if (!commMessage.isSuccess()) {
                        stats.message = commMessage.message;
                    } else if (!qaMessage.isSuccess()) {
                        stats.message = qaMessage.message;
                    }
                    return stats;
                }
        ).subscribe(stats -> {
            if (stats.success) {
                // Counts are passed question-verify first and comment second, matching the
                // parameter order of CommentStatsCallback.onLoaded.
                callback.onLoaded(stats.questionVerifyCount, stats.commentCount);
            } else {
                if (TextUtils.isEmpty(stats.message)) {
                    stats.message = "服务异常！";
                }
                callback.onError(stats.message);
            }
        }, ErrorLogger::logError);
    }

    /**
     * Same flow as loadUserComments, except the data is a list of questions and onStart is called
     * before the request.
     */
    public Disposable loadMyQuestions(int page, QaListCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "comment_my_question_list");
        LhhUserInfoVo.DataBean user = UserSession.getInstance().getUserInfo();
        if (user != null && !TextUtils.isEmpty(user.getToken()) && user.getUid() != 0) {
            params.put("user_id", String.valueOf(user.getUid()));
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(12));
        addCommonParams(params);

        callback.onStart();
        return httpHelper.request(new TypeToken<BaseMessage<List<UserQaCenterInfoVo.QaCenterQuestionVo>>>() {}, ApiEndpoints.getFullUrl(), params)
                .subscribe(message -> {
                    if (message.isSuccess()) {
                        callback.onLoaded(message.data);
                    } else {
                        if (TextUtils.isEmpty(message.message)) {
                            message.message = "服务异常！";
                        }
                        callback.onError(message.message);
                    }
                }, error -> callback.onError(error.getMessage()));
    }

    /**
     * Carries the zipped result from the combiner to the subscriber; it is a non-static inner
     * class, so each instance belongs to a CommentApi.
     */
    public class CommentStats {
        public int commentCount;
        public int questionVerifyCount;
        public boolean success;
        public String message;
    }

}
