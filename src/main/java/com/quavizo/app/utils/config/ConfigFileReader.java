package com.quavizo.app.utils.config;

import android.content.Context;

import com.quavizo.app.utils.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text values kept as files in a folder, one file a key (drafts, cached page frames and styles).
 * By default the folder is StorageManager.getConfigDir.
 */
public class ConfigFileReader {

    private final File dir;

    private ConfigFileReader(File dir) {
        this.dir = dir;
    }

    public static ConfigFileReader get(File dir) {
        return new ConfigFileReader(dir);
    }

    public static ConfigFileReader get(Context context) {
        return get(StorageManager.getConfigDir(context));
    }

    public static ConfigFileReader of(String path) {
        return get(new File(path));
    }

    public void put(String key, String value) {
        // Creates the folder on the first write; if that fails, the IOException below is only
        // printed.
        dir.mkdirs();
        // Overwrites the whole file; the key is used as a file name and value must not be null.
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value stored under key, or null if there is none. */
    public String get(String key) {
        File file = new File(dir, key);
        // A missing key, or a folder by that name, reads as null.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A read error reads as null, the same as a missing key.
            return null;
        }
    }

    public void remove(String key) {
        // Removing a missing key does nothing.
        new File(dir, key).delete();
    }
}
