/*
 * Shows an update prompt and, on confirm, downloads the APK into the storage download directory as
 * temp.apk, then hands the file to AppInstallUtils.install. showUpdateDialog builds its dialog
 * once and reuses it. downloadApk shows a progress dialog and drives downloadFile, whose callbacks
 * feed a DownloadListener. The cancelled flag and the downloadedBytes counter are fields shared by
 * the cancel button and the copy loop, and downloadApk resets both before each run.
 */
package com.quavizo.app.update;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import com.yqsy.yuanqi.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.api2.HttpClient;
import com.quavizo.app.core.util.AppInstallUtils;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.utils.storage.StorageManager;
import com.quavizo.app.widget.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class ApkUpdater {

    private String apkFileName = "temp.apk";
    private Activity activity;
    private long downloadedBytes = 0;
    /**
     * Raised by the progress dialog's cancel button and polled by the copy loop once per chunk.
     */
    private boolean cancelled = false;
    private CenterDialog dialog;

    public ApkUpdater(Activity activity) {
        this.activity = activity;
    }

    public void showUpdateDialog() {
        // Built only on the first call; later calls reshow the same dialog without reloading the
        // image or re-adding listeners.
        if (dialog == null) {
            dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_main_show, null), -1, -2, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            // Neither back nor an outside touch closes the prompt, so the confirm and close
            // buttons are the only ways out.
            dialog.setCancelable(false);

            final TextView btnConfirm = dialog.findViewById(R.id.btn_confirm);
            final ImageView count = dialog.findViewById(R.id.count);
            final ImageView ivClose = dialog.findViewById(R.id.close);
            BitmapTypeRequest<String> bitmapTypeRequest = Glide.with(activity)
                    .load(AppConfig.updateImageUrl)
                    .asBitmap();
            bitmapTypeRequest.centerCrop();
            bitmapTypeRequest.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                    // Fits the image to screen width and keeps its aspect ratio. For example, a
                    // 750x1000 bitmap gives a ratio of 0.75, so on a 1080-pixel-wide screen the
                    // height is 1440.
                    float ratio = bitmap.getWidth() * 1.0f / (bitmap.getHeight() * 1.0f);
                    int mImageParentWidth = ScreenUtil.getScreenWidth(activity);
                    int targetHeight = (int) (mImageParentWidth / ratio);
                    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) count.getLayoutParams();
                    layoutParams.height = targetHeight;
                    count.setLayoutParams(layoutParams);
                    count.setImageBitmap(bitmap);
                }
            });

            btnConfirm.setOnClickListener(view -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                downloadApk(AppConfig.updateApkUrl);
            });
            ivClose.setOnClickListener(view -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }


    public void downloadApk(String url) {
        File file = new File(StorageManager.getInstance().getDownloadDir(), apkFileName);
        // Clears any earlier file, including a partial one left by a cancelled run, before writing
        // again.
        if (file.exists()) {
            file.delete();
        }
        // Without this reset, a previous cancel would stop the new loop at its first chunk, just
        // as the downloadedBytes reset below keeps progress from continuing an old count.
        cancelled = false;
        CenterDialog progressDialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_download, null), -1, -2, Gravity.CENTER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        final NumberProgressBar progress = progressDialog.findViewById(R.id.progress);
        final TextView btnCancel = progressDialog.findViewById(R.id.cancel);
        progress.setProgress(0);
        downloadedBytes = 0;
        // Cancel only raises the flag and closes the dialog. The loop notices the flag on its next
        // chunk, and onFinished is then skipped, so no install starts.
        btnCancel.setOnClickListener(view -> {
            cancelled = true;
            progressDialog.dismiss();
        });

        // progress bar values are in units of 1000 bytes
        downloadFile(url, new DownloadListener() {
            @Override
            public void onFinished(File apkFile) {
                AppInstallUtils.install(activity, apkFile);
                progressDialog.dismiss();
            }

            @Override
            public void onTotal(long total) {
                activity.runOnUiThread(() -> {
                    // Max and progress share a 1000-byte unit. For example, a 5,300,000-byte body
                    // gives a max of 5300, 2,048 bytes read gives progress 2, and an unknown
                    // length of -1 gives a max of 0.
                    progress.setMax(Integer.parseInt(String.valueOf(total / 1000)));
                });
            }

            @Override
            public void onError(String message) {
                activity.runOnUiThread(() -> {
                    ToastUtil.show(message);
                });
                progressDialog.dismiss();
            }

            @Override
            public void onProgress(long length) {
                activity.runOnUiThread(() -> {
                    progress.setProgress(Integer.parseInt(String.valueOf(length / 1000)));
                });
            }
        });

        progressDialog.show();
    }


    private void downloadFile(String url, DownloadListener listener) {
        HttpClient api = new HttpClient();
        api.download(url, null, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(ResponseBody body) {
                // The total is reported before any bytes are read, so the bar's max is set first.
                listener.onTotal(body.contentLength());
                final File file = new File(StorageManager.getInstance().getDownloadDir(), apkFileName);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    InputStream in = body.byteStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = in.read(buffer)) > 0) {
                        // The flag is checked after a chunk is read but before it is written, so
                        // that chunk is dropped.
                        if (cancelled) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, len);
                        downloadedBytes += len;
                        listener.onProgress(downloadedBytes);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    body.close();
                    // After a cancel, the stream is still flushed and closed but no listener
                    // method is called.
                    if (!cancelled) {
                        listener.onFinished(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Read or write failures report a fixed retry message instead of the exception
                    // text.
                    listener.onError("下载失败，请重试");
                }
            }

            @Override
            public void onError(HttpClient.HttpError httpError) {
                // Request-level failures pass on the HttpClient error's own message.
                listener.onError(httpError.getMessage());
            }
        });
    }

    /**
     * Both downloaded and total are byte counts; downloadApk converts them to thousands for the
     * bar.
     */
    public interface DownloadListener {
        void onProgress(long downloaded);
        void onFinished(File apkFile);
        void onTotal(long total);
        void onError(String message);
    }
}
