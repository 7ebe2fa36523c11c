package com.quavizo.app.core.data.model.nodata;

import android.support.v7.widget.RecyclerView;

/**
 * The placeholder row of an empty list: an icon, an optional word and how the row is laid out
 * (layout 2 wraps its content below a top padding; any other value fills the list).
 */
public class EmptyDataVo {

    private final int emptyResourceId;
    private String emptyWord;
    /**
     * Defaults to the platform's darker grey. There is no setter, so every placeholder uses this
     * colour.
     */
    private int resEmptyWordColor = android.R.color.darker_gray;
    private int layoutWidth;
    private int paddingTop;
    private OnLayoutListener onLayoutListener;

    public EmptyDataVo(int emptyResourceId) {
        this.emptyResourceId = emptyResourceId;
    }

    public int getEmptyResourceId() {
        return emptyResourceId;
    }

    public String getEmptyWord() {
        return emptyWord;
    }

    public int getResEmptyWordColor() {
        return resEmptyWordColor;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    /**
     * The argument is stored as layoutWidth. A value of 2 wraps the content below paddingTop;
     * anything else, the default 0 included, fills the list.
     */
    public EmptyDataVo setLayout(int layout) {
        this.layoutWidth = layout;
        return this;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * Each setter returns this, so calls chain, as in new
     * EmptyDataVo(id).setLayout(2).setPaddingTop(p).
     */
    public EmptyDataVo setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public OnLayoutListener getOnLayoutListener() {
        return onLayoutListener;
    }

    public EmptyDataVo setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
        return this;
    }

    /** Lets a screen adjust the placeholder row before its size is applied. */
    public interface OnLayoutListener {
        void onLayout(RecyclerView.ViewHolder holder);
    }
}
