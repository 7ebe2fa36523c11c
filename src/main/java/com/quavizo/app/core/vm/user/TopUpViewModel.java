/*
 * View model for topping up. submitTopUp passes an amount and a device string to the repository
 * with a callback, while startTopUp opens the top-up flow for the signed-in user.
 */
package com.quavizo.app.core.vm.user;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.source.repository.user.TopUpView;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.qiyu.UserManager;

public class TopUpViewModel extends AbsViewModel<TopUpView> {
    public TopUpViewModel(@NonNull Application application) {
        super(application);
    }

    public void submitTopUp(String leibi, String device, DataCallback2 callback2) {
        if (mRepository != null) {
            mRepository.submitTopUp(leibi, device,callback2);
        }
    }

    /**
     * Runs only when a repository exists and UserManager reports a login. It passes uid, then
     * token, then the username as oauth.
     */
    public void startTopUp(){
        if (mRepository != null && UserManager.getInstance().isLogin()) {
            UserInfoVo.DataBean data = UserManager.getInstance().getUserInfo();
            int uid = data.getUid();
            String oauth = data.getUsername();
            String token = data.getToken();
            mRepository.openTopUp(uid, token,oauth);
        }
    }
}
