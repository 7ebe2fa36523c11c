/*
 * Try-play view model that forwards listing, refresh, record, detail and apply requests to the
 * TryGameService repository held in mRepository. Each method stops at once if mRepository is null,
 * leaving the callback uninvoked.
 */
package com.quavizo.app.core.vm.tryplay;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.data.repository.tryplay.TryGameService;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.vm.BaseViewModel;

import java.util.List;

/**
 * @Description 试玩游戏
 */
public class TryGameViewModel extends BaseViewModel<TryGameService> {

    public TryGameViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * <h3>Description:</h3>
     * 加载试玩游戏列表
     */
    public void loadTryGamePage(int page,int rows, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        this.mRepository.loadTryGamePage(page, rows, callback);
    }

    /**
     * <h3>Description:</h3>
     * 刷新试玩游戏列表
     */
    public void refreshTryGamePage(int page, int rows, DataCallback2 callback){
        if (this.mRepository == null){
            return;
        }

        // Takes the same page and rows pair as loadTryGamePage but calls the repository's separate
        // refresh method.
        this.mRepository.refreshTryGamePage(page,rows,callback);
    }

    /**
     * <h3>Description:</h3>
     * 加载申请记录
     */
    public void loadTryRecords(DataCallback2 callback){
        if (this.mRepository == null){
            return;
        }

        this.mRepository.loadTryRecords(callback);
    }

    /**
     * <h3>Description:</h3>
     * 根据id获取详情
     */
    public void loadTryGameDetail(int id,DataCallback2 callback){
        if (this.mRepository == null){
            return;
        }

        this.mRepository.loadTryGameDetail(id, callback);
    }

    /**
     * <h3>Description:</h3>
     * 申请试玩
     */
    public void applyTryGames(int id, List<Integer> subInvest, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        // id and subInvest are passed as given. The list is not copied here, so the caller should
        // leave it unchanged while the request is pending.
        this.mRepository.applyTryGames(id, subInvest, callback);
    }
}
