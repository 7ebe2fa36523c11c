// Stand-in for OkServer's DownloadTask: downloads one URL into folder/fileName over OkHttp,
// resuming a partial file with a Range request, and reports to its listeners on the main thread.
package com.lzy.okserver.download;

import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private static final long REPORT_INTERVAL_MS = 300;

    public final Progress progress;
    private final ExecutorService executor;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile boolean running;
    private volatile boolean pauseRequested;

    public DownloadTask(Progress progress, ExecutorService executor) {
        this.progress = progress;
        this.executor = executor;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    /** Puts the task's progress in the download table, where DownloadManager finds it. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        pauseRequested = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        post(listener -> listener.onStart(progress));
        executor.execute(this);
    }

    public void pause() {
        pauseRequested = true;
        if (!running && progress.status == Progress.WAITING) {
            progress.status = Progress.PAUSE;
            post(listener -> listener.onProgress(progress));
        }
    }

    @Override
    public void run() {
        try {
            final File file = download();
            if (file == null) {
                progress.status = Progress.PAUSE;
                post(listener -> listener.onProgress(progress));
            } else {
                progress.status = Progress.FINISH;
                progress.fraction = 1f;
                post(listener -> listener.onFinish(file, progress));
            }
        } catch (Exception e) {
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(listener -> listener.onError(progress));
        } finally {
            running = false;
        }
    }

    /** Returns the finished file, or null when paused first. */
    private File download() throws IOException {
        if (TextUtils.isEmpty(progress.fileName)) {
            String last = Uri.parse(progress.url).getLastPathSegment();
            progress.fileName = TextUtils.isEmpty(last) ? "download" : last;
        }
        File folder = TextUtils.isEmpty(progress.folder)
                ? new File(Environment.getExternalStorageDirectory(), "download") : new File(progress.folder);
        folder.mkdirs();
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getPath();
        long offset = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(progress.url);
        if (offset > 0) {
            request.header("Range", "bytes=" + offset + "-");
        }
        try (Response response = OkGo.getClient().newCall(request.build()).execute()) {
            if (response.code() == 416 && offset > 0 && offset == progress.totalSize) {
                return file;
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            boolean append = offset > 0 && response.code() == 206;
            if (!append) {
                offset = 0;
            }
            ResponseBody body = response.body();
            progress.totalSize = body.contentLength() < 0 ? -1 : offset + body.contentLength();
            progress.currentSize = offset;
            progress.status = Progress.LOADING;
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (pauseRequested) {
                        return null;
                    }
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    if (progress.totalSize > 0) {
                        progress.fraction = progress.currentSize * 1f / progress.totalSize;
                    }
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= REPORT_INTERVAL_MS) {
                        lastReport = now;
                        post(listener -> listener.onProgress(progress));
                    }
                }
            }
        }
        return file;
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(final Event event) {
        final List<DownloadListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners.values());
        }
        OkGo.runOnMain(() -> {
            for (DownloadListener listener : targets) {
                event.send(listener);
            }
        });
    }
}
