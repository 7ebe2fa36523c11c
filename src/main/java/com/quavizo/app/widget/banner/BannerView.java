/*
 * Displays a looping image carousel with indicator dots and timed auto-advance. setBannerList
 * rebuilds the dots from the entry count, replaces the page listener and the adapter, and starts
 * the timer when more than one entry is held. The pages are the ImageViews in the imageViews list,
 * which the adapter shares and setImageProvider refills. Auto-advance is a single-shot RxJava
 * timer restarted each time the pager returns to idle, and a user drag cancels it until the pager
 * settles. Clicks travel from the adapter's folded index to the public itemClickListener.
 */
package com.quavizo.app.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.util.ScreenUtil;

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
public class BannerView extends RelativeLayout {

    ViewPager viewPager;
    LinearLayout pointsGroup;
    private BannerImageAdapter adapter;
    private int currentPosition;
    /**
     * Delay in seconds before each automatic page advance; setIntervalSeconds changes it for
     * timers started afterwards.
     */
    private int intervalSeconds = 10;
    private List<ImageView> imageViews;
    private int selectedDotRes = R.drawable.shape_dots_select;
    private int defaultDotRes = R.drawable.shape_dots_default;
    private List<BannerVo> banners;
    /**
     * Also set when the timer has fired, not only on a drag. True means the pending advance is
     * spent or cancelled, and it tells the idle handler to start a fresh timer.
     */
    private boolean userDragging = false;
    /**
     * A new instance is made on every start; stopAutoScroll and the drag handler clear the current
     * one, which disposes its pending timer.
     */
    private CompositeDisposable disposables;
    public OnBannerItemClickListener itemClickListener;

    public void setOnBannerItemClickListener(OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void startAutoScroll() {
        disposables = new CompositeDisposable();
        userDragging = false;
        // Fires once after intervalSeconds and delivers on the main thread. Advancing one page
        // makes the pager settle and go idle, where the listener sees the flag set and calls this
        // method again, so the cycle repeats.
        Disposable disposable = Observable.timer(intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Skips the advance if a drag began after this timer was scheduled.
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

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.common_banner, this, true);
        imageViews = new ArrayList<>();
        viewPager = findViewById(R.id.layout_banner_viewpager);
        pointsGroup = findViewById(R.id.layout_banner_points_group);
    }

    public BannerView setIntervalSeconds(int seconds) {
        intervalSeconds = seconds;
        return this;
    }

    /**
     * A null list leaves the current state untouched, while an empty list stops scrolling and
     * hides the whole view.
     */
    public void setBannerList(List<? extends BannerVo> list) {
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
        // count is taken before any doubling and drives the dots, the modulo in onPageSelected and
        // the adapter's mode.
        final int count = banners.size();
        //当只有两条数据时，数据加倍
        if (count == 2) {
            // After this, banners holds four entries while count stays 2, so two dots are drawn
            // and the size check below still passes.
            banners.addAll(list);
        }
        if (pointsGroup.getChildCount() != 0) {
            pointsGroup.removeAllViewsInLayout();
        }
        for (int i = 0; i < count; i++) {
            View v = new View(getContext());
            v.setBackgroundResource(defaultDotRes);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 5), ScreenUtil.dp2px(getContext(), 5));
            lp.leftMargin = 10;
            v.setLayoutParams(lp);
            v.setEnabled(false);
            pointsGroup.addView(v);
        }
        // count is at least 1 here because an empty list returned earlier, so child 0 exists.
        pointsGroup.getChildAt(0).setBackgroundResource(selectedDotRes);
        // Clearing first stops repeated setBannerList calls from stacking listeners on the same
        // pager.
        viewPager.clearOnPageChangeListeners();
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
                    // State 0 is idle: a new timer starts only if the flag is set, that is, after
                    // a drag or after the timer's own advance.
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
                // Folds the pager position onto the dot row; for example, page 7 with 3 entries
                // lights dot 1.
                final int newPosition = position % count;
                currentPosition = newPosition;
                for (int i = 0; i < pointsGroup.getChildCount(); i++) {
                    pointsGroup.getChildAt(i).setBackgroundResource(defaultDotRes);
                }
                pointsGroup.getChildAt(newPosition).setBackgroundResource(selectedDotRes);
            }
        });
        // The entry count is passed as the adapter's mode, so a two-entry list takes the adapter's
        // index remapping.
        adapter = new BannerImageAdapter(imageViews, count);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BannerImageAdapter.OnImageItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (itemClickListener == null) {
                    return;
                }
                itemClickListener.onBannerItemClick(position);
            }
        });
        // A single entry shows one static page with no dots and no timer.
        if (banners.size() > 1) {
            startAutoScroll();
            pointsGroup.setVisibility(View.VISIBLE);
        } else {
            pointsGroup.setVisibility(View.GONE);
        }
    }

    public void stopAutoScroll() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 使用 provider 提供的 ImageView 替换轮播图片
     */
    public BannerView setImageProvider(ImageListProvider provider) {
        if (provider != null) {
            imageViews.clear();
            imageViews.addAll(provider.getImages());
        }
        return this;
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

    public interface ImageListProvider {
        List<ImageView> getImages();
    }
}
