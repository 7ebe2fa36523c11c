/*
 * Passes the server-list request, with game type, the dt value and paging, to GameApi; if the
 * repository is missing the call is dropped and the callback never runs.
 */
package com.quavizo.app.audit.vm.server;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.game.GameApi;

/**
 * The server-opening list of the audit screens.
 */
public class AuditServerViewModel extends AbsViewModel<GameApi> {

    public AuditServerViewModel(@NonNull Application application) {
        super(application);
    }

    public void getServerList(int gameType, String dt, int page, int pageCount, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadServerList(gameType, dt, page, pageCount, callback);
        }
    }
}
