/*
 * Shows one notification per game download, keyed by the game id, and refreshes it on each
 * progress report from the download library. removeTask drops the library's task and cancels that
 * notification. The single shared instance keeps the NotificationManager it fetched in the last
 * updateProgress, so removeTask can only cancel a notification once a progress report has arrived.
 */
package com.quavizo.app.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.yqsy.yuanqi.R;

/**
 * The game downloads as the user sees them outside the detail page: one notification per game
 * with its progress, and the removal of a failed download.
 */
public class DownloadHelper {

    private static final String CHANNEL = "game_download";
    private static final DownloadHelper INSTANCE = new DownloadHelper();
    private NotificationManager manager;

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public void updateProgress(Context context, Progress progress) {
        // Downloads whose extra1 is not a GameExtraVo get no notification.
        if (!(progress.extra1 instanceof GameExtraVo)) {
            return;
        }
        GameExtraVo game = (GameExtraVo) progress.extra1;
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later drop notifications that have no channel. Creating a channel that
            // already exists again has no effect.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // fraction runs from 0 to 1, and the int cast truncates, so 0.456 shows as 45%.
        int percent = (int) (progress.fraction * 100);
        // Because the game id is the notification id, each report replaces that game's
        // notification instead of adding a new one.
        manager.notify(game.getGameid(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(game.getGamename())
                .setContentText(progress.status == Progress.FINISH ? "下载完成" : percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(progress.status == Progress.LOADING)
                .build());
    }

    /** Forgets the game's download and takes its notification away. */
    public void removeTask(int gameid) {
        // The task is found by GameInfoVo.tag followed by the game id.
        DownloadManager.getInstance().remove(GameInfoVo.tag + gameid);
        if (manager != null) {
            manager.cancel(gameid);
        }
    }
}
