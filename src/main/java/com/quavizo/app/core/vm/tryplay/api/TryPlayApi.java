/*
 * Wraps one TryPlayRequest created in the constructor and maps each method onto a call on that
 * request, passing a listener along. Every listener interface declares onStart, onSuccess and
 * onError, and the success values differ: a String, a TryDetail, a list of TryGameItem.GameItem,
 * or a whole TryGameItem.
 */
package com.quavizo.app.core.vm.tryplay.api;

import com.quavizo.app.core.vm.tryplay.data.TryDetail;
import com.quavizo.app.core.vm.tryplay.data.TryGameItem;
import com.quavizo.app.network.request.TryPlayRequest;

import java.util.List;

public class TryPlayApi {
    private TryPlayRequest request;

    public TryPlayApi() {
        request = new TryPlayRequest();
    }

    public void loadTryGames(int type, TryItemCallback callback) {
        request.getTryGameList(type, callback);
    }

    /**
     * submitTry and claimTry share TryIdCallback, whose success value is a plain String.
     */
    public void submitTry(String gameId, TryIdCallback callback) {
        request.signUpTry(gameId, callback);
    }

    public void loadTryList(TryListCallback callback) {
        request.getUserTryList(callback);
    }

    public void loadTryInfo(String applyId, TryDetailCallback callback) {
        request.getTryDetail(applyId, callback);
    }

    public void claimTry(String applyId, TryIdCallback callback) {
        // Maps to the request's getTrySignStatus with the applyId.
        request.getTrySignStatus(applyId, callback);
    }

    public interface TryIdCallback {
        void onStart();

        void onSuccess(String msg);

        void onError(String msg);
    }

    public interface TryDetailCallback {
        void onStart();

        void onSuccess(TryDetail tryDetail);

        void onError(String msg);
    }

    public interface TryListCallback {
        void onStart();

        void onSuccess(List<TryGameItem.GameItem> itemList);

        void onError(String msg);
    }

    public interface TryItemCallback {
        void onStart();

        void onSuccess(TryGameItem gameItem);

        void onError(String msg);
    }
}
