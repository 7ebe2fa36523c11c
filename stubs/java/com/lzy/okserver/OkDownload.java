// Stand-in for OkServer's OkDownload: one download task per tag, run on a small thread pool.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class OkDownload {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Map<String, DownloadTask> TASKS = new HashMap<>();

    private OkDownload() {
    }

    public static synchronized DownloadTask request(String tag, GetRequest<File> request) {
        DownloadTask task = TASKS.get(tag);
        if (task == null) {
            Progress progress = new Progress();
            progress.tag = tag;
            progress.url = request.getUrl();
            task = restore(progress);
        }
        return task;
    }

    /** The task of a saved download, made anew from its progress when none is running. */
    public static synchronized DownloadTask restore(Progress progress) {
        DownloadTask task = TASKS.get(progress.tag);
        if (task == null) {
            task = new DownloadTask(progress, EXECUTOR);
            TASKS.put(progress.tag, task);
        }
        return task;
    }
}
