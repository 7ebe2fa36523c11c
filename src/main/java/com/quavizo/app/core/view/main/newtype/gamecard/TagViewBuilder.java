/*
 * Makes the label views used on game cards: gradient tags coloured from hex strings with two
 * rounded corners, and plain or simple tags inflated from a layout, while applyGradientTag gives
 * an existing TextView the same gradient look. The corner radius is computed once in the
 * constructor and is used by every gradient tag the instance makes.
 */
package com.quavizo.app.core.view.main.newtype.gamecard;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.core.util.ScreenUtil;

/**
 * 标签视图构建器
 * 支持渐变样式与纯体样式标签创建和配置
 */
public  class TagViewBuilder {
    /**
     * Corner radius in pixels, computed from 5dp; since the field is public, changing it after
     * construction affects every tag this builder makes afterwards.
     */
    public float cornerRadius;
    public TagViewBuilder() {
        cornerRadius = ScreenUtil.dp2px(App.getInstance(),5.0f);
    }

    /**
     * 创建渐变样式标签视图
     *
     * @param labelText 标签文本
     * @param textColorHex 文字颜色
     * @param startColorHex 渐变起始颜色
     * @param endColorHex 渐变结束颜色
     * @return 标签视图
     */
    public View createGradientTag(String labelText, String textColorHex, String startColorHex, String endColorHex) {
        // Inflates with the application context and no parent, so the tag has no container until
        // the caller adds it; the text colour and both gradient colours must be strings
        // Color.parseColor accepts.
        View tagView = LayoutInflater.from(App.getInstance()).inflate(R.layout.a_test,null);
        TextView tagText = tagView.findViewById(R.id.tag_text);
        tagText.setText(labelText);
        tagText.setTextColor(Color.parseColor(textColorHex));

        // 创建渐变背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(90);
        gradientDrawable.setColors(new int[]{
                Color.parseColor(startColorHex),
                Color.parseColor(endColorHex)
        });

        // 设置圆角：左上、右上、右下、左下
        float[] corners = {
                0, 0,                    // 左上角
                cornerRadius, cornerRadius,  // 右上角
                0, 0,                    // 右下角
                cornerRadius, cornerRadius   // 左下角
        };
        // The eight values are x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the top-right and bottom-left corners are rounded.
        gradientDrawable.setCornerRadii(corners);
        tagText.setBackground(gradientDrawable);

        return tagView;
    }
    /**
     * Uses the same a_test2 layout as createSimpleTag, but fixes the text colour to the
     * color_ff4e00 resource and the background to a_test_bg5.
     */
    public View createPlainTag(String labelText) {
        View tagView = LayoutInflater.from(App.getInstance()).inflate(R.layout.a_test2,null);
        TextView tagText = tagView.findViewById(R.id.tag_text);
        tagText.setText(labelText);
        tagText.setTextColor(ResourceUtils.getColor(R.color.color_ff4e00));
        tagText.setBackgroundResource(R.drawable.a_test_bg5);
        return tagView;
    }

    /**
     *  改变标签创建样式来进行数据赋值
     */
    public void applyGradientTag(TextView tagText, String labelText, String textColorHex, String startColorHex, String endColorHex) {

        // Restyles a TextView that is already in a layout instead of inflating a new one, using
        // the same gradient and corner rules as createGradientTag.
        tagText.setText(labelText);
        tagText.setTextColor(Color.parseColor(textColorHex));

        // 创建渐变背景
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(90);
        gradientDrawable.setColors(new int[]{
                Color.parseColor(startColorHex),
                Color.parseColor(endColorHex)
        });

        // 设置圆角：左上、右上、右下、左下
        float[] corners = {
                0, 0,                    // 左上角
                cornerRadius, cornerRadius,  // 右上角
                0, 0,                    // 右下角
                cornerRadius, cornerRadius   // 左下角
        };
        gradientDrawable.setCornerRadii(corners);
        tagText.setBackground(gradientDrawable);

    }

    /**
     * 创建简单样式标签视图
     *
     * @param labelText 标签文本
     * @return 标签视图
     */
    public View createSimpleTag(String labelText) {
        // Only the text is set here; the colours and background come from the a_test2 layout
        // itself.
        View tagView = LayoutInflater.from(App.getInstance()).inflate(R.layout.a_test2,null);
        TextView tagText = tagView.findViewById(R.id.tag_text);
        tagText.setText(labelText);
        return tagView;
    }
}
