/*
 * Serves the UnicornImageLoader interface with Glide. loadImage starts an asynchronous bitmap load
 * and reports the result or the failure to the given listener. loadImageSync returns null without
 * loading anything.
 */
package com.quavizo.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideUnicornImageLoader implements UnicornImageLoader {

	private Context context;

	public GlideUnicornImageLoader(Context context) {
		// Keeps only the application context, so requests follow the application's lifecycle
		// rather than an activity's.
		this.context = context.getApplicationContext();
	}

	@Override
	public void loadImage(String uri, int width, int height, final ImageLoaderListener callback) {
		int w = Integer.MIN_VALUE;
		int h = Integer.MIN_VALUE;
		// Both sizes must be positive; otherwise both stay at Integer.MIN_VALUE, the value of
		// Glide's Target.SIZE_ORIGINAL, and the image loads at full size.
		if (width > 0 && height > 0) {
			w = width;
			h = height;
		}
		Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(w, h) {
			@Override
			public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
				// A null listener is allowed; the bitmap is then dropped.
				if (callback != null) {
					callback.onLoadComplete(bitmap);
				}
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				if (callback != null) {
					callback.onLoadFailed(e);
				}
			}
		});
	}

	@Nullable
	@Override
	public Bitmap loadImageSync(String uri, int width, int height) {
		return null;
	}
}
