/*
 * Glide 3 transformation that redraws the incoming bitmap inside a rounded rectangle of the same
 * size, with the radius converted from dp to pixels once in the constructor. It does no cropping
 * or scaling: transform ignores outWidth and outHeight and passes the source straight to
 * applyRoundedCorners. That method paints the source through a clamped BitmapShader onto an
 * ARGB_8888 bitmap taken from the pool, or onto a new one. getId builds Glide's cache key from the
 * class name and the rounded radius.
 */
package com.quavizo.app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedCornersTransformation2 extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    /**
     * Per instance, so each instance keeps its own radius, and getId follows this instance's
     * value.
     */
    private float radius = 0f;

    public RoundedCornersTransformation2(Context context, int dp) {
        super(context);
        // Uses the system display density; dp 5 at density 2.0 gives 10.0 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth,
                                 int outHeight) {
        // The output keeps the source's own size: a 300x200 input yields 300x200 whatever size
        // Glide asked for.
        return applyRoundedCorners(pool,toTransform);
    }

    @Override
    public String getId() {
        return RoundedCornersTransformation2.class.getName() + Math.round(radius);
    }

    private Bitmap applyRoundedCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A null from the pool means no bitmap of that size was available, so a fresh one is
        // created below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }
}
