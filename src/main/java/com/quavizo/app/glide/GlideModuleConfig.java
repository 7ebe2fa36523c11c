package com.quavizo.app.glide;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import c.b.a.j;
import c.b.a.k;
import c.b.a.l;
import c.b.a.r.i.m.f_2;
import c.b.a.r.i.n.g;
import c.b.a.r.i.n.h;

import com.quavizo.app.constant.EventKeys;

import java.io.File;

/**
 * Configures Glide caches and bitmap format for the whole app.
 */
public class GlideModuleConfig implements c.b.a.s.a_2 {

    @Override
    public void a(Context context, j generatedAppGlideModule) {
        // Memory category is set only when called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            generatedAppGlideModule.a(l.NORMAL);
        }
    }

    @Override
    public void a(Context context, k builder) {
        Log.e("GlideModuleConfig", EventKeys.memoryCacheSize+"");

        // 256 * 1024 * 1000 = 262,144,000 bytes, about 250 MB for the external disk cache.
        int externalCache = 256 * 1024 * 1000;
        builder.a(new g(context, externalCache));
        builder.a(new h(EventKeys.memoryCacheSize));
        builder.a(new f_2(EventKeys.memoryCacheSize));

        // RGB_565 halves pixel memory compared with ARGB_8888 but drops the alpha channel.
        builder.a(c.b.a.r.a_2.PREFER_RGB_565);

        // 1024 * 1024 * 1024 bytes = 1 GB for the internal Glide_cache disk cache.
        int internalCache = 1024 * 1024 * 1024;
        builder.a(new c.b.a.r.i.n.f_2(context, "Glide_cache", internalCache));
    }

    public static File getGlideCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "Glide_cache");
    }

}
