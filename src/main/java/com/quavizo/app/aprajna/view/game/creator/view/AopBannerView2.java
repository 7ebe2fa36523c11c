package com.quavizo.app.aprajna.view.game.creator.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video page's "b" banner (layout aop_banner_view_new2); it works as AopBannerView.
 */
public class AopBannerView2 extends AopBannerView {

    public AopBannerView2(Context context) {
        super(context);
    }

    /**
     * Both constructors defer to AopBannerView's, so the inflated views and their setup are the
     * same.
     */
    public AopBannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Its own type, so VideoBannerBinder can tell the two banners' listeners apart. */
    public interface OnBannerItemClickListener extends AopBannerView.OnBannerItemClickListener {
    }
}
