/*
 * Forwards every community request (page, detail, home, posts, replies, feed) to the
 * CommunityPresenter in mRepository. Each argument and the DataCallback2 pass through unchanged
 * and in the same order. The constructor creates no presenter, so mRepository is whatever the
 * superclass constructor leaves, and when it is null each method returns without calling back.
 */
package com.quavizo.app.core.vm.community;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.mvp.presenter.community.CommunityPresenter;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.vm.BaseViewModel;

public class CommunityViewModel extends BaseViewModel<CommunityPresenter> {
    public CommunityViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadCommunityPage(int index,DataCallback2 callback) {
        if(mRepository != null){
            mRepository.loadCommunityPage(index,callback);
        }
    }
    public void loadCommunityDetail(int id, DataCallback2 callback){
        if(mRepository != null){
            mRepository.loadCommunityDetail(id,callback);
        }
    }

    public void loadCommunityHome(DataCallback2 callback){
        if(mRepository != null){
            mRepository.loadCommunityHome(callback);
        }
    }

    /**
     * All three leading arguments are int, so swapping loadType, cid and page compiles without
     * error; the presenter receives them in exactly this order.
     */
    public void loadCommunityPosts(int loadType,int cid,int page,DataCallback2 callback){
        if(mRepository != null){
            mRepository.loadCommunityPosts(loadType,cid,page,callback);
        }
    }

    public void loadCommunityReplies(int userId,int pid,int page,DataCallback2 callback){
        if(mRepository != null){
            mRepository.loadCommunityReplies(userId,pid,page,callback);
        }
    }
    public void loadCommunityFeed(int page,int type,DataCallback2 callback){
        if(mRepository != null){
            mRepository.loadCommunityFeed(page,type,callback);
        }
    }
}
