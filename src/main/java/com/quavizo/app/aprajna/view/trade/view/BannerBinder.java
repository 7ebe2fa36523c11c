/*
 * Keeps a banner list, a banner view and an autoplay flag from construction. bind hides the view
 * for a null or empty list; otherwise it binds with a 5-second interval and attaches the click
 * listener.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.view.View;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.vm.main.data.MainPageData;

import java.util.List;

/**
 * 轮播图绑定
 * */
public class BannerBinder {
    private List<MainPageData.BannerData> banners;
    private AopTransBannerView bannerView;
    private boolean autoPlay;

    public BannerBinder(BaseActivity activity, List<MainPageData.BannerData> bannerDataList, AopTransBannerView bannerView, boolean autoPlay) {
        this.autoPlay = autoPlay;
        banners = bannerDataList;
        this.bannerView = bannerView;
    }

    public void bind( AopTransBannerView.OnBannerItemClickListener listener) {
        if (banners == null || banners.isEmpty()) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        // The interval is set before binding so that the timer started inside bindBanners already
        // uses it.
        bannerView.setScrollInterval(5).self().bindBanners(banners, autoPlay);
        bannerView.setOnBannerItemClickListener(listener);
    }
}
