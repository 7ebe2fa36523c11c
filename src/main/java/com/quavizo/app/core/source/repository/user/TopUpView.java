package com.quavizo.app.core.source.repository.user;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.user.CurrencyListVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.network.request.UserRequest;
import com.quavizo.app.utils.rxbus.RxBus;

import java.util.Map;

/**
 * The wallet calls of the logged-in user: a top-up order (user_recharge), the ledger
 * (user_pingtaibi_list), and reloading the profile after a payment.
 */
public class TopUpView extends UserRequest {

    /** Orders a top-up of the amount by the pay type (3 Alipay, 5 WeChat); the reply is a PayInfoVo. */
    public void submitTopUp(String paytype, String amount, DataCallback2 callback) {
        // paytype and amount are sent as the caller's strings, e.g. "5" and "30".
        Map<String, String> params = fields("user_recharge", "paytype", paytype, "amount", amount);
        addTokenParams(params);
        post(params, PayInfoVo.class, callback);
    }

    /** Reloads the user's profile and stores it under the same uid, token and username, then posts "UPDATE_USER". */
    public void openTopUp(int uid, String token, String username) {
        AccountStatePresenter presenter = new AccountStatePresenter();
        presenter.loadUserInfo(uid, token, new AccountStatePresenter.Callback2() {
            @Override
            public void onSuccess(UserInfoVo.DataBean data) {
                // The given uid, token and username replace the profile's before saving, so the
                // stored login keeps its token.
                data.setUid(uid);
                data.setToken(token);
                data.setUsername(username);
                presenter.saveUserInfo(data);
                // UPDATE_USER goes out only after the save, so listeners read the new profile.
                // Nothing is posted when the load does not succeed.
                RxBus.getDefault().post("UPDATE_USER", 0);
            }
        });
    }

    /** One page of the wallet ledger, newest first; the reply is a CurrencyListVo. */
    public void getCurrencyList(int page, int pagecount, DataCallback2 callback) {
        Map<String, String> params = fields("user_pingtaibi_list", "page", page, "pagecount", pagecount);
        addTokenParams(params);
        post(params, CurrencyListVo.class, callback);
    }
}
