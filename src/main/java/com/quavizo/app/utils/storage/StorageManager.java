/*
 * Resolves the app's storage folders under its internal files and cache directories.
 */
package com.quavizo.app.utils.storage;

import android.content.Context;

import com.quavizo.app.App;

import java.io.File;

/**
 * Where the app keeps its files: the config folder (ConfigFileReader), the cache and downloads.
 */
public class StorageManager {

    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    public static File getConfigDir(Context context) {
        // Only the path is built here; ConfigFileReader.put creates the folder when it first
        // writes.
        return new File(context.getFilesDir(), "config");
    }

    public static File getCacheDir(Context context) {
        // The system may clear this folder when storage runs low.
        return context.getCacheDir();
    }

    public String getConfigPath(Context context) {
        return getConfigDir(context).getPath();
    }

    public File getDownloadDir() {
        File dir = new File(App.getInstance().getFilesDir(), "download");
        // Created on every call, so callers can write into it right away.
        dir.mkdirs();
        return dir;
    }
}
