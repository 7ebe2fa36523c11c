/*
 * Shows a swipeable banner carousel made of an AutoHeightViewPager, a row of dot indicators and a
 * name label, all taken from the inflated layout. bindBanners builds one dot per banner, installs
 * a page listener and a BannerPagerAdapter with an effectively endless page count, and starts on a
 * page that maps to the first banner. Auto-scroll is a one-shot RxJava timer that advances one
 * page. When the pager settles with paused set, the listener restarts the timer, and a drag clears
 * the pending one.
 */
package com.quavizo.app.aprajna.view.trade.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.widget.banner.newtype.AutoHeightViewPager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AopTransBannerView extends RelativeLayout {

    AutoHeightViewPager  viewPager;
    LinearLayout         pointsGroup;
    TextView             gameNameView;
    private int          currentPosition;
    private int          scrollInterval = 10; //默认10秒滚动一次
    private int          selectedDotBg = R.drawable.a_test_bg_white;
    private int          unselectedDotBg = R.drawable.a_test_bg_d7d7;
    public OnBannerItemClickListener itemClickListener;
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }
    private CompositeDisposable disposables; //不中断则永远在滚动
    private boolean      paused = false;//是否暂停滚动
    private BannerPagerAdapter adapter;
    private List<MainPageData.BannerData> bannerList;

    public AopTransBannerView(Context context) {
        this(context, null);
    }

    public AopTransBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Observable.timer emits once, so each call schedules a single page advance, and scrolling
     * continues only because the idle branch of the page listener calls this again. Each call
     * replaces disposables with a new CompositeDisposable.
     */
    private void startAutoScroll() {
        disposables = new CompositeDisposable();
        paused = false;
        io.reactivex.disposables.Disposable disposable = Observable.timer(scrollInterval, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(x -> {
                    // A tick that lands after a drag has set paused is dropped. Setting paused
                    // before moving makes the idle event at the end of this scroll restart the
                    // timer.
                    if (paused) return;
                    //标记为暂停，滚动结束后重新计时
                    paused = true;
                    // The adapter reports Integer.MAX_VALUE pages, so stepping forward moves to
                    // the next banner and wraps back to the first by modulo.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                });
        disposables.add(disposable);
    }

    private void pauseAutoScroll() {
        paused = true;
    }

    public AopTransBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(
                R.layout.aop_banner_new1, this, true);

        viewPager = findViewById(R.id.layout_banner_viewpager);
        pointsGroup = findViewById(R.id.layout_banner_points_group);
        gameNameView = findViewById(R.id.game_name);

    }

    /**
     * @param interval
     * interval秒滚动一次
     */
    public AopTransBannerView setScrollInterval(int interval) {
        // Takes effect on the next startAutoScroll, while a timer already pending keeps its old
        // interval. Returns this for chaining.
        scrollInterval = interval;
        return this;
    }

    /**
     * Null input leaves everything unchanged, including a running timer. Here autoplay only
     * toggles the name label and is passed to the adapter; auto-scroll starts whenever there are
     * two or more banners.
     */
    public void bindBanners(final List<? extends MainPageData.BannerData> banners, boolean autoplay){
        if (banners == null){
            return;
        }
        // Cancels the pending timer of an earlier binding before the pager is rebuilt.
        stopAutoScroll();

        if (banners.size() == 0) {
            setVisibility(View.GONE);
            return;
        }

        bannerList = new ArrayList<>();
        bannerList.clear();
        bannerList.addAll(banners);
        int count = bannerList.size();

        if (pointsGroup.getChildCount() != 0) {
            pointsGroup.removeAllViewsInLayout();
        }

        for (int i = 0; i < count; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(unselectedDotBg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(getContext(), 5f), ScreenUtil.dp2px(getContext(), 5f));
            params.leftMargin = ScreenUtil.dp2px(getContext(), 5f);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            view.setEnabled(false);
            pointsGroup.addView(view);
        }

        pointsGroup.getChildAt(0).setBackgroundResource(selectedDotBg);

        if (autoplay) {
            gameNameView.setVisibility(VISIBLE);
        }else{
            gameNameView.setVisibility(GONE);
        }

        gameNameView.setText(banners.get(0).gamename);

        viewPager.clearOnPageChangeListeners();
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A drag sets paused and drops the pending tick, so the next idle event starts
                    // a full new interval.
                    case ViewPager.SCROLL_STATE_DRAGGING://触摸
                        //重新计时
                        pauseAutoScroll();
                        //中断滚图
                        if (disposables != null) disposables.clear();
                        break;

                    case ViewPager.SCROLL_STATE_IDLE://闲置
                        // paused is set only by a tick or a drag and is reset by startAutoScroll,
                        // so each settled scroll restarts the timer once.
                        if (paused)
                            //继续计时
                            startAutoScroll();
                        break;
                }
            }


            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the endless page index to a banner: with 3 banners, page 301 gives 301 % 3
                // = 1, the second banner.
                currentPosition = position % count;
                for (int o = 0; o < pointsGroup.getChildCount(); o++) {
                    pointsGroup.getChildAt(o).setBackgroundResource(unselectedDotBg);
                }
                pointsGroup.getChildAt(currentPosition).setBackgroundResource(selectedDotBg);

                gameNameView.setText(banners.get(currentPosition).gamename);
                // Copies the measured height of the pager child at that index into the pager's
                // layout params. The cast requires the pager's parent in the layout to be a
                // ConstraintLayout.
                View mCurrentView = viewPager.getChildAt(currentPosition);
                if (mCurrentView != null) {
                    int height = mCurrentView.getMeasuredHeight();
                    MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.height = height;
                    viewPager.setLayoutParams(layoutParams);
                }

            }
        });

        adapter = new BannerPagerAdapter(autoplay, bannerList, count);
        viewPager.setAdapter(adapter);
        // A multiple of the banner count maps to index 0, which matches the first dot and name,
        // and leaves pages to swipe back through: 3 banners start at page 300.
        viewPager.setCurrentItem(bannerList.size() * 100);
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(position -> {
            if (itemClickListener == null){
                return;
            }
            itemClickListener.onBannerItemClick(position);
        });

        // A single banner gets no timer and no dots, while two or more start the timer and show
        // the dots.
        if(bannerList.size()>1){
            startAutoScroll();
            pointsGroup.setVisibility(VISIBLE);
        }else{
            pointsGroup.setVisibility(GONE);
        }
        if (bannerList.size() != 1){
            pointsGroup.setVisibility(VISIBLE);
        }else{
            pointsGroup.setVisibility(GONE);
        }

    }



    /**
     * Only clears the pending timer and leaves paused as it is, so a page that settles while
     * paused is true still starts a new timer.
     */
    public void stopAutoScroll(){
        if (disposables != null) disposables.clear();
    }

    public AopTransBannerView self() {
        return this;
    }


    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

}
