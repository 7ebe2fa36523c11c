/*
 * Requests a page of game news items and, as a separate operation, merges the logged-in user's uid
 * and token into a parameter map. getNewsList sends the api name from the static newsApi field
 * along with the page, the type id and a fixed a_type value. It calls onStart first and then
 * routes each response to onSuccess or onError, using a fixed fallback text when the server
 * message is empty. NewsCallback is the contract through which those results are delivered.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.api2.HttpClient;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.session.UserSession;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsRequest {

    /**
     * Public and static, so changing it alters the api name that every instance's getNewsList
     * sends.
     */
    public static String newsApi = "market_game_news_qq";

    public HttpClient httpHelper = new HttpClient();
    private Map<String, String> commonParams = new HashMap<>();

    //游戏资讯列表
    public Disposable getNewsList(int page, int folderid, final NewsCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", newsApi);
        params.put("page", String.valueOf(page));
        // The folderid argument is sent under the key typeid, for example 5 becomes "5".
        params.put("typeid", String.valueOf(folderid));
        params.put("a_type", "jiuyao");
        callback.onStart();
        return httpHelper.request(new TypeToken<BaseMessage<List<InfoNew>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(result -> {
            if (result.isSuccess()) {
                callback.onSuccess(result.data);
            } else {
                if (TextUtils.isEmpty(result.message)) {
                    result.message = "服务异常！";
                }
                callback.onError(result.message);
            }
        });
    }

    /**
     * Adds uid and token to params only when a session user exists with a non-empty token and a
     * non-zero uid; otherwise params is left untouched. Because putAll is used, any existing uid
     * or token keys in params are overwritten.
     */
    public void addCommonParams(Map<String, String> params) {
        commonParams.clear();
        LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();
        if (dataBean != null &&
                !TextUtils.isEmpty(dataBean.getToken()) &&
                dataBean.getUid() != 0
                ) {
            commonParams.put("uid", String.valueOf(dataBean.getUid()));
            commonParams.put("token", String.valueOf(dataBean.getToken()));
        }

        // commonParams is refilled on every call, so after a logout no uid or token is added.
        if (commonParams.size() > 0) {
            params.putAll(commonParams);
        }
    }

    public interface NewsCallback {
        void onStart();

        void onSuccess(List<InfoNew> newList);

        void onError(String msg);

    }
}
