/*
 * Builds request maps for three comment calls, sends each through the inherited httpHelper to the
 * single URL from ApiEndpoints.getFullUrl(), and reports the result through a per-call callback
 * interface. Each method fills an ordered map with an api key and its own parameters, lets
 * addCommonParams add the shared fields, calls onStart, then subscribes and routes the decoded
 * BaseMessage to the success method or to onError. The returned Disposable is the caller's handle
 * for cancelling that subscription.
 */
package com.quavizo.app.audit.vm;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.NewsRequest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Extends NewsRequest to use its httpHelper and addCommonParams, and keeps no fields of its own.
 */
public class AuditCommentRepository extends NewsRequest {

    /**
     * onStart runs before the request is sent, and each decoded response then calls either
     * onSuccess with the page's list or onError with a message.
     */
    public interface CommentListCallback {
        void onStart();
        void onSuccess(List<AuditComment> comments);
        void onError(String msg);
    }

    public interface CommentCallback {
        void onStart();
        void onSuccess(AuditComment comment);
        void onError(String msg);
    }

    public interface CommentLikeCallback {
        void onStart();
        void onLiked();
        void onError(String msg);
    }

    /**
     * 获取评论列表
     */
    public Disposable loadComments(int page, CommentListCallback callback) {
        // LinkedHashMap keeps the keys in the order they are put, so api and page come before the
        // common parameters.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "market_user_content");
        params.put("page", String.valueOf(page));
        addCommonParams(params);

        // Runs on the caller's thread before the request is built, so it fires even when the
        // request later fails.
        callback.onStart();
        return httpHelper.request(new TypeToken<BaseMessage<List<AuditComment>>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(baseMessage -> {
                    if (baseMessage.isSuccess()) {
                        callback.onSuccess(baseMessage.data);
                    } else {
                        // TextUtils.isEmpty catches both null and "", so onError is never passed
                        // an empty message and gets a fixed fallback text instead.
                        if (TextUtils.isEmpty(baseMessage.message)) {
                            baseMessage.message = "服务异常！";
                        }
                        callback.onError(baseMessage.message);
                    }
                });
    }

    /**
     * 获取评论详情
     */
    public Disposable loadComment(String commentId, CommentCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // Uses the same api value as loadComments; a cid key takes the place of page to pick one
        // comment.
        params.put("api", "market_user_content");
        params.put("cid", commentId);
        addCommonParams(params);

        callback.onStart();
        return httpHelper.request(new TypeToken<BaseMessage<AuditComment>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(baseMessage -> {
                    if (baseMessage.isSuccess()) {
                        callback.onSuccess(baseMessage.data);
                    } else {
                        if (TextUtils.isEmpty(baseMessage.message)) {
                            baseMessage.message = "服务异常！";
                        }
                        callback.onError(baseMessage.message);
                    }
                });
    }

    /**
     * 点赞评论
     */
    public Disposable likeComment(String commentId, CommentLikeCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "market_user_content_like");
        params.put("cid", commentId);
        addCommonParams(params);

        callback.onStart();
        // The String payload is never read; only isSuccess decides between onLiked and onError.
        return httpHelper.request(new TypeToken<BaseMessage<String>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(baseMessage -> {
                    if (baseMessage.isSuccess()) {
                        callback.onLiked();
                    } else {
                        if (TextUtils.isEmpty(baseMessage.message)) {
                            baseMessage.message = "服务异常！";
                        }
                        callback.onError(baseMessage.message);
                    }
                });
    }
}
