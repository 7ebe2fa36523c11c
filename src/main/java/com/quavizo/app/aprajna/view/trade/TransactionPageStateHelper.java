package com.quavizo.app.aprajna.view.trade;

import android.view.View;
import android.widget.LinearLayout;

import com.quavizo.app.aprajna.data.TransPage;
import com.quavizo.app.aprajna.view.game.cards.ItemViewFactory;
import com.quavizo.app.aprajna.view.trade.view.AopTransBannerView;
import com.quavizo.app.aprajna.view.trade.view.BannerBinder;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;

/**
 * Builds the trading page's header from marketv2_trading_page: its banner, whose taps jump where
 * each banner points. Without a page (the request failed) the header stays empty.
 */
public class TransactionPageStateHelper {

    private final BaseActivity activity;

    public TransactionPageStateHelper(BaseActivity activity, BaseFragment fragment) {
        this.activity = activity;
    }

    public void bindPage(LinearLayout layout, TransPage page) {
        layout.removeAllViews();
        // No page, or a null or empty banner list, hides the header outright rather than leaving
        // an empty box.
        if (page == null || page.banner == null || page.banner.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // A new banner view is built on every bind, since the old one was removed above.
        AopTransBannerView bannerView = new AopTransBannerView(activity);
        layout.addView(bannerView);
        // A tap reads page.banner at tap time by position and jumps where that banner points.
        new BannerBinder(activity, page.banner, bannerView, true)
                .bind(position -> ItemViewFactory.jumpToBanner(activity, page.banner.get(position)));
    }
}
