/*
 * Wraps the trial-play endpoints: the paged trial list, sign-up, sign-up status, the user's own
 * trial list and a trial's detail. Every method follows the same sequence. It builds an ordered
 * map with the api name and its arguments, adds token parameters, calls onStart, then subscribes
 * to the inherited httpClient and dispatches the response. Success hands result.data to onSuccess,
 * and a not-logged-in response goes only to handleTokenExpired. Any other failure calls onError
 * with the server message, or with a fixed fallback when that message is empty. Two of the methods
 * share TryIdCallback because both parse a plain String payload.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.vm.tryplay.api.TryPlayApi;
import com.quavizo.app.core.vm.tryplay.data.TryDetail;
import com.quavizo.app.core.vm.tryplay.data.TryGameItem;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TryPlayRequest extends UserRequest {

    //试玩列表
    public Disposable getTryGameList(int page, final TryPlayApi.TryItemCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // The page is the caller's value converted to text, for example page 2 is sent as "2". The
        // response parses into a single TryGameItem object, not a list.
        params.put("api", "trial_list_v2");
        params.put("page", String.valueOf(page));
        addTokenParams(params);

        callback.onStart();
        return httpClient.request(new TypeToken<BaseMessage<TryGameItem>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.data);
                    } else {
                        // Tested before the empty-message fallback, so handleTokenExpired receives
                        // the server message unaltered, even when it is empty.
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }

    //试玩签到
    public Disposable signUpTry(String ttid, final TryPlayApi.TryIdCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "trial_sign_up");
        // The id is sent under the key tid here, while getTrySignStatus sends the same kind of
        // argument under ttid.
        params.put("tid", ttid);
        addTokenParams(params);

        callback.onStart();
        // The payload is parsed as a bare String and passed to onSuccess unchanged.
        return httpClient.request(new TypeToken<BaseMessage<String>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.data);
                    } else {
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }

    //获取签到状态
    public Disposable getTrySignStatus(String ttid, final TryPlayApi.TryIdCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "trial_sign_get");
        params.put("ttid", ttid);
        addTokenParams(params);

        // onStart fires before the request leaves. A loading state shown there is ended only by
        // onSuccess or onError, and a not-logged-in response calls neither.
        callback.onStart();
        return httpClient.request(new TypeToken<BaseMessage<String>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.data);
                    } else {
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }


    //个人试玩列表
    public Disposable getUserTryList(final TryPlayApi.TryListCallback callback) {
        // No page parameter is sent, so this list is not paged; results parse as a list of
        // GameItem.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "user_trial_list_v2");
        addTokenParams(params);

        callback.onStart();
        return httpClient.request(new TypeToken<BaseMessage<List<TryGameItem.GameItem>>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.data);
                    } else {
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }

    //试玩详情
    public Disposable getTryDetail(String tid, final TryPlayApi.TryDetailCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "trial_info_v2");
        params.put("tid", tid);
        addTokenParams(params);

        callback.onStart();
        // Parsed straight into a TryDetail object, which onSuccess receives without any null
        // check.
        return httpClient.request(new TypeToken<BaseMessage<TryDetail>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onSuccess(result.data);
                    } else {
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }
}
