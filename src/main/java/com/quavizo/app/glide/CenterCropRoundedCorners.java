/*
 * Center-crops a bitmap to the requested size and then draws it through a shader into a rounded
 * rectangle, as a Glide 3 bitmap transformation. transform first takes a pooled bitmap of the
 * target size and lets TransformationUtils.centerCrop fill it. applyRoundedCorners then paints
 * that crop onto a second ARGB_8888 bitmap, using the corner radius fixed at construction. getId
 * feeds Glide's cache key, so the radius decides whether two instances share cached results.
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

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide圆角 CenterCrop
 */
public class CenterCropRoundedCorners extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    /**
     * Per instance, so each instance keeps the radius from its own constructor call.
     */
    private float radius = 0f;

    public CenterCropRoundedCorners(Context context, int dp) {
        super(context);
        // Radius in pixels, taken from the system display density rather than from the passed
        // context; with density 3.0 and dp 8 it is 24.0.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth,
                                 int outHeight) {
        // Falls back to ARGB_8888 when the source reports no config, so the pool lookup always
        // gets a concrete format.
        Bitmap inBitmap = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Bitmap centerCrop = TransformationUtils.centerCrop(inBitmap, toTransform, outWidth, outHeight);
        return applyRoundedCorners(pool,centerCrop);
    }

    @Override
    public String getId() {
        // The radius is rounded, so 24.0 gives the class name plus "24", and radii of 23.6 and
        // 24.4 produce the same id.
        return CenterCropRoundedCorners.class.getName() + Math.round(radius);
    }

    private Bitmap applyRoundedCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The pool returns null when it has no matching bitmap, so a new one of the same size is
        // created below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        // CLAMP repeats edge pixels, but the rectangle matches the source size exactly, so the
        // shader only samples inside the image.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the area inside the rounded rectangle is painted; pixels in the cut-off corners are
        // left as they were in result.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

}
