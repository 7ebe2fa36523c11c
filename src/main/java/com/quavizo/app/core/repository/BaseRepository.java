package com.quavizo.app.core.repository;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.util.ToastUtil;

/**
 * Base of the repositories behind BaseViewModel: a repository overrides the loads it serves.
 */
public abstract class BaseRepository {

    /**
     * Empty by default, so a repository that does not override this never calls back.
     */
    public void loadWithCallback(DataCallback2 callback) {
    }

    public void loadWithUser(int uid, String token, String username) {
    }

    public void loadWithUserAndCallback(int uid, String token, String username, DataCallback2 callback) {
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }
}
