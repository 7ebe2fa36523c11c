/*
 * Fronts VIP card requests. Each method hands its callback, with any arguments, to one VipRequest
 * held per manager, and results come back through the matching callback interface as a value or an
 * error string. Only PayInfoCallback and OrderCallback also report onFinish.
 */
package com.quavizo.app.core.vm.vip;

import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.vm.vip.data.VipData;
import com.quavizo.app.core.vm.vip.data.VipReward;
import com.quavizo.app.network.request.VipRequest;

import java.util.List;

public class VipManager {
    private VipRequest vipRequest = new VipRequest();

    public interface VipCountCallback {
        void onVipCount(int count);

        void onError(String str);
    }

    public interface VipListCallback {
        void onVipList(List<VipData> list);

        void onError(String str);
    }

    public interface PayInfoCallback {
        void onFinish();

        void onPayInfo(PayInfoVo.DataBean payInfo);

        void onError(String str);
    }

    public interface VipRewardCallback {
        void onReward(VipReward data);

        void onError(String str);
    }

    public interface OrderCallback {
        void onFinish();

        void onOrderCreated(String orderNo);

        void onError(String str);
    }

    public void getVipCount(final VipCountCallback callback) {
        // The count arrives later through VipCountCallback.onVipCount, not as a return value.
        vipRequest.getVipCardCount(callback);
    }

    public void loadVipList(final VipListCallback callback) {
        vipRequest.getVipCardList(callback);
    }

    public void payVip(VipData vipData,int payType,final PayInfoCallback callback) {
        // vipData must be non-null, since its total and vid fields are read here; they go to
        // buyVipCard before payType, in that order.
        vipRequest.buyVipCard(vipData.total, vipData.vid, payType, callback);
    }

    public void loadVipReward(final VipRewardCallback callback){
        vipRequest.getUserVipMaintain(callback);
    }

    public void createOrder(int orderType,final OrderCallback callback){
        // The order number comes back through OrderCallback.onOrderCreated from the
        // receiveVipMaintain request, which takes orderType as its only argument.
        vipRequest.receiveVipMaintain(orderType, callback);
    }
}
