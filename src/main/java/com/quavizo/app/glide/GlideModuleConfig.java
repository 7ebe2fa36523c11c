/*
 * Glide 3 module that sets the app-wide memory category, the caches, the bitmap pool and the
 * decode format before Glide is built. The memory cache and the bitmap pool both get
 * EventKeys.memoryCacheSize bytes. Builder setters replace earlier values, so the internal-cache
 * factory set last is the disk cache the builder keeps.
 */
package com.quavizo.app.glide;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import com.quavizo.app.constant.EventKeys;

import java.io.File;

public class GlideModuleConfig implements com.bumptech.glide.module.GlideModule {

    @Override
    public void registerComponents(Context context, Glide generatedAppGlideModule) {
        // The memory category is only changed when this runs on the main thread; on any other
        // thread it stays as it was.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            generatedAppGlideModule.setMemoryCategory(MemoryCategory.NORMAL);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Log.e("GlideModuleConfig", EventKeys.memoryCacheSize+"");

        // 256 * 1024 * 1000 = 262,144,000 bytes.
        int externalCache = 256 * 1024 * 1000;
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, externalCache));
        builder.setMemoryCache(new LruResourceCache(EventKeys.memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(EventKeys.memoryCacheSize));

        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);

        // 1024 * 1024 * 1024 = 1,073,741,824 bytes, kept in a "Glide_cache" folder under the app's
        // internal cache.
        int internalCache = 1024 * 1024 * 1024;
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "Glide_cache", internalCache));
    }

    public static File getGlideCacheDir(Context context) {
        // Points at a "Glide_cache" folder under the external cache directory; if
        // getExternalCacheDir returns null, the File constructor treats the name as a relative
        // path.
        return new File(context.getExternalCacheDir(), "Glide_cache");
    }

}
