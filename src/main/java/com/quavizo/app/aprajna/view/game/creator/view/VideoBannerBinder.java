/*
 * Fills one of two banner view kinds with a list of video items and wires its click listener. Each
 * constructor stores only its own banner, so it pairs with the bindBanner overload taking that
 * banner's listener type, while the other banner field stays unset. A null or empty list hides the
 * banner instead of filling it.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.view.View;

import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.base.BaseActivity;

import java.util.List;

public class VideoBannerBinder {
    private boolean autoPlay;
    private List<VideoPage.VideoItem> videoItems;
    private AopBannerView banner;
    private AopBannerView2 secondBanner;

    /**
     * The activity argument is accepted but not stored.
     */
    public VideoBannerBinder(BaseActivity _mActivity, List<VideoPage.VideoItem> videoItems, AopBannerView aopBannerView, boolean autoPlay) {
        this.autoPlay = autoPlay;
        this.videoItems = videoItems;
        banner=aopBannerView;
    }

    public void bindBanner(AopBannerView.OnBannerItemClickListener onBannerItemClickListener){

        if (videoItems!=null&&!videoItems.isEmpty()){
            // Page limit is set before init, and setData passes the stored autoPlay flag.
            banner.setPageLimit(5)
                    .init()
                    .setData(videoItems,this.autoPlay);
            banner.setOnBannerItemClickListener(onBannerItemClickListener);
        }else {
            banner.setVisibility(View.GONE);
        }
    }


    /**
     * Same as the first constructor, but keeps the second banner kind.
     */
    public VideoBannerBinder(BaseActivity _mActivity, List<VideoPage.VideoItem> videoItems, AopBannerView2 secondBanner, boolean autoPlay) {
        this.autoPlay = autoPlay;
        this.videoItems = videoItems;
        this.secondBanner = secondBanner;
    }

    public void bindBanner(AopBannerView2.OnBannerItemClickListener onBannerItemClickListener){

        if (videoItems!=null&&!videoItems.isEmpty()){

            secondBanner.setPageLimit(5)
                    .init()
                    .setData(videoItems,this.autoPlay);
            secondBanner.setOnBannerItemClickListener(onBannerItemClickListener);
        }else {
            // A null or empty list collapses this banner with GONE so it takes no layout space.
            secondBanner.setVisibility(View.GONE);
        }
    }
}
