/*
 * Builds one tab per page of the pager's adapter inside a LinearLayout, the scroll view's only
 * child. Each tab is a RelativeLayout holding a centred title and a hidden badge to its right. A
 * tap on a tab moves the pager, and the pager's page-change listener recolours the titles. The
 * selected colour therefore follows the pager whether the page changes by tap or by swipe. Badges
 * are reached by tab position through getMsgView, which returns null at or past the tab count.
 */
package com.quavizo.app.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;
import com.yqsy.yuanqi.R;

/**
 * A row of tabs for a ViewPager (its page titles), each with a count badge (MsgView, id
 * rtv_msg_tip) at its top right; child 0 is the row of tabs.
 */
public class SlidingTabCompat extends HorizontalScrollView {

    /**
     * Title colours, as ARGB, for the selected tab and for the others.
     */
    private static final int SELECTED = 0xFFFF8F19;
    private static final int NORMAL = 0xFF666666;

    private final LinearLayout tabs;
    private final float density;
    private ViewPager viewPager;

    public SlidingTabCompat(Context context) {
        this(context, null);
    }

    public SlidingTabCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // With fill viewport, the row stretches to the view's width when its tabs are narrower.
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Needs the pager's adapter to be set already; the tabs are rebuilt from its count and page
     * titles.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabs.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabs.addView(createTab(i, pager.getAdapter().getPageTitle(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colours the titles for the page showing now, since the listener only hears later
        // changes.
        select(pager.getCurrentItem());
    }

    private View createTab(int position, CharSequence title) {
        RelativeLayout tab = new RelativeLayout(getContext());
        TextView titleView = new TextView(getContext());
        // The ids let the badge be placed RIGHT_OF the title, and let getTitleView and getMsgView
        // find both views again.
        titleView.setId(R.id.tv_tab_title);
        titleView.setText(title);
        titleView.setTextSize(15);
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tab.addView(titleView, titleParams);
        MsgView msgView = new MsgView(getContext());
        msgView.setId(R.id.rtv_msg_tip);
        msgView.setTextColor(Color.WHITE);
        msgView.setTextSize(10);
        msgView.setVisibility(GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_tab_title);
        tab.addView(msgView, msgParams);
        // setCurrentItem leads to onPageSelected, which does the recolouring.
        tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
        return tab;
    }

    private void select(int position) {
        for (int i = 0; i < getTabCount(); i++) {
            getTitleView(i).setTextColor(i == position ? SELECTED : NORMAL);
        }
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public TextView getTitleView(int position) {
        return tabs.getChildAt(position).findViewById(R.id.tv_tab_title);
    }

    public MsgView getMsgView(int position) {
        // Positions at or past the tab count give null, which setMsgMargin and hideMsg both skip.
        return position < getTabCount() ? (MsgView) tabs.getChildAt(position).findViewById(R.id.rtv_msg_tip) : null;
    }

    /** Places the badge of the tab leftPadding dp right of its title, bottomPadding dp from the top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
            // dp to pixels, truncated: 5dp at density 3 gives a 15px margin.
            params.leftMargin = (int) (leftPadding * density);
            params.topMargin = (int) (bottomPadding * density);
            msgView.setLayoutParams(params);
        }
    }

    public void hideMsg(int position) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setVisibility(GONE);
        }
    }
}
