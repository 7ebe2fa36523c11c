/*
 * Hosts the newer banner carousel on an AutoHeightViewPager with indicator dots, an optional
 * divider and timed auto-advance. setBannerList copies the entries, rebuilds the dots, installs a
 * single page listener and a new NewBannerAdapter, and starts the pager far from item 0 so it can
 * be swiped both ways. The gameStyle flag chooses between a game-info layout with dots and divider
 * and a picture-only layout with a scaling page effect. Auto-advance is a one-shot RxJava timer
 * restarted whenever the pager returns to idle; a drag cancels it until the pager settles.
 */
package com.quavizo.app.widget.banner.newtype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.vm.main.data.MainPageData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自定义轮播图 View
 */
public class NewBannerView extends RelativeLayout {

    AutoHeightViewPager viewPager;
    LinearLayout pointsGroup;
    private NewBannerAdapter adapter;
    private int currentPosition;
    private int intervalSeconds = 10;
    private int selectedDotRes = R.drawable.a_test_bg_5400;
    private int defaultDotRes = R.drawable.a_test_bg_d7d7;
    private List<MainPageData.BannerData> banners;
    /**
     * Set when a drag begins or the timer fires. The idle handler starts a new timer only while it
     * is true, and a delivered timer does nothing if it is already true.
     */
    private boolean userDragging = false;
    private CompositeDisposable disposables;
    public OnNewBannerItemClickListener itemClickListener;
    View divider;

    public void setOnBannerItemClickListener(OnNewBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public NewBannerView(Context context) {
        this(context, null);
    }

    public NewBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void startAutoScroll() {
        disposables = new CompositeDisposable();
        userDragging = false;
        // One-shot delay scheduled on the io scheduler and delivered on the main thread. Advancing
        // one page makes the pager settle and go idle, which restarts this timer and so repeats
        // the cycle.
        Disposable disposable = Observable.timer(intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (userDragging) {
                            return;
                        }
                        userDragging = true;
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                });
        disposables.add(disposable);
    }

    private void pauseAutoScroll() {
        userDragging = true;
    }

    public NewBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.common_banner_new, this, true);
        viewPager = findViewById(R.id.layout_banner_viewpager);
        pointsGroup = findViewById(R.id.layout_banner_points_group);
        divider = findViewById(R.id.line);

        // Leaves a 20 px gap between adjacent pages.
        viewPager.setPageMargin(20);
    }

    public NewBannerView setIntervalSeconds(int seconds) {
        intervalSeconds = seconds;
        return this;
    }

    /**
     * A null list is ignored; an empty list stops the timer and hides the whole view.
     */
    public void setBannerList(List<? extends MainPageData.BannerData> list, boolean gameStyle) {
        if (list == null) {
            return;
        }
        stopAutoScroll();
        if (list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        banners = new ArrayList<>();
        this.banners.clear();
        banners.addAll(list);
        final int count = banners.size();
        if (pointsGroup.getChildCount() != 0) {
            pointsGroup.removeAllViewsInLayout();
        }
        for (int i = 0; i < count; i++) {
            View v = new View(getContext());
            v.setBackgroundResource(defaultDotRes);
            // Each dot is 10 dp wide and 5 dp tall, with 5 dp of left spacing, centered in the
            // row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 10)
                    , ScreenUtil.dp2px(getContext(), 5));
            lp.leftMargin = ScreenUtil.dp2px(getContext(), 5);
            lp.gravity = Gravity.CENTER;
            v.setLayoutParams(lp);
            v.setEnabled(false);
            pointsGroup.addView(v);
        }
        // At least one dot exists because an empty list returned earlier.
        pointsGroup.getChildAt(0).setBackgroundResource(selectedDotRes);
        viewPager.clearOnPageChangeListeners();
        // Keeps up to three pages attached on each side of the current one.
        viewPager.setOffscreenPageLimit(3);
        if (!gameStyle) {
            // The scaling effect is installed only for the picture-only style.
            viewPager.setPageTransformer(true, new ScalePageTransformer());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // State 1 is dragging: the flag is set so a timer already delivering does
                    // nothing, and the pending timer is disposed.
                    case 1:
                        pauseAutoScroll();
                        if (disposables != null) {
                            disposables.clear();
                        }
                        break;
                    // State 0 is idle: a new timer starts only when the flag is set, after a drag
                    // or after the timer's own advance.
                    case 0:
                        if (userDragging) {
                            startAutoScroll();
                        }
                        break;
                    case 2:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Folds the item onto the dot row; for example, item 302 with 3 entries selects
                // dot 2.
                final int newPosition = position % count;
                currentPosition = newPosition;
                for (int i = 0; i < pointsGroup.getChildCount(); i++) {
                    pointsGroup.getChildAt(i).setBackgroundResource(defaultDotRes);
                }
                pointsGroup.getChildAt(newPosition).setBackgroundResource(selectedDotRes);

                // Looks up the attached pager child at newPosition and, if one exists, copies its
                // measured height into the pager's layout params. The cast requires the pager's
                // parent to be a LinearLayout.
                View itemView = viewPager.getChildAt(newPosition);
                if (itemView != null) {
                    int itemHeight = itemView.getMeasuredHeight();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.height = itemHeight;
                    viewPager.setLayoutParams(layoutParams);
                }
            }
        });
        // Passes gameStyle as the adapter's showGameInfo and the entry count as its mode.
        adapter = new NewBannerAdapter(gameStyle, banners, count);
        viewPager.setAdapter(adapter);
        // Starts at 100 times the list size, a multiple of it, so the first entry shows and dot 0
        // stays correct; for example, 3 banners start at item 300, and 300 % 3 = 0.
        viewPager.setCurrentItem(banners.size() * 100);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(position -> {
            if (itemClickListener == null) {
                return;
            }
            itemClickListener.onBannerItemClick(position);
        });
        // The dot visibility set here is overridden by the gameStyle block below, while the
        // size-based timer decision stands.
        if (banners.size() > 1) {
            startAutoScroll();
            pointsGroup.setVisibility(View.VISIBLE);
        } else {
            pointsGroup.setVisibility(View.GONE);
        }
        // Game style shows dots unless there is exactly one banner and always shows the divider;
        // picture-only style hides both.
        if (gameStyle) {
            if (banners.size() != 1) {
                pointsGroup.setVisibility(View.VISIBLE);
            } else {
                pointsGroup.setVisibility(GONE);
            }
            divider.setVisibility(VISIBLE);
        } else {
            pointsGroup.setVisibility(View.GONE);
            divider.setVisibility(GONE);
        }
    }

    public void stopAutoScroll() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public NewBannerView self() {
        return this;
    }

    /**
     * Shrinks pages vertically by their distance from center: scaleY = 0.8 + (1 - |position|) *
     * 0.2. A page at -0.5 or 0.5 is at 0.9, the centered page at 1.0, and pages at or beyond ±1
     * stay at 0.8.
     */
    class ScalePageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.8f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position >= 1 || position <= -1) {
                view.setScaleY(MIN_SCALE);
            } else if (position < 0) {//左侧页面
                view.setScaleY(MIN_SCALE + (1 + position) * (1 - MIN_SCALE));
            } else {
                view.setScaleY(MIN_SCALE + (1 - position) * (1 - MIN_SCALE));
            }
        }
    }

    public interface OnNewBannerItemClickListener {
        void onBannerItemClick(int position);
    }
}
