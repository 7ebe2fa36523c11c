/*
 * Serves the home screen by forwarding news, feed and game circle requests to AuditMainApi and by
 * refreshing the logged-in user in UserSession. refreshUserInfo reads the last login username, uid
 * and auth value from stored preferences, loads the user with them, and stores the result in
 * UserSession. It then asks AccountStatePresenter for account details and copies five fields onto
 * the stored session object before storing it again. The second request starts only inside the
 * first one's success path, because it takes its uid and token from the session that step has just
 * updated.
 */
package com.quavizo.app.audit.vm.main;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.data.repository.audit.main.AuditMainApi;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.utils.sp.SpHelper;

/**
 * Home screen view model for the news, the recommended feed, the game circle and the two-step user
 * info refresh.
 */
public class AuditMainViewModel extends AbsViewModel<AuditMainApi> {

    public AuditMainViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadNews(DataCallback2 callback) {
        if (mRepository != null) {
            // The arguments 0, 1 and 5 are fixed, so every news request asks for the same slice.
            mRepository.loadNews(0, 1, 5, callback);
        }
    }

    /**
     * Takes no callback, so callers get no signal of success or failure and can see the results
     * only through UserSession.
     */
    public void refreshUserInfo() {
        if (mRepository != null) {
            // Reads the username, uid and auth value saved at the last login under these
            // preference keys.
            SpHelper spHelper = new SpHelper("LHH_SP_USER_INFO_MODEL");

            String username = spHelper.getString("LHH_KEY_USER_LAST_LOGIN_USERNAME");
            int uid = spHelper.getInt("LHH_KEY_USER_LAST_LOGIN_UID");
            String authCode = spHelper.getString("LHH_KEY_USER_LAST_LOGIN_AUTH");
            
            mRepository.loadUserInfo(
                username,
                uid,
                authCode,
                new DataCallback<LhhUserInfoVo>() {
                    @Override
                    public void onSuccess(LhhUserInfoVo data) {
                        // A null response, or one that fails isStateOK, ends the chain here,
                        // leaving the session unchanged and skipping the second request.
                        if (data != null && data.isStateOK()) {
                            UserSession.getInstance().updateUserInfo(data.getData());

                            // Reads the session's object back instead of using data.getData()
                            // directly, so the second call uses the uid and token as UserSession
                            // holds them and the later field copies land on that same object.
                            LhhUserInfoVo.DataBean dataBean = UserSession.getInstance().getUserInfo();
                            new AccountStatePresenter().loadUserInfo(
                                    dataBean.getUid(), dataBean.getToken(),
                                    new AccountStatePresenter.Callback2() {
                                        // onStart and onError are empty, so a failed second
                                        // request leaves the first step's session data in place
                                        // and reports nothing.
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onError(String msg) {

                                        }

                                        @Override
                                        public void onSuccess(UserInfoVo.DataBean data) {
                                            // Only these five fields are copied from the account
                                            // details, and every other field of dataBean keeps the
                                            // value the first request set.
                                            dataBean.setIdcard(data.getIdcard());
                                            dataBean.setMobile(data.getMobile());
                                            dataBean.setReal_name(data.getReal_name());
                                            dataBean.setUser_icon(data.getUser_icon());
                                            dataBean.setUser_nickname(data.getUser_nickname());

                                            // Stores the changed object again so that UserSession
                                            // holds the merged result of both requests.
                                            UserSession.getInstance().updateUserInfo(dataBean);
                                        }
                                    });
                        }
                    }
                }
            );
        }
    }

    public void loadRecommendedFeed(DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadRecommendedFeed(callback);
        }
    }

    public void loadGameCircle(DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameCircle(callback);
        }
    }
}
