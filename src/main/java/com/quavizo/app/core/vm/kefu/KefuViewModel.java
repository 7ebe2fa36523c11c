/*
 * Serves the customer service screens by loading the service info, the chat and the list of
 * questions, and by sending a message. Each call goes to the KefuRepository from the base class
 * with the caller's callback. Calls made while no repository is attached are dropped, and their
 * callbacks never run.
 */
package com.quavizo.app.core.vm.kefu;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.source.repository.kefu.KefuRepository;

public class KefuViewModel extends AbsViewModel<KefuRepository> {
    public KefuViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadKefuInfo(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadKefuInfo(callBack);
        }
    }

    public void loadKefuChat(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadKefuChat(callBack);
        }
    }

    public void loadKefuQuestions(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadKefuQuestions(callBack);
        }
    }

    /**
     * The text, game id and d_id go to the repository unchanged and in that order.
     */
    public void sendKefuMessage(String content, int game_id, String d_id, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.sendKefuMessage(content, game_id, d_id, callBack);
        }
    }

}
