/*
 * Five calls about transfer games, rewards and a points record. Each sends uid and token fields
 * through addTokenParams and returns the Disposable of its subscription. A successful reply passes
 * its data to the callback's onSuccess. A no-login failure goes to handleTokenExpired and leaves
 * the callback unanswered. Any other failure reaches onError, with a fixed default text if the
 * server sent no message. The record list and the apply call run onStart before the request; the
 * others don't.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.vm.transaction.api.TransactionApi;
import com.quavizo.app.core.vm.transaction.data.ChangeList;
import com.quavizo.app.core.vm.transaction.data.GameData;
import com.quavizo.app.core.vm.transaction.data.GameDetail;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransferRequest extends UserRequest {
    /**
     * Sends only the api name and the signed-in user's fields.
     */
    public Disposable getGameData(final TransactionApi.GameDataCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "transfer_gamelist");
        addTokenParams(params);

        return httpClient.request(new TypeToken<BaseMessage<GameData>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                // This check comes before the default text is filled in, so a no-login reply never
                // reaches onError, even without a message. handleTokenExpired receives the message
                // as it came, which may be empty.
                if (baseMessage.noLogin()) {
                    handleTokenExpired(baseMessage.message);
                }else {
                    if (TextUtils.isEmpty(baseMessage.message)) {
                        baseMessage.message = "服务异常！";
                    }
                    callback.onError(baseMessage.message);
                }
            }
        });
    }

    public Disposable getChangeList(int page, final TransactionApi.ChangeListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "transfer_points_record");
        // page is sent as given, and each page's records reach onSuccess separately.
        params.put("page", String.valueOf(page));
        addTokenParams(params);

        callback.onStart();
        return httpClient.request(new TypeToken<BaseMessage<List<ChangeList>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (baseMessage.noLogin()) {
                    handleTokenExpired(baseMessage.message);
                }else {
                    if (TextUtils.isEmpty(baseMessage.message)) {
                        baseMessage.message = "服务异常！";
                    }
                    callback.onError(baseMessage.message);
                }
            }
        });
    }

    /**
     * The GameDetail type read here also holds the Reward type, which applyReward and
     * getRewardInfo use to parse their replies.
     */
    public Disposable getGameDetail(String gameId, final TransactionApi.GameDetailCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "transfer_gameinfo");
        params.put("gameid", gameId);
        addTokenParams(params);

        return httpClient.request(new TypeToken<BaseMessage<GameDetail>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (baseMessage.noLogin()) {
                    handleTokenExpired(baseMessage.message);
                }else {
                    if (TextUtils.isEmpty(baseMessage.message)) {
                        baseMessage.message = "服务异常！";
                    }
                    callback.onError(baseMessage.message);
                }
            }
        });
    }

    public Disposable applyReward(String applyId, final TransactionApi.RewardActionCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "transfer_apply_reward");
        // The applyId argument is sent as reward_id here, while getRewardInfo sends its applyId as
        // apply_id, so the same name maps to different fields.
        params.put("reward_id", applyId);
        addTokenParams(params);

        // Nothing here pairs onStart with a closing call: onSuccess or onError ends the call, and
        // on no-login neither one runs.
        callback.onStart();
        return httpClient.request(new TypeToken<BaseMessage<GameDetail.Reward>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (baseMessage.noLogin()) {
                    handleTokenExpired(baseMessage.message);
                }else {
                    if (TextUtils.isEmpty(baseMessage.message)) {
                        baseMessage.message = "服务异常！";
                    }
                    callback.onError(baseMessage.message);
                }
            }
        });
    }

    /**
     * Needs both ids, applyId as apply_id and gameId as gameid; unlike applyReward, it calls no
     * onStart.
     */
    public Disposable getRewardInfo(String applyId, String gameId, final TransactionApi.RewardCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "transfer_rewardinfo");
        params.put("apply_id", applyId);
        params.put("gameid", gameId);
        addTokenParams(params);

        return httpClient.request(new TypeToken<BaseMessage<GameDetail.Reward>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (baseMessage.noLogin()) {
                    handleTokenExpired(baseMessage.message);
                }else {
                    if (TextUtils.isEmpty(baseMessage.message)) {
                        baseMessage.message = "服务异常！";
                    }
                    callback.onError(baseMessage.message);
                }
            }
        });
    }
}
