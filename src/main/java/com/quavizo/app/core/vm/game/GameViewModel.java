package com.quavizo.app.core.vm.game;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.source.repository.game.GameRepository;
import com.quavizo.app.core.vm.BaseViewModel;

public class GameViewModel extends BaseViewModel<GameRepository> {
    public GameViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadGameList(boolean isRec, int gid, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameList(isRec, gid, callBack);
        }
    }

    public void loadGameFilter(int app_type, int fid, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameFilter(app_type, fid, callBack);
        }
    }

    public void loadGameRank(int appType, int rankType, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameRank(appType, rankType, callBack);
        }
    }

    public void loadGameByType(int appType, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameList(false, appType, callBack);
        }
    }

    public void loadGameDetail(int id, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameDetail(id, callBack);
        }
    }

    public void loadGameGift(int id, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameGift(id, callBack);
        }
    }

    public void showLoading(int id) {
        if (model != null) {
            model.showLoading(id);
        }
    }

    public void loadGameComments(int gameId, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameComments(gameId, callBack);
        }
    }

    public void loadGameAlbum(int gameId, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameAlbum(gameId, callBack);
        }
    }

    public void loadGameCategory(int appType, int gameType, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameCategory(appType, gameType, callBack);
        }
    }

    public void loadGamePage(int page, int appType, int flag, DataCallback2 callBack) {
        if (model != null) {
            model.loadGamePage(page, appType, flag, callBack);
        }
    }

    public void searchGame(String keyword) {
        if (model != null) {
            model.searchGame(keyword);
        }
    }

    public void loadGameTag(int app_type, String tag, String action, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameTag(app_type, tag, action, callBack);
        }
    }

    public void loadGameSort(int app_type, int order_type, int flag, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameSort(app_type, order_type, flag, callBack);
        }
    }

    public void loadGameRange(int app_type, int range, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameRange(app_type, range, callBack);
        }
    }

    public void loadGameInfo(int id, DataCallback2 callBack) {
        if (model != null) {
            model.loadGameInfo(id, callBack);
        }
    }
}
