/*
 * Forwards game list, detail, tag, paging, ranking, gift, summary, comment, filter and collection
 * requests to the GameApi repository, one method per call. Each method checks mRepository and does
 * nothing when it is null. Arguments are passed unchanged, and getGameCollectionList is the only
 * method whose repository call has a different name.
 */
package com.quavizo.app.audit.vm.game;

import android.app.Application;
import android.support.annotation.NonNull;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.data.repository.audit.game.GameApi;

import java.util.Map;

public class AuditGameViewModel extends AbsViewModel<GameApi> {

    public AuditGameViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends only type and page, while loadGamePage also passes an explicit pageSize.
     */
    public void loadGameList(int type, int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameList(type, page, callback);
        }
    }

    public void loadGameDetail(int gameId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameDetail(gameId, callback);
        }
    }

    public void loadGameTags(int gameId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameTags(gameId, callback);
        }
    }

    public void loadGamePage(int type, int page, int pageSize, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGamePage(type, page, pageSize, callback);
        }
    }

    public void loadGameRank(int gameId, int page, int pageSize, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameRank(gameId, page, pageSize, callback);
        }
    }

    public void loadGameGifts(int gameId, int type, int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameGifts(gameId, type, page, callback);
        }
    }

    public void loadGameSummary(int gameId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameSummary(gameId, callback);
        }
    }

    public void loadGameComments(int gameId, int page, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameComments(gameId, page, callback);
        }
    }

    /**
     * The caller's map object is passed on as is, without a copy made here.
     */
    public void loadGameFilter(Map<String, String> params, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameFilter(params, callback);
        }
    }

    /**
     * The public name differs from the repository method it calls, loadGameCollection, and
     * containerId is its only argument.
     */
    public void getGameCollectionList(int containerId, DataCallback2 callback) {
        if (mRepository != null) {
            mRepository.loadGameCollection(containerId, callback);
        }
    }
}
