package com.quavizo.app.core.source.repository.main;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.data.model.version.AppPopDataVo;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.repository.BaseRepository;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.network.request.UserRequest;

import java.util.Map;

/**
 * The core main screen's loads (MainViewModel): the user an SDK launch brings, the activity popup
 * and the version check. The banner, notice, data, tab and config loads do nothing and never
 * call back.
 */
public class MainRepository extends BaseRepository {

    public void loadBanner(DataCallback2 callback) {
    }

    public void loadNotice(DataCallback2 callback) {
    }

    public void loadData(DataCallback2 callback) {
    }

    public void loadByName(String tabName) {
    }

    public void loadByTab(int tab) {
    }

    public void loadConfig(DataCallback2 callback) {
    }

    /** Signs in the user an SDK launch brought (uid, token, username): the profile is loaded and stored. */
    public void loadPage(int uid, String token, String username, DataCallback2 callback) {
        // This load goes through AccountStatePresenter, not post.
        AccountStatePresenter presenter = new AccountStatePresenter();
        presenter.loadUserInfo(uid, token, new AccountStatePresenter.Callback2() {
            @Override
            public void onSuccess(UserInfoVo.DataBean data) {
                // The launch's uid, token and username replace the profile's before it is saved
                // and before the caller gets it.
                data.setUid(uid);
                data.setToken(token);
                data.setUsername(username);
                presenter.saveUserInfo(data);
                callback.onData(data);
            }

            // On error there is only a toast; the callback hears nothing.
            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    /** The activity popup (app_popup), with the user's uid and token when logged in. */
    public void loadAppPop(DataCallback2 callback) {
        post(UserRequest.fields("app_popup"), AppPopDataVo.class, callback);
    }

    /** The version check (app_version): the server answers with a newer version than versionCode, or no data. */
    public void checkVersion(int versionCode, DataCallback2 callback) {
        // versionCode is sent as "version_code".
        post(UserRequest.fields("app_version", "version_code", versionCode), VersionVo.class, callback);
    }

    /**
     * A new UserRequest per call. The token fields are added before posting, as in
     * GameRepository.post, but the post is UserRequest's own.
     */
    private void post(Map<String, String> params, Class<? extends BaseVo> type, DataCallback2 callback) {
        UserRequest request = new UserRequest();
        request.addTokenParams(params);
        request.post(params, type, callback);
    }
}
