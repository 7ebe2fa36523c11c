/*
 * Forwards recycle-related requests from the UI layer to the repository held in the inherited
 * mRepository field, with one method per request. Each public method first checks that mRepository
 * is present. When it is null, the method returns at once and the supplied callback is never
 * invoked, so a caller waiting on a result hears nothing. Results come back only through the
 * DataCallback2 passed in, never as return values.
 */
package com.quavizo.app.core.vm.recycle;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.data.repository.recycle.RecycleApi;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.vm.BaseViewModel;

/**
 * @Description 回收
 */
public class RecycleViewModel extends BaseViewModel<RecycleApi> {

    public RecycleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 加载回收列表
     */
    public void loadRecycleList(int pageIndex, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        if (this.mRepository != null) {
            this.mRepository.loadRecycleList(pageIndex, callback);
        }
    }

    /**
     * 取消回收
     */
    public void cancelRecycle(int id, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        this.mRepository.cancelRecycle(id,callback);
    }

    /**
     * 提交回收
     */
    public void submitRecycle(String gameId, String mobile, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        this.mRepository.submitRecycle(gameId,mobile,callback);
    }

    /**
     * 查询回收
     */
    public void queryRecycle(String mobile, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        this.mRepository.queryRecycle(mobile,callback);
    }

    /**
     * <h3>Description:</h3>
     * 分页查询回收记录
     */
    public void loadRecyclePage(int page, int rows, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        // page and rows are passed through unchanged with no range check here, so a value such as
        // page 0 or negative rows reaches the repository as given.
        this.mRepository.loadRecyclePage(page,rows,callback);
    }

    /**
     * <h3>Description:</h3>
     * 根据列表获取游戏列表
     */
    public void loadRecycleByName(String ids, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        // ids arrives as a single String and is handed over exactly as the caller built it.
        this.mRepository.loadRecycleByName(ids,callback);

    }
}
