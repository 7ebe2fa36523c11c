package com.quavizo.app.audit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mvvm.base.AbsViewModel;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;

import java.util.List;

/**
 * Base of the audit main pager: a bar with the tab indicator over a ViewPager of the pages that
 * createFragments makes, titled by createPageTitle. Subclasses style mIndicator, then setAdapter.
 */
public abstract class AuditBaseViewMainPagerFragment<T extends AbsViewModel> extends BaseFragment<T> {

    protected FrameLayout mFlIndicatorLayout;
    protected ViewPager mViewPager;
    protected TabIndicator mIndicator;

    protected abstract String[] createPageTitle();

    protected abstract List<Fragment> createFragments();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_pager;
    }

    @Override
    public int getContentResId() {
        return R.id.view_pager;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        mFlIndicatorLayout = findViewById(R.id.fl_indicator_layout);
        mViewPager = findViewById(R.id.view_pager);
        // Built in code and added into fl_indicator, so subclasses can set its fields before
        // setAdapter calls applyStyle.
        mIndicator = new TabIndicator(_mActivity);
        ((ViewGroup) findViewById(R.id.fl_indicator)).addView(mIndicator,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows or hides the line under the indicator bar. */
    protected void setIndicatorLine(int visibility) {
        findViewById(R.id.view_indicator_line).setVisibility(visibility);
    }

    /** Puts the pages into the pager and their titles into the indicator. */
    protected void setAdapter() {
        // Both are fetched once here and held by the adapter; createFragments and createPageTitle
        // are not called again.
        final List<Fragment> fragments = createFragments();
        final String[] titles = createPageTitle();
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // With fewer titles than pages, the extra tabs get an empty title instead of an
                // index error. For example, 3 pages with 2 titles leave the third tab blank.
                return position < titles.length ? titles[position] : "";
            }
        });
        // Must follow setAdapter: applyStyle builds one tab per adapter page and builds none while
        // the pager has no adapter.
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * Tab strip of a ViewPager with a short bar under the selected tab. Its settings are public
     * fields; applyStyle() applies them.
     */
    public static class TabIndicator extends HorizontalScrollView {
        /** 1: tabs as wide as their titles, scrolling; 2: tabs sharing the width. */
        public int tabMode = 2;
        /** Title size in px of the other tabs and of the selected tab. */
        public float textSize;
        public float selectedTextSize;
        /** Title colour of the other tabs and of the selected tab. */
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        /** Height and width of the bar under the selected tab, in px. */
        public int indicatorHeight;
        public int indicatorWidth;
        /** Corner radius of the bar, in px. */
        public float indicatorCornerRadius;
        /** Colour of the bar. */
        public int indicatorColor = Color.BLACK;
        /** Colour of the 1px line along the bottom of the strip; transparent for none. */
        public int underlineColor = Color.TRANSPARENT;
        /** Horizontal padding of each tab, in px. */
        public int tabPadding;

        private final LinearLayout tabs;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private ViewPager pager;
        private int selected;
        private int position;
        private float offset;

        public TabIndicator(Context context) {
            super(context);
            // Defaults are dp turned into px. At density 3 that gives 45px text, 51px selected
            // text, a bar of 9 by 60px and 30px padding.
            float density = context.getResources().getDisplayMetrics().density;
            textSize = 15 * density;
            selectedTextSize = 17 * density;
            indicatorHeight = (int) (3 * density);
            indicatorWidth = (int) (20 * density);
            tabPadding = (int) (10 * density);
            setFillViewport(true);
            setHorizontalScrollBarEnabled(false);
            // A ViewGroup skips onDraw by default; without this the bar would never be drawn.
            setWillNotDraw(false);
            tabs = new LinearLayout(context);
            addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void setViewPager(ViewPager viewPager) {
            pager = viewPager;
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                    // position and offset follow the drag so onDraw can slide the bar between
                    // tabs; selected changes only when a page is selected.
                    position = pos;
                    offset = posOffset;
                    invalidate();
                }

                @Override
                public void onPageSelected(int pos) {
                    selected = pos;
                    styleTabs();
                    View tab = tabs.getChildAt(pos);
                    if (tab != null) {
                        // Centres the selected tab in the strip. A tab at left 300 and 100 wide in
                        // a strip 400 wide scrolls to 300 - 150 = 150.
                        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                    }
                }
            });
            applyStyle();
        }

        /** Rebuilds the tabs from the pager's titles with the current settings. */
        public void applyStyle() {
            // Old tabs are cleared first, so calling applyStyle again after changing a field
            // rebuilds the tabs instead of appending to them.
            tabs.removeAllViews();
            PagerAdapter adapter = pager == null ? null : pager.getAdapter();
            if (adapter == null) {
                return;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView tab = new TextView(getContext());
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(tabPadding, 0, tabPadding, 0);
                tab.setText(adapter.getPageTitle(i));
                final int index = i;
                tab.setOnClickListener(v -> pager.setCurrentItem(index));
                // Mode 2 gives each tab width 0 and weight 1, so they share the width equally; any
                // other mode keeps each tab as wide as its title plus padding.
                tabs.addView(tab, tabMode == 2 ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Starts from the pager's current page, so styles and bar match it rather than an old
            // index.
            selected = position = pager.getCurrentItem();
            offset = 0;
            styleTabs();
            invalidate();
        }

        private void styleTabs() {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                TextView tab = (TextView) tabs.getChildAt(i);
                tab.setTextColor(i == selected ? selectedTextColor : textColor);
                // Sizes are in px, which is why the constructor scales them by density.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == selected ? selectedTextSize : textSize);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Uses position, not selected, so the bar follows a drag. With no tab there, nothing
            // is drawn, not even the underline.
            View tab = tabs.getChildAt(position);
            if (tab == null) {
                return;
            }
            if (underlineColor != Color.TRANSPARENT) {
                paint.setColor(underlineColor);
                // Spans the full row of tabs, which in scrolling mode can be wider than the view.
                // It is drawn on the scrolled canvas, so it moves with the tabs.
                canvas.drawRect(0, getHeight() - 1, tabs.getWidth(), getHeight(), paint);
            }
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            View next = tabs.getChildAt(position + 1);
            if (next != null) {
                // Moves between the two tab centres: centres 50 and 150 at offset 0.25 give 75.
                center += ((next.getLeft() + next.getRight()) / 2f - center) * offset;
            }
            paint.setColor(indicatorColor);
            // The bar sits on the bottom edge with a fixed indicatorWidth, not the tab's width.
            canvas.drawRoundRect(new RectF(center - indicatorWidth / 2f, getHeight() - indicatorHeight, center + indicatorWidth / 2f, getHeight()), indicatorCornerRadius, indicatorCornerRadius, paint);
        }
    }
}
