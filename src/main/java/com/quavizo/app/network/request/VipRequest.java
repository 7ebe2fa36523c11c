/*
 * Covers the VIP card endpoints: buying a card, listing cards, counting cards, and fetching and
 * claiming the maintain reward. All of them send an ordered parameter map through the inherited
 * httpClient and report through VipManager callbacks, but they differ in several ways. buyVipCard,
 * getUserVipMaintain and receiveVipMaintain add token parameters, while the card list and count
 * requests do not. Only buyVipCard and receiveVipMaintain call onFinish or test noLogin. Empty
 * server messages are replaced by a fixed fallback before onError.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.vm.vip.VipManager;
import com.quavizo.app.core.vm.vip.data.VipData;
import com.quavizo.app.core.vm.vip.data.VipNum;
import com.quavizo.app.core.vm.vip.data.VipReward;

import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VipRequest extends UserRequest {

    //购买vip次卡
    public Disposable buyVipCard(String amount, String vipId, int paytype, final VipManager.PayInfoCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "vip_card_buy");
        // amount and vipId are sent as the given strings; only paytype is converted, for example 3
        // becomes "3".
        params.put("total", amount);//价格
        params.put("vid", vipId);//vipid
        params.put("paytype", String.valueOf(paytype)); // 支付类型

        addTokenParams(params);

        // Called before the request is sent, unlike receiveVipMaintain, which calls onFinish only
        // on the not-logged-in path.
        callback.onFinish();
        return httpClient.request(new TypeToken<BaseMessage<PayInfoVo.DataBean>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onPayInfo(result.data);
                    } else {
                        if (result.noLogin()) {
                            handleTokenExpired(result.message);
                        } else {
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            // Logged at error level with the tag msg, after the fallback text has
                            // been applied and before onError.
                            Log.e("msg", result.message);
                            callback.onError(result.message);
                        }
                    }
                });
    }

    //获取会员卡列表
    public Disposable getVipCardList(final VipManager.VipListCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "vip_card");
        // Sends a fixed type value of "2". No token parameters are attached, and no start or
        // finish callback is made.
        params.put("type", "2");
        return httpClient.request(new TypeToken<BaseMessage<List<VipData>>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        callback.onVipList(result.data);
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = "服务异常！";
                        }
                        callback.onError(result.message);
                    }
                });

    }

    public Disposable getVipCardCount(final VipManager.VipCountCallback callback){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "vip_card_count");

        return httpClient.request(new TypeToken<BaseMessage<VipNum>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        // A successful response without data becomes an error with its own fixed
                        // text, so onVipCount is reached only with a non-null VipNum.
                        if (result.data!=null){
                            callback.onVipCount(result.data.num);
                        }else{
                            callback.onError("获取数量失败");
                        }
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = "服务异常！";
                        }
                        callback.onError(result.message);
                    }
                });
    }

    //vip 保级获取奖励
    public Disposable getUserVipMaintain(final VipManager.VipRewardCallback callback){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "get_user_vip_maintain");
        // Token parameters are attached, yet a not-logged-in response is not treated specially and
        // reaches onError like any other failure.
        addTokenParams(params);

        return httpClient.request(new TypeToken<BaseMessage<VipReward>>() {
        }, ApiEndpoints.getFullUrl(), params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        if (result.data!=null){
                            callback.onReward(result.data);
                        }else{
                            // Same null-data guard as getVipCardCount, with its own fixed text.
                            callback.onError("获取失败");
                        }
                    } else {
                        if (TextUtils.isEmpty(result.message)) {
                            result.message = "服务异常！";
                        }
                        callback.onError(result.message);
                    }
                });
    }

    //vip 保级领取奖励
    public Disposable receiveVipMaintain(int rid,final VipManager.OrderCallback callback){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "user_vip_maintain_receive");
        // The reward id is sent as its decimal string.
        params.put("rid", String.valueOf(rid));
        addTokenParams(params);

        return httpClient.request(new TypeToken<BaseMessage<String>>() {
        }, ApiEndpoints.getFullUrl(),params)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                       callback.onOrderCreated(result.data);
                    } else {
                        if (result.noLogin()) {
                            // onFinish runs only on this path, just before handleTokenExpired;
                            // success and ordinary failures do not call it.
                            callback.onFinish();
                            handleTokenExpired(result.message);
                        } else{
                            if (TextUtils.isEmpty(result.message)) {
                                result.message = "服务异常！";
                            }
                            callback.onError(result.message);
                        }
                    }
                });
    }




}
