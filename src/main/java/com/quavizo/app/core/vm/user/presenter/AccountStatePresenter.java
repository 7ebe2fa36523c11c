package com.quavizo.app.core.vm.user.presenter;

import android.content.Intent;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.cache.message.MessageDbManager;
import com.quavizo.app.cache.message.MessageItem;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.view.login.LoginActivity;
import com.quavizo.app.network.request.BaseMessage;
import com.quavizo.app.network.request.UserRequest;
import com.quavizo.app.qiyu.UserManager;

import java.util.List;
import java.util.Map;

/**
 * The main user's account state: loads a user's profile (user_info), stores it in UserManager,
 * and handles a reply state that says the login is gone.
 */
public class AccountStatePresenter extends UserRequest {

    /** Hears one profile load: its start, the profile or the failure's message, and its end. */
    public interface Callback2 {
        default void onStart() {
        }

        /**
         * By default onSuccess forwards to onLoadSuccess, so an implementer may override either
         * one. Overriding onSuccess without calling super skips onLoadSuccess.
         */
        default void onSuccess(UserInfoVo.DataBean data) {
            onLoadSuccess(data);
        }

        default void onLoadSuccess(UserInfoVo.DataBean data) {
        }

        default void onError(String msg) {
        }

        default void onLoadComplete() {
        }
    }

    /** Callback2 under the names onBefore (start) and onComplete (end). */
    public interface UserInfoCallback extends Callback2 {
        /**
         * Maps onStart to onBefore and onLoadComplete to onComplete. An implementer that overrides
         * onStart or onLoadComplete itself bypasses these.
         */
        @Override
        default void onStart() {
            onBefore();
        }

        default void onBefore() {
        }

        @Override
        default void onLoadComplete() {
            onComplete();
        }

        default void onComplete() {
        }
    }

    /** The profile of the logged-in user. */
    public void getUserInfo(Callback2 callback) {
        Map<String, String> params = fields("user_info");
        // The token fields go into the map before the post, so the load is for the logged-in user.
        addTokenParams(params);
        load(params, callback);
    }

    public void loadUser(Callback2 callback) {
        getUserInfo(callback);
    }

    public void refreshUserInfo(UserInfoCallback callback) {
        getUserInfo(callback);
    }

    /** The profile of the user with this uid and token. */
    public void loadUserInfo(int uid, String token, Callback2 callback) {
        // Loads the profile for the given uid and token instead of the stored ones; refresh and
        // getUserInfo(callback) use the stored user.
        load(fields("user_info", "uid", uid, "token", token), callback);
    }

    public void getUserInfo(int uid, String token, UserInfoCallback callback) {
        loadUserInfo(uid, token, callback);
    }

    /** Reloads the logged-in user's profile and stores it, keeping the stored uid, token and username. */
    public void refresh() {
        getUserInfo(new Callback2() {
            @Override
            public void onSuccess(UserInfoVo.DataBean data) {
                UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
                // When no user is stored, the reloaded profile is dropped, so a refresh never
                // stores a user who is not logged in. The reply's uid, token and username are
                // replaced with the stored ones before saving.
                if (user != null) {
                    data.setUid(user.getUid());
                    data.setToken(user.getToken());
                    data.setUsername(user.getUsername());
                    saveUserInfo(data);
                }
            }
        });
    }

    public void saveUserInfo(UserInfoVo.DataBean user) {
        UserManager.getInstance().setUserInfo(user);
    }

    public void saveUser(UserInfoVo.DataBean user) {
        saveUserInfo(user);
    }

    /** The logged-in user's messages of the local table, newest first. */
    public List<MessageItem> getMessages() {
        return MessageDbManager.getInstance().getMessages();
    }

    /**
     * A reply state that says the login is gone (BaseMessage.noLogin) logs the user out and opens
     * the login screen: true then, false for any other state.
     */
    public boolean handleState(String state, BaseFragment fragment) {
        // Compared from the constant's side, so a null state gives false.
        if (!BaseMessage.STATE_NO_LOGIN.equals(state)) {
            return false;
        }
        UserManager.getInstance().logout();
        // Logout comes first, so the login screen opens with no stored user. The fragment must be
        // attached to start the activity.
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        return true;
    }

    private void load(Map<String, String> params, Callback2 callback) {
        post(params, UserInfoVo.class, new DataCallback2() {
            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onData(Object data) {
                UserInfoVo vo = (UserInfoVo) data;
                // Success needs both an OK state and data. An OK reply without data goes to
                // onError with the reply's msg.
                if (vo.isStateOK() && vo.getData() != null) {
                    callback.onSuccess(vo.getData());
                } else {
                    callback.onError(vo.getMsg());
                }
            }

            @Override
            public void onAfter() {
                // onLoadComplete follows the reply's onSuccess or onError, through onAfter.
                callback.onLoadComplete();
            }
        });
    }
}
