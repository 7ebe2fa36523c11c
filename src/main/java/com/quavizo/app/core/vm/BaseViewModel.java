/*
 * Generic view model that forwards loading requests to its repository, either with a caller's
 * callback or with credentials taken from UserManager. Every method does nothing when mRepository
 * is null.
 */
package com.quavizo.app.core.vm;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.repository.BaseRepository;
import com.quavizo.app.qiyu.UserManager;

public class BaseViewModel<T extends BaseRepository> extends AbsViewModel<T> {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * 通过回调获取返回的数据
     */
    public void loadWithCallback(DataCallback2 callback){
        if (mRepository != null){
            mRepository.loadWithCallback(callback);
        }
    }

    /**
     * 使用UserManager中保存的用户信息去请求数据
     */
    public void loadWithUser(){

        // Needs both a repository and a logged-in user; otherwise no request is made and nothing
        // reports that. uid, token and username are read from the stored user info and passed in
        // that order.
        if (mRepository != null && UserManager.getInstance().isLogin()){
            UserInfoVo.DataBean userInfo = UserManager.getInstance().getUserInfo();
            int uid = userInfo.getUid();
            String username = userInfo.getUsername();
            String token = userInfo.getToken();
            mRepository.loadWithUser(uid,token,username);
        }

    }

    /**
     * 使用UserManager中保存的用户信息去请求数据，并提供回调
     */
    public void loadWithUserAndCallback(DataCallback2 callback){
        // Same guard as loadWithUser, so when the user is logged out the callback is never handed
        // on.
        if (mRepository != null && UserManager.getInstance().isLogin()){
            UserInfoVo.DataBean userInfo = UserManager.getInstance().getUserInfo();
            int uid = userInfo.getUid();
            String username = userInfo.getUsername();
            String token = userInfo.getToken();
            mRepository.loadWithUserAndCallback(uid,token,username,callback);
        }

    }


    public void showToast(String msg){
        if (mRepository != null){
            mRepository.showToast(msg);
        }
    }
}
