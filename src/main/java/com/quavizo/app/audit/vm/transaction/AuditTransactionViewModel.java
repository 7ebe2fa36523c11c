/*
 * Forwards each trading request to AuditTransactionApi, with the arguments unchanged and the
 * caller's callback. Every forwarding method checks mRepository first; when it is null the request
 * is dropped and the callback never runs, so a screen waiting on onAfter gets none.
 */
package com.quavizo.app.audit.vm.transaction;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.transaction.AuditTransactionApi;

import java.util.Map;

/**
 * The account-trading screens' calls, forwarded to AuditTransactionApi.
 */
public class AuditTransactionViewModel extends AbsViewModel<AuditTransactionApi> {

    public AuditTransactionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The filter map is passed as it stands; its keys are whatever the list screen puts in.
     */
    public void getTradeGoodList(Map<String, String> params, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getTradeGoodList(params, callback);
        }
    }

    public void getTradeGoodDetail(String gid, String type, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getTradeGoodDetail(gid, type, callback);
        }
    }

    public void stopSellingTradeGood(String gid, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.stopSellingTradeGood(gid, callback);
        }
    }

    public void deleteTradeGood(String gid, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.deleteTradeGood(gid, callback);
        }
    }

    public void cancelTradeGood(String gid, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.cancelTradeGood(gid, callback);
        }
    }

    /**
     * payType is passed through as an int; gid names the trade good being bought.
     */
    public void requestPayment(String gid, int payType, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.requestPayment(gid, payType, callback);
        }
    }

    /** Cancels an unpaid order; nobody waits for the reply. */
    public void cancelOrder(String outTradeNo) {
        if (mRepository != null) {
            mRepository.cancelOrder(outTradeNo, data -> {
            });
        }
    }

    public void checkTransaction(DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.checkTransaction(callback);
        }
    }

    /** The same check as checkTransaction, under the name the audit main screen calls. */
    public void checkCanSell(DataCallback2 callback) {
        checkTransaction(callback);
    }

    /**
     * Backs AuditTransactionRecordFragment.request, which supplies the page and getPageCount().
     */
    public void getTradeRecordList(int page, int pageCount, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getTradeRecordList(page, pageCount, callback);
        }
    }

    /**
     * Used by AuditTransactionSearchFragment with the trimmed keyword; an empty keyword is sent as
     * is.
     */
    public void searchTradeGame(String keyword, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.searchTradeGame(keyword, callback);
        }
    }

    public void getSellGameList(DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getSellGameList(callback);
        }
    }

    /**
     * Loads the sub-accounts listed by AuditTransactionChooseXhFragment; their ids are the xhId
     * later given to sellTradeGood.
     */
    public void getGameXhList(String gameid, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.getGameXhList(gameid, callback);
        }
    }

    /**
     * Final sale call: the sub-account id, title and price arrive as checked non-empty strings
     * from AuditTransactionChooseXhFragment.sell.
     */
    public void sellTradeGood(String gameid, String xhId, String title, String price, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.sellTradeGood(gameid, xhId, title, price, callback);
        }
    }
}
