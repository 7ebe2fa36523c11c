/*
 * Wraps a ViewPager, a row of dots and a game-name label in one RelativeLayout inflated from
 * aop_banner_new1. setPageLimit only stores a count and init hands it to the pager, so init must
 * run after setPageLimit for the count to apply. setData builds the dots, the adapter and the page
 * listener from one list. Both the page listener and the first select call go through select, so
 * the dots and the label follow the shown page. Taps go through the one listener field, which is
 * read at click time, so a listener set after setData still gets them.
 */
package com.quavizo.app.aprajna.view.game.creator.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

/**
 * The video page's banner: one page per video (cover and play count), a dot per page, and the
 * shown video's game name when asked for. Set up as setPageLimit(n).init().setData(list, showName).
 */
public class AopBannerView extends RelativeLayout {

    private final ViewPager viewPager;
    private final LinearLayout pointsGroup;
    private final TextView gameNameView;
    /**
     * Stays 1 when setPageLimit is never called; init passes it to the pager unchanged.
     */
    private int pageLimit = 1;
    private OnBannerItemClickListener listener;

    public AopBannerView(Context context) {
        this(context, null);
    }

    public AopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout's children to this view, which is why findViewById on
        // this view finds the three children below.
        LayoutInflater.from(context).inflate(R.layout.aop_banner_new1, this, true);
        viewPager = findViewById(R.id.layout_banner_viewpager);
        pointsGroup = findViewById(R.id.layout_banner_points_group);
        gameNameView = findViewById(R.id.game_name);
    }

    /** How many pages on each side of the shown one are kept built. */
    public AopBannerView setPageLimit(int limit) {
        pageLimit = limit;
        return this;
    }

    public AopBannerView init() {
        viewPager.setOffscreenPageLimit(pageLimit);
        return this;
    }

    public void setData(List<VideoPage.VideoItem> items, boolean showName) {
        // Clears the dots of any earlier call so a second setData does not stack them; afterwards
        // there is exactly one dot per item.
        pointsGroup.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            // Each dot is 5dp square with a 5dp left margin, so three items give three dots, each
            // 5dp from the one before.
            int size = ScreenUtil.dp2px(getContext(), 5f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size;
            dot.setLayoutParams(params);
            pointsGroup.addView(dot);
        }
        // One item or none hides the dots, since there is no page to switch to.
        pointsGroup.setVisibility(items.size() > 1 ? VISIBLE : GONE);
        gameNameView.setVisibility(showName ? VISIBLE : GONE);
        // Drops the listener of an earlier setData, whose select would still index the old list on
        // page changes.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(items, position);
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is its own view, because instantiateItem returns the inflated
                // view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.aop_item_banner, container, false);
                VideoPage.VideoItem item = items.get(position);
                GlideUtils.loadCenterCropImage(getContext(), item.pic, (ImageView) page.findViewById(R.id.top_bg), R.mipmap.img_placeholder_v_2);
                ((TextView) page.findViewById(R.id.num)).setText(DateUtils.formatCount(item.play_count) + "播放");
                // position is captured per page, so the listener gets the index into items of the
                // page that was tapped.
                page.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.itemClick(position);
                    }
                });
                // The adapter must add the page to the container itself; the view is then returned
                // as the page's key.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pairs with the addView in instantiateItem; the pager calls it for pages that
                // fall outside pageLimit of the shown one.
                container.removeView((View) object);
            }
        });
        // Marks the first dot and sets the first name before any swipe happens. items must hold at
        // least one entry, because get(0) on an empty list throws.
        select(items, 0);
    }

    private void select(List<VideoPage.VideoItem> items, int position) {
        for (int i = 0; i < pointsGroup.getChildCount(); i++) {
            // Only the dot at position gets the white background and every other dot gets the
            // other drawable, so exactly one dot is marked.
            pointsGroup.getChildAt(i).setBackgroundResource(i == position ? R.drawable.a_test_bg_white : R.drawable.a_test_bg_d7d7);
        }
        // The label text is set even when showName has hidden the label.
        gameNameView.setText(items.get(position).gamename);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        // Replaces any earlier listener; null stops tap callbacks, because the click handler
        // checks for it.
        this.listener = listener;
    }

    public interface OnBannerItemClickListener {
        /**
         * position is an index into the list last passed to setData.
         */
        void itemClick(int position);
    }
}
