/*
 * Builds a row of rounded tab labels above a list screen from the type ids passed in the fragment
 * arguments. newInstance stores the ids and a status-bar flag in a Bundle. initView reads them
 * back before the base setup, then adds the tabs to the fixed top container. Each tab's view id is
 * its type id. A click restyles every tab in that row: the one whose id matches gets a filled
 * background, and the others get colored text on an unfilled background.
 */
package com.quavizo.app.audit.view.information;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuditTabInfomationListFragment extends BaseListFragment {

    /**
     * Type ids from the arguments. Each id becomes one tab, and only 2, 3 and 4 get a label.
     */
    private ArrayList<Integer> typeids;
    /**
     * Returned by isAddStatusBarLayout. It stays false until initView reads the arguments.
     */
    private boolean isAddStatusBar;

    public static AuditTabInfomationListFragment newInstance(ArrayList<Integer> typeid, boolean isAddStatusBar) {
        AuditTabInfomationListFragment fragment = new AuditTabInfomationListFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList("typeids", typeid);
        args.putBoolean("isAddStatusBar", isAddStatusBar);
        fragment.setArguments(args);
        return fragment;
    }

    List<TextView> tabViewList;

    @Override
    protected boolean isAddStatusBarLayout() {
        return isAddStatusBar;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        // Arguments are read before super.initView, so the status-bar flag and the ids are in
        // place before the base setup runs.
        if (getArguments() != null) {
            typeids = getArguments().getIntegerArrayList("typeids");
            isAddStatusBar = getArguments().getBoolean("isAddStatusBar");
        }
        super.initView(state);
        initActionBackBarAndTitle("游戏资讯");
        addTabView();
    }

    private void addTabView() {
        // Nothing is added when there are no ids or when the base layout has no fixed top
        // container.
        if (typeids != null && !typeids.isEmpty() && mFlListFixTop != null) {
            if (tabViewList == null) {
                tabViewList = new ArrayList<>();
            }
            tabViewList.clear();

            LinearLayout llContainer = new LinearLayout(_mActivity);
            // -2 is WRAP_CONTENT, so the row is only as wide as its tabs and sits centered in the
            // container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            layoutParams.gravity = Gravity.CENTER;
            llContainer.setLayoutParams(layoutParams);

            for (int i = 0; i < typeids.size(); i++) {
                TextView textView = new TextView(_mActivity);
                // Sizes are in dp and are multiplied by density. At density 2.0 each tab is 172 by
                // 60 pixels, with 10-pixel margins on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (86 * density), (int) (30 * density));
                params.leftMargin = (int) (5 * density);
                params.rightMargin = (int) (5 * density);
                textView.setLayoutParams(params);
                int typeid = typeids.get(i);
                // Ids other than 2, 3 and 4 leave the tab without text.
                switch (typeid) {
                    case 2:
                        textView.setText("资讯");
                        break;
                    case 3:
                        textView.setText("精选");
                        break;
                    case 4:
                        textView.setText("人物");
                        break;
                }
                // The type id doubles as the view id, which is how selectTabView finds the clicked
                // tab. If the list holds the same id twice, both tabs are styled as selected
                // together.
                textView.setId(typeid);
                textView.setTag(typeid);
                textView.setOnClickListener(v -> selectTabView(v.getId()));
                llContainer.addView(textView);
            }

            mFlListFixTop.addView(llContainer);
        }
    }

    /**
     * The position parameter is a view id and is compared against each tab's id.
     */
    private void selectTabView(int position) {
        try {
            if (mFlListFixTop != null) {
                // Expects the tab row to be the first child of the fixed top container, which is
                // where addTabView adds it.
                View view = mFlListFixTop.getChildAt(0);
                if (view != null && view instanceof LinearLayout) {
                    LinearLayout tabLl = (LinearLayout) view;
                    for (int i = 0; i < tabLl.getChildCount(); i++) {
                        try {
                            TextView textView = (TextView) tabLl.getChildAt(i);
                            // Each tab gets a new drawable, so no styling state is shared between
                            // tabs.
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            // A corner radius of 48 dp is more than half the 30 dp height, which
                            // gives the tabs fully rounded ends.
                            gradientDrawable.setCornerRadius(48 * density);
                            if (position == textView.getId()) {
                                gradientDrawable.setColor(Color.parseColor("#FF6968"));
                                textView.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                textView.setTextColor(Color.parseColor("#FF6968"));
                            }
                            textView.setBackgroundDrawable(gradientDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
