/*
 * Static helpers that start Glide 3 bitmap loads into an ImageView from a URL string, a File or a
 * drawable resource id. Each public method first asks isInvalidContext and returns silently for a
 * null context or a finished or destroyed activity. The default and fixed-radius variants delegate
 * to one another. Rounded loads go through RoundedCornersTransformation with a density-scaled
 * radius and a corner color, or through RoundedCornersTransformation2 with a dp radius; other
 * loads apply only centerCrop or fitCenter. The resource and file loaders wrap their work in
 * try/catch and only print exceptions.
 */
package com.quavizo.app.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.util.ScreenUtil;

import java.io.File;

/**
 * Glide工具类
 *
 * <p>包含圆角 / 图片文件
 */
public class GlideUtils {

    /**
     * 载入图片
     */
    public static void loadImage(Context context, String src, ImageView imageView, int imageLoadingResource) {
        if (isInvalidContext(context)) {
            return;
        }
        // Radius 0 with white as the corner color; the placeholder is the caller's resource.
        loadRoundedImageWithColor(context, src, imageView, imageLoadingResource, 0, R.color.white);
    }
    
    public static void loadCenterCropImage(Context context, String src, ImageView imageView, int imageLoadingResource){
        if (isInvalidContext(context)) {
            return;
        }
        // asBitmap makes Glide decode a still bitmap, so an animated GIF shows only its first
        // frame.
        com.bumptech.glide.BitmapTypeRequest<String> objectRequestBuilder = Glide.with(context)
                .load(src).asBitmap();
        objectRequestBuilder.centerCrop();
        objectRequestBuilder.placeholder(imageLoadingResource);
        objectRequestBuilder.into(imageView);
    }

    /**
     * 载入图片-默认占位图
     */
    public static void loadImageDefault(Context context, String src, ImageView imageView) {
        if (isInvalidContext(context)) {
            return;
        }
        // Goes through loadRoundedImage, which adds a 5 dp radius, so default images come out
        // rounded as well.
        loadRoundedImage(context, src, imageView, R.mipmap.ic_placeholder);
    }

    /**
     * 载入圆角图片-带圆角颜色
     */
    public static void loadRoundedImageWithColor(Context context, final String src, final ImageView imageView, final int imageLoadingResource, final int radius, int color) {
        if (isInvalidContext(context)) {
            return;
        }

        com.bumptech.glide.BitmapTypeRequest<String> objectRequestBuilder = Glide.with(context)
                .load(src).asBitmap();
        objectRequestBuilder.placeholder(imageLoadingResource);
        // The int cast truncates: radius 5 at density 2.75 gives 13.75, stored as 13; radius 0
        // stays 0.
        int roundCorners = (int) (radius * ScreenUtil.getDensity(context));
        // color is a resource id resolved to an ARGB value here; an unknown id makes getColor
        // throw Resources.NotFoundException.
        objectRequestBuilder.transform(new RoundedCornersTransformation(context, roundCorners, ContextCompat.getColor(context, color)));

        objectRequestBuilder.into(imageView);
    }

    /**
     * 载入圆角图片
     */
    public static void loadRoundedImage(Context context, String src, ImageView imageView, int imageLoadingResource) {
        if (isInvalidContext(context)) {
            return;
        }
        // Fixed radius of 5 dp; RoundedCornersTransformation2 converts it to pixels itself.
        loadRoundedImageWithRadius(context, src, imageView, imageLoadingResource, 5);
    }

    /**
     * 载入图片-默认占位图
     */
    public static void loadCenterCropImageDefault(Context context, String src, ImageView imageView) {
        if (isInvalidContext(context)) {
            return;
        }
        loadCenterCropImage(context, src, imageView, R.mipmap.ic_placeholder);
    }

    /**
     * 载入圆角图片-带圆角radius
     */
    public static void loadRoundedImageWithRadius(Context context, String src, ImageView imageView, int imageLoadingResource, int radius) {
        if (isInvalidContext(context)) {
            return;
        }

        com.bumptech.glide.BitmapTypeRequest<String> objectRequestBuilder = Glide.with(context)
                .load(src)
                .asBitmap();
        objectRequestBuilder.centerCrop();
        // radius is passed on in dp here, unlike loadRoundedImageWithColor, which scales it by
        // density first.
        objectRequestBuilder.transform(new RoundedCornersTransformation2(context, radius));
        objectRequestBuilder.placeholder(imageLoadingResource);
        objectRequestBuilder.into(imageView);
    }

    /**
     * 载入本地图片-CenterCrop
     * 资源图片
     */
    public static void loadResourceCenterCrop(Context context, int resId, ImageView imageView) {
        try {
            if (isInvalidContext(context)) {
                return;
            }
            com.bumptech.glide.BitmapTypeRequest<Integer> integerRequestBuilder = Glide.with(context)
                    .load(resId)
                    .asBitmap();
            // fitCenter scales the whole resource to fit inside the view, keeping its aspect
            // ratio, without cropping.
            integerRequestBuilder.fitCenter();
            integerRequestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载 文件图片
     */
    public static void loadFileImage(Context context, String url, ImageView imageView){
        try {
            if (isInvalidContext(context)) {
                return;
            }
            com.bumptech.glide.BitmapTypeRequest<File> objectRequestBuilder = Glide.with(context)
                    .load(new File(url))
                    .asBitmap();
            objectRequestBuilder.centerCrop();
            objectRequestBuilder.into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 载入本地图片
     * 资源图片
     */
    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        try {
            if (isInvalidContext(context)) {
                return;
            }
            com.bumptech.glide.BitmapTypeRequest<Integer> integerRequestBuilder = Glide.with(context)
                    .load(resId)
                    .asBitmap();
            // centerCrop fills the view and cuts off the overflow on the longer side.
            integerRequestBuilder.centerCrop();
            integerRequestBuilder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a load must not start: for a null context, or for an activity that is
     * destroyed (API 17 and up) or finishing (older). Glide 3 throws when a load is started for a
     * destroyed activity, and this check avoids that. Other contexts, including the application
     * context, always pass.
     */
    private static boolean isInvalidContext(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            // Activity.isDestroyed exists only from API 17, so older devices fall back to
            // isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((Activity) context).isDestroyed();
            } else {
                return ((Activity) context).isFinishing();
            }
        }
        return false;
    }

}
