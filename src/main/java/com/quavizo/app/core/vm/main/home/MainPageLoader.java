/*
 * Starts home-page network requests through one MainRequest and passes the results to typed
 * callbacks, each with success, error and completion hooks. Every load stores its returned
 * Disposable in the single disposable field, overwriting the previous one, so cancel() reaches
 * only the most recently started request. The menu load first tries JSON held in config storage
 * under BLANK_JSON and falls back to the network when that string is empty or an exception is
 * thrown.
 */
package com.quavizo.app.core.vm.main.home;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.App;
import com.quavizo.app.core.vm.main.data.ExtraGame;
import com.quavizo.app.core.vm.main.data.MainMenu;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.core.vm.main.data.MainPageMoreData;
import com.quavizo.app.core.vm.main.data.NewGameData;
import com.quavizo.app.core.vm.main.data.TicketGame;
import com.quavizo.app.network.request.MainRequest;
import com.quavizo.app.utils.config.ConfigFileReader;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class MainPageLoader {
    private MainRequest request = new MainRequest();
    private Disposable disposable;

    /**
     * Does nothing before the first load; the field is not cleared afterwards, so repeated calls
     * dispose the same Disposable again, which RxJava treats as a no-op.
     */
    public void cancel() {
        if(disposable != null) {
            disposable.dispose();
        }
    }

    public void loadMainPage(MainPageCallback callback) {
        disposable = request.getMainPage(callback);
    }

    /**
     * Passes 0 as the first argument to getMainPageMore; loadNextGames differs only by passing 1
     * with the same page index.
     */
    public void loadFirstGames(int pageIndex, MoreDataCallback callback) {
        disposable = request.getMainPageMore(0, pageIndex, callback);
    }

    public void loadNextGames(int pageIndex, MoreDataCallback callback) {
        disposable = request.getMainPageMore(1, pageIndex, callback);
    }

    public void loadNewGames(NewGameCallback c) {
        disposable = request.getNewGameIndex(c);
    }

    public void loadExtraGame(String typeId, ExtraGameCallback c) {
        disposable = request.getExtraGame(typeId,c);
    }

    public void loadExtraGameAlt(String typeId, ExtraGameCallback c) {
        disposable = request.getExtraGameByType(typeId, c);
    }

    public void loadMainMenu(MainMenuCallback c) {
        try {
            // Reads the stored menu JSON from config storage.
            String json = ConfigFileReader.get(App.getInstance()).get("BLANK_JSON");
            if(!TextUtils.isEmpty(json)) {
                // The anonymous TypeToken subclass keeps the List<MainMenu> element type, which
                // erasure would otherwise hide from Gson.
                List<MainMenu> items = new Gson().fromJson(json, new TypeToken<List<MainMenu>>(){}.getType());
                // On this path the result arrives synchronously on the caller's thread, and
                // onComplete is not called.
                c.onSuccess(items);

                // No Disposable is kept for this call, so cancel() cannot stop it, and its result
                // is not passed to the callback.
                request.cacheExtraMenu();
                return;
            }
        }catch (Exception e) {
            e.printStackTrace();
            ConfigFileReader.get(App.getInstance()).put("BLANK_JSON", "");
        }

        // Reached when the stored JSON is empty or an exception was caught.
        disposable = request.getExtraMenu(c);
    }

    public void loadTicketGames(int pageIndex, TicketCallback callback) {
        disposable = request.getCouponGames(pageIndex, callback);
    }


    public interface MainPageCallback {
        void onSuccess(MainPageData data, List<MainPageMoreData> list);
        void onError(String msg);
        void onComplete();
    }

    public interface MoreDataCallback {
        void onSuccess(List<MainPageMoreData> list);
        void onError(String msg);
        void onComplete();
    }

    public interface NewGameCallback {
        void onSuccess(NewGameData index, List<MainPageMoreData> list);
        void onError(String msg);
        void onComplete();
    }

    public interface ExtraGameCallback {
        void onSuccess(ExtraGame list);
        void onError(String msg);
        void onComplete();
    }

    public interface MainMenuCallback {
        void onSuccess(List<MainMenu> list);
        void onError(String msg);
        void onComplete();
    }

    public interface TicketCallback {
        void onSuccess(List<TicketGame> list);
        void onError(String msg);
        void onComplete();
    }
}
