/*
 * Thin wrapper that builds one TransferRequest in its constructor and routes each call to it,
 * passing along a caller-supplied listener. Each nested interface shapes one reply: success
 * carries a parsed object and failure carries a message string. The change-list and reward-claim
 * listeners also declare an onStart hook.
 */
package com.quavizo.app.core.vm.transaction.api;

import com.quavizo.app.core.vm.transaction.data.ChangeList;
import com.quavizo.app.core.vm.transaction.data.GameData;
import com.quavizo.app.core.vm.transaction.data.GameDetail;
import com.quavizo.app.network.request.TransferRequest;

import java.util.List;

public class TransactionApi {
    private TransferRequest request;

    public TransactionApi() {
        request = new TransferRequest();
    }

    public void getGameData(GameDataCallback callback) {
        request.getGameData(callback);
    }

    public void getGameDetail(String gameId, GameDetailCallback callback) {
        request.getGameDetail(gameId, callback);
    }

    /**
     * page goes straight to getChangeList.
     */
    public void getChangeList(int page, ChangeListCallback callback) {
        request.getChangeList(page, callback);
    }

    /**
     * Delegates to the request's getRewardInfo with both ids, and the result arrives as a single
     * GameDetail.Reward.
     */
    public void applyReward(String gameId, String cardId, RewardCallback callback) {
        request.getRewardInfo(gameId, cardId, callback);
    }

    /**
     * Delegates to the request's applyReward with the applyId, reporting through a listener that
     * also has onStart.
     */
    public void claimReward(String applyId, RewardActionCallback callback) {
        request.applyReward(applyId, callback);
    }

    public interface GameDataCallback {
        void onSuccess(GameData gameData);

        void onError(String msg);
    }

    public interface GameDetailCallback {
        void onSuccess(GameDetail gameDetail);

        void onError(String msg);
    }

    public interface ChangeListCallback {
        void onStart();

        void onSuccess(List<ChangeList> changeLists);

        void onError(String msg);
    }

    public interface RewardCallback {
        void onSuccess(GameDetail.Reward reward);

        void onError(String msg);
    }

    public interface RewardActionCallback {
        void onStart();

        void onSuccess(GameDetail.Reward reward);

        void onError(String msg);
    }
}
