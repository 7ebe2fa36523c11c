/*
 * A Glide bitmap transformation that draws the source through a clamped shader into a rounded
 * rectangle of the source's own size, then paints the area outside the corners with cornerColor.
 * outWidth and outHeight are ignored, so nothing is scaled here. getId puts the radius and colour
 * into the cache key, so different settings never share a cached result.
 */
package com.quavizo.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of the image at its own size; the radius is in pixels. The cut-off corners
 * are filled with cornerColor (transparent when none is given), so they blend with the background.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int radius;
    private final int cornerColor;

    public RoundedCornersTransformation(Context context, int radius) {
        this(context, radius, Color.TRANSPARENT);
    }

    public RoundedCornersTransformation(Context context, int radius, int cornerColor) {
        super(context);
        this.radius = radius;
        this.cornerColor = cornerColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // Reuses a pooled ARGB_8888 bitmap of the source's size when one is free, and makes a new
        // one otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        // SRC mode overwrites every pixel, so leftover content in a reused pooled bitmap cannot
        // show through the corners.
        canvas.drawColor(cornerColor, android.graphics.PorterDuff.Mode.SRC);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps the source from its origin, so a rectangle at 0,0 shows it unshifted,
        // cut only at the rounded corners.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // With radius 8 and the default Color.TRANSPARENT (0), the id is the class name followed
        // by "8-0".
        return RoundedCornersTransformation.class.getName() + radius + "-" + cornerColor;
    }
}
