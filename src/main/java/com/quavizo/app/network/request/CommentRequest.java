/*
 * Fetches the comment user list for the signed-in user and hands the reply to a CommentListManager
 * callback. The request carries the api name held in commentUserApi plus any uid and token fields
 * that addTokenParams finds. Each reply goes either to onCommentList or to onError.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.vm.community.comment.CommentListManager;
import com.quavizo.app.core.vm.community.comment.data.CommentData;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommentRequest extends UserRequest{

    /**
     * Public and non-final, so any code can change the api name that later calls to
     * getCommentUserList send.
     */
    public static String commentUserApi = "comment_user_no_list";

    public Disposable getCommentUserList(final CommentListManager.CommentListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", commentUserApi);
        addTokenParams(params);

        return httpClient.request(new TypeToken<BaseMessage<CommentData>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                // A successful reply with no data still reaches onCommentList, as null, so the
                // callback must accept a null list.
                if (baseMessage.data != null) {
                    callback.onCommentList(baseMessage.data.list);
                } else {
                    callback.onCommentList(null);
                }
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        });
    }

}
