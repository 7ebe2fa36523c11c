/*
 * Single pass-through from the UI to the ServerApi repository: requestServer hands on its server
 * type, game id, page and row count unchanged, and when mRepository is null it does nothing and
 * never calls the callback.
 */
package com.quavizo.app.core.vm.server;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.data.repository.server.ServerApi;
import com.quavizo.app.core.callback.DataCallback2;

public class ServerViewModel extends AbsViewModel<ServerApi> {

    public ServerViewModel(@NonNull Application application) {
        super(application);
    }

    public void requestServer(int server_type, String game_id, int page, int row, DataCallback2 callback) {
        if (this.mRepository == null) {
            return;
        }

        this.mRepository.requestServer(server_type,game_id,page,row,callback);
    }

}
