/*
 * Exposes the game catalogue calls the screens need by forwarding each one to the GameRepository
 * from the base class. These cover lists, filters, rankings, details, gifts, comments, albums,
 * categories, paging, tags, sorting, coupons and card purchase. Each method passes its arguments
 * through unchanged except loadGameByType. Each does nothing when no repository is attached, so
 * any callback passed in then never runs. A few calls take no callback at all.
 */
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


    /**
     * isRec and gid are forwarded as given, and loadGameByType also lands here with isRec false.
     */
    public void loadGameList(boolean isRec, int gid, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameList(isRec, gid, callBack);
        }
    }

    public void loadGameFilter(int app_type, int fid, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameFilter(app_type, fid, callBack);
        }
    }

    public void loadGameRank(int appType, int rankType, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameRank(appType, rankType, callBack);
        }
    }

    /**
     * Has no repository method of its own. It reuses loadGameList with isRec set to false and the
     * app type passed in the gid position, so a call with appType 2 becomes loadGameList(false, 2,
     * callBack).
     */
    public void loadGameByType(int appType, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameList(false, appType, callBack);
        }
    }

    public void loadGameDetail(int id, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameDetail(id, callBack);
        }
    }

    public void loadGameGift(int id, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameGift(id, callBack);
        }
    }

    /**
     * Takes no callback: the id is handed to the repository and nothing comes back through this
     * method.
     */
    public void showLoading(int id) {
        if (mRepository != null) {
            mRepository.showLoading(id);
        }
    }

    public void loadGameComments(int gameId, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameComments(gameId, callBack);
        }
    }

    public void loadGameAlbum(int gameId, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameAlbum(gameId, callBack);
        }
    }

    public void loadGameCategory(int appType, int gameType, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameCategory(appType, gameType, callBack);
        }
    }

    public void loadGamePage(int page, int appType, int flag, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGamePage(page, appType, flag, callBack);
        }
    }

    /**
     * The keyword goes to the repository as is, with no trimming or empty check, and no callback
     * is passed.
     */
    public void searchGame(String keyword) {
        if (mRepository != null) {
            mRepository.searchGame(keyword);
        }
    }

    public void loadGameTag(int app_type, String tag, String action, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameTag(app_type, tag, action, callBack);
        }
    }

    public void loadGameSort(int app_type, int order_type, int flag, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameSort(app_type, order_type, flag, callBack);
        }
    }

    public void loadGameRange(int app_type, int range, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameRange(app_type, range, callBack);
        }
    }

    public void loadGameCoupons(int gameid, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameCoupons(gameid, callBack);
        }
    }

    public void getCoupon(int couponId, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.getCoupon(couponId, callBack);
        }
    }

    /**
     * Passes the game id before the card id, matching the repository's parameter order.
     */
    public void buyCard(int gameid, int cardid, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.buyCard(gameid, cardid, callBack);
        }
    }

    /**
     * Like searchGame, this forwards only the key and takes no callback.
     */
    public void getInviteData(String key) {
        if (mRepository != null) {
            mRepository.getInviteData(key);
        }
    }

    public void loadGameInfo(int id, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadGameInfo(id, callBack);
        }
    }
}
