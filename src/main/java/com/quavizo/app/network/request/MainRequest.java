/*
 * Loads the home-page data through the shared endpoint: the main and new-game indexes, more pages
 * of the list, extra menus and games, and coupon games. None of these calls sends uid or token
 * fields. Each method with a callback builds its fields, calls the callback's onComplete before
 * subscribing, and returns the Disposable so the caller can cancel the load. The two index calls
 * use Observable.zip to pair two requests into a bundle, so their callback fires once, after both
 * replies arrive. Stream errors go to ErrorLogger.logError rather than to the callback, and the
 * extra-menu calls also store the menu as JSON under BLANK_JSON in ConfigFileReader.
 */
package com.quavizo.app.network.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.App;
import com.quavizo.app.constant.ApiEndpoints;
import com.quavizo.app.core.vm.main.data.ExtraGame;
import com.quavizo.app.core.vm.main.data.MainMenu;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.core.vm.main.data.MainPageMoreData;
import com.quavizo.app.core.vm.main.data.NewGameData;
import com.quavizo.app.core.vm.main.data.TicketGame;
import com.quavizo.app.core.vm.main.home.MainPageLoader;
import com.quavizo.app.crash.ErrorLogger;
import com.quavizo.app.utils.config.ConfigFileReader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainRequest extends UserRequest {

    public Disposable getMainPage(final MainPageLoader.MainPageCallback callback) {
        Map<String, String> params1 = new LinkedHashMap<>();
        params1.put("api", "gamev2_index");
        Observable<BaseMessage<MainPageData>> requestMainData = httpClient.request(new TypeToken<BaseMessage<MainPageData>>() {
        }, ApiEndpoints.getFullUrl(), params1);
        Map<String, String> params2 = new LinkedHashMap<>();
        params2.put("api", "gamev2_index2");
        // Fetches page 1 of the list alongside the main data; later pages come from
        // getMainPageMore.
        params2.put("page",String.valueOf(1));
        Observable<BaseMessage<List<MainPageMoreData>>> requestMoreData = httpClient.request(new TypeToken<BaseMessage<List<MainPageMoreData>>>() {
        }, ApiEndpoints.getFullUrl(), params2);

        callback.onComplete();
        // Combine both responses; the first failing one supplies the error message
        return Observable.zip(requestMainData, requestMoreData, (baseMessage, baseMessage2) -> {
            MainPageBundle bundle = new MainPageBundle();
            // Both data fields are copied even when a reply failed; the subscriber reads them only
            // when success is true.
            bundle.mainData = baseMessage.data;
            bundle.list = baseMessage2.data;
            bundle.success = baseMessage.isSuccess();
            bundle.success = bundle.success && baseMessage2.isSuccess();
            if (baseMessage.isSuccess()) {
                if (!baseMessage2.isSuccess()) {
                    bundle.message = baseMessage2.message;
                }
            } else {
                bundle.message = baseMessage.message;
            }
            return bundle;
        }).subscribe(mainPageBundle -> {
            // Runs only when a bundle is built. If either request errors instead of replying, the
            // error goes to ErrorLogger.logError, and the callback gets neither onSuccess nor
            // onError.
            if (mainPageBundle.success) {
                callback.onSuccess(mainPageBundle.mainData, mainPageBundle.list);
            } else {
                // A failure whose chosen reply carried no message reaches onError as the fixed
                // default text.
                if (TextUtils.isEmpty(mainPageBundle.message)) {
                    mainPageBundle.message = "服务异常！";
                }
                callback.onError(mainPageBundle.message);
            }

        }, ErrorLogger::logError);
    }

    /**
     * Fetches one extension container by its id; getExtraGameByType sends the same fields plus
     * tp_type 1.
     */
    public Disposable getExtraGame(String containerId, final MainPageLoader.ExtraGameCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "gamev2_index_kuozhan_info");
        params.put("container_id", containerId);
        callback.onComplete();
        return httpClient.request(new TypeToken<BaseMessage<ExtraGame>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        }, ErrorLogger::logError);
    }

    public Disposable getNewGameIndex(final MainPageLoader.NewGameCallback callback) {
        Map<String, String> params1 = new LinkedHashMap<>();
        params1.put("api", "gamev2_new_index");
        callback.onComplete();
        Observable<BaseMessage<NewGameData>> newGameRequest = httpClient.request(new TypeToken<BaseMessage<NewGameData>>() {
        }, ApiEndpoints.getFullUrl(), params1);

        Map<String, String> params2 = new LinkedHashMap<>();
        params2.put("api", "gamev2_index2");
        params2.put("page",String.valueOf(1));
        // This is the same list request as in getMainPage, but with xinyou set to 1, and it is
        // paired with the new-game index. getMainPageMore serves later pages with this same flag.
        params2.put("xinyou",String.valueOf(1));
        callback.onComplete();
        Observable<BaseMessage<List<MainPageMoreData>>> moreDataRequest = httpClient.request(new TypeToken<BaseMessage<List<MainPageMoreData>>>() {
        }, ApiEndpoints.getFullUrl(), params2);

        // Combine both responses; the first failing one supplies the error message
        return Observable.zip(newGameRequest, moreDataRequest, (baseMessage, baseMessage2) -> {
            NewGameBundle bundle = new NewGameBundle();
            bundle.newGame = baseMessage.data;
            bundle.list = baseMessage2.data;
            bundle.success = baseMessage.isSuccess();
            bundle.success = bundle.success && baseMessage2.isSuccess();
            if (baseMessage.isSuccess()) {
                if (!baseMessage2.isSuccess()) {
                    bundle.message = baseMessage2.message;
                }
            } else {
                bundle.message = baseMessage.message;
            }
            return bundle;
        }).subscribe(newGameBundle -> {
            if (newGameBundle.success) {
                callback.onSuccess(newGameBundle.newGame, newGameBundle.list);
            } else {
                if (TextUtils.isEmpty(newGameBundle.message)) {
                    newGameBundle.message = "服务异常！";
                }
                callback.onError(newGameBundle.message);
            }

        }, ErrorLogger::logError);
    }

    /**
     * isNew is sent as xinyou: pass 1 to continue the list that getNewGameIndex started. page is
     * sent unchecked.
     */
    public Disposable getMainPageMore(int isNew,int page, MainPageLoader.MoreDataCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "gamev2_index2");
        params.put("page", String.valueOf(page));
        params.put("xinyou",String.valueOf(isNew));
        callback.onComplete();
        return httpClient.request(new TypeToken<BaseMessage<List<MainPageMoreData>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        }, ErrorLogger::logError);
    }

    public Disposable getExtraMenu(final MainPageLoader.MainMenuCallback callback){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "gamev2_index_kuozhan");
        callback.onComplete();
        return httpClient.request(new TypeToken<BaseMessage<List<MainMenu>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                // Storing the menu is best-effort: a failure while serializing or writing is
                // printed and swallowed, and onSuccess still receives the data.
                try {
                    // Gson writes the list as a JSON array; a null data field becomes the text
                    // null, and that text is stored too.
                    String valueJson = new Gson().toJson(baseMessage.data);
                    ConfigFileReader.get(App.getInstance()).put("BLANK_JSON",valueJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onSuccess(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        }, ErrorLogger::logError);
    }

    /**
     * Stores the extension menu under BLANK_JSON without a callback, and only when the reply
     * succeeded with non-null data. Failed replies and stream errors leave the stored value as it
     * was.
     */
    public Disposable cacheExtraMenu(){
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "gamev2_index_kuozhan");
        return httpClient.request(new TypeToken<BaseMessage<List<MainMenu>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess() && baseMessage.data != null) {
                try {
                    String valueJson = new Gson().toJson(baseMessage.data);
                    ConfigFileReader.get(App.getInstance()).put("BLANK_JSON",valueJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, ErrorLogger::logError);
    }

    public Disposable getExtraGameByType(String containerId, final MainPageLoader.ExtraGameCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "gamev2_index_kuozhan_info");
        params.put("container_id", containerId);
        // The only difference from getExtraGame is this fixed tp_type field; the reply is handled
        // the same way.
        params.put("tp_type", "1");
        callback.onComplete();
        return httpClient.request(new TypeToken<BaseMessage<ExtraGame>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        }, ErrorLogger::logError);
    }

    /**
     * Paged like getMainPageMore: page is sent unchecked, and each page's list reaches onSuccess
     * on its own, with no merging here.
     */
    public Disposable getCouponGames(int page, final MainPageLoader.TicketCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("api", "coupon_games");
        params.put("page", String.valueOf(page));
        callback.onComplete();
        return httpClient.request(new TypeToken<BaseMessage<List<TicketGame>>>() {
        }, ApiEndpoints.getFullUrl(), params).subscribe(baseMessage -> {
            if (baseMessage.isSuccess()) {
                callback.onSuccess(baseMessage.data);
            } else {
                if (TextUtils.isEmpty(baseMessage.message)) {
                    baseMessage.message = "服务异常！";
                }
                callback.onError(baseMessage.message);
            }
        }, ErrorLogger::logError);
    }

    /**
     * A non-static inner class, so each instance holds a reference to its MainRequest. It carries
     * the zipped getMainPage result to the subscriber, where success decides whether mainData and
     * list are used.
     */
    public class MainPageBundle {
        public MainPageData mainData;
        public List<MainPageMoreData> list;
        public boolean success;
        public String message;

    }

    /**
     * Same shape as MainPageBundle, but for getNewGameIndex, with newGame in place of mainData.
     */
    public class NewGameBundle{
        public NewGameData newGame;
        public List<MainPageMoreData> list;
        public boolean success;
        public String message;
    }

}
