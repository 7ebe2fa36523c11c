/*
 * Saves and clears the app's style configuration in the config directory, and fetches the style's
 * images into that same directory. saveStyleConfig stores the raw style JSON under one config key
 * and then starts the image downloads. clearStyleConfig removes that key only and leaves any
 * downloaded files in place. downloadStyleImages maps each image URL in the style data to a fixed
 * file name, so a header or tab icon can be found by name, and it copies the container icon URL
 * and the game button color into static fields of AppStyleConfigs. Each download runs
 * asynchronously through OkGo, and its result is not checked.
 */
package com.quavizo.app.core.view.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.data.model.splash.SplashVo;
import com.quavizo.app.utils.config.ConfigFileReader;
import com.quavizo.app.utils.storage.StorageManager;

import java.io.File;

public class AppStyleManager {

    /**
     * Volatile, so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AppStyleManager instance;

    private AppStyleManager() {
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static AppStyleManager getInstance() {
        if (instance == null) {
            synchronized (AppStyleManager.class) {
                if (instance == null) {
                    instance = new AppStyleManager();
                }
            }
        }
        return instance;
    }

    public void saveStyleConfig(Activity activity, String styleJson, SplashVo.AppStyleVo.DataBean appStyleData) {
        // A null config dir ends the save with nothing stored and nothing downloaded.
        File file = StorageManager.getConfigDir(activity);
        if (file == null) return;
        // Created first so that both the config file and the downloaded images have a directory to
        // go into.
        if (!file.exists()) {
            file.mkdirs();
        }


        ConfigFileReader.get(file).put("APP_STYLE_CONFIGS_JSON_KEY", styleJson);

        // The JSON is already stored at this point, so it is kept whatever happens to the image
        // downloads.
        downloadStyleImages(file, appStyleData);

    }

    public void clearStyleConfig(Activity activity) {
        File file = StorageManager.getConfigDir(activity);
        if (file == null) return;
        if (!file.exists()) {
            file.mkdirs();
        }
        // Only the JSON key is removed. Image files from an earlier save stay in the directory.
        ConfigFileReader.get(file).remove("APP_STYLE_CONFIGS_JSON_KEY");
    }

    public void downloadStyleImages(File file, SplashVo.AppStyleVo.DataBean appStyleData) {
        // Null style data downloads nothing and leaves the AppStyleConfigs fields unchanged.
        if (appStyleData == null) return;

        // App Header
        if (appStyleData.getApp_header_info() != null) {
            // 头部背景图
            SplashVo.AppStyleVo.HeaderInfo headerInfo = appStyleData.getApp_header_info();
            // There is no empty check here, but downloadFile itself skips an empty URL.
            downloadFile(headerInfo.header_bg_v2, file.getPath(), "img_main_page_top_bg.png");

            // 头部图标
            if (!TextUtils.isEmpty(headerInfo.header_icon_v2)) {
                downloadFile(headerInfo.header_icon_v2, file.getPath(), "down_load.png");
            }
        }

        // App bottom button
        if (appStyleData.getApp_bottom_info() != null) {
            // 底部主页按钮 默认
            downloadFile(
                    appStyleData.getApp_bottom_info().getIndex_button_default_icon(),
                    file.getPath(),
                    "ic_tab_main_1_normal.png"
            );

            // 底部主页按钮 选中
            downloadFile(
                    appStyleData.getApp_bottom_info().getIndex_button_selected_icon(),
                    file.getPath(),
                    "ic_tab_main_1_select.png"
            );

            // 底部第二个按钮 默认
            downloadFile(
                    appStyleData.getApp_bottom_info().getServer_button_default_icon(),
                    file.getPath(),
                    "ic_tab_main_2_normal.png"
            );

            // 底部第二个按钮 选中
            downloadFile(
                    appStyleData.getApp_bottom_info().getServer_button_selected_icon(),
                    file.getPath(),
                    "ic_tab_main_2_select.png"
            );

            // 底部分类按钮 默认
            downloadFile(
                    appStyleData.getApp_bottom_info().getType_button_default_icon(),
                    file.getPath(),
                    "ic_tab_main_3_normal.png"
            );

            // 底部分类按钮 选中
            downloadFile(
                    appStyleData.getApp_bottom_info().getType_button_selected_icon(),
                    file.getPath(),
                    "ic_tab_main_3_select.png"
            );

            // 底部第四个按钮 默认
            downloadFile(
                    appStyleData.getApp_bottom_info().getService_button_default_icon(),
                    file.getPath(),
                    "ic_tab_main_4_normal.png"
            );

            // 底部第四个按钮 选中
            downloadFile(
                    appStyleData.getApp_bottom_info().getService_button_selected_icon(),
                    file.getPath(),
                    "ic_tab_main_4_select.png"
            );

            /* 底部中间按钮 */
            downloadFile(
                    appStyleData.getApp_bottom_info().getCenter_button_icon(),
                    file.getPath(),
                    "ic_main_center_tab.png"
            );

        }

        // 容器图标
        if (appStyleData.getContainer_icon() != null) {
            // No file name is given, so the file takes the name of the icon in its URL.
            downloadFile(
                    appStyleData.getContainer_icon().getIcon(),
                    file.getPath(),
                    null
            );

            // Only overwritten when a container icon exists, so a style without one keeps the
            // earlier static value.
            AppStyleConfigs.BUTTON_GAME_LIST_URL = appStyleData.getContainer_icon().getIcon();
        }

        // 游戏按钮颜色
        if (appStyleData.getGame_button_color() != null) {
            // Likewise, a style without a game button color keeps whatever color was set before.
            AppStyleConfigs.BUTTON_GAME_COLOR = appStyleData.getGame_button_color().getColor();
        }
        
    }


    private void downloadFile(String url, String dirPath, String fileName) {
        // Null or empty URLs are skipped, so an icon missing from the style data leaves any
        // earlier file with that name in place.
        if (TextUtils.isEmpty(url)) return;

        // OkGo runs the GET asynchronously, and FileCallback writes the body into dirPath under
        // fileName. The empty onSuccess means callers get no signal when a file arrives.
        OkGo.<File>get(url)
                .execute(new FileCallback(dirPath, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                    }
                });

    }
}
