/*
 * Builds one tab per TABS title, selects the tab passed to newInstance and puts the matching list
 * fragment into the page container. Each later tab selection replaces the page with a new fragment
 * instance, so a revisited tab loads its list again.
 */
package com.quavizo.app.core.view.user.welfare;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.quavizo.app.base.BaseFragment;
import com.yqsy.yuanqi.R;

/**
 * The user's welfare: favourite games, gift codes and coupons, one tab each; newInstance(tab)
 * opens on the tab (0, 1, 2).
 */
public class GameWelfareFragment extends BaseFragment {

    /**
     * The array index is the tab position that showPage maps to a page, so the order here must
     * match the branches there.
     */
    public static final String[] TABS = {"我的收藏", "我的礼包", "我的优惠券"};

    /**
     * The tab is stored under "tab" and clamped when read in initView.
     */
    public static GameWelfareFragment newInstance(int tab) {
        GameWelfareFragment fragment = new GameWelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game_welfare;
    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("我的福利");
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        for (String title : TABS) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Clamps to 0..2. For example, tab 5 gives min(5, 2) = 2 (coupons), -1 gives 0, and
        // missing arguments give 0.
        int tab = Math.max(0, Math.min(getArguments() == null ? 0 : getArguments().getInt("tab"), TABS.length - 1));
        // The tab is selected before the listener is added, so the listener does not fire for it;
        // showPage is called directly instead.
        tabs.getTabAt(tab).select();
        showPage(tab);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                showPage(selected.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab unselected) {
            }

            // Tapping the current tab again keeps the page as it is.
            @Override
            public void onTabReselected(TabLayout.Tab reselected) {
            }
        });
    }

    /** Shows the tab's page: favourite games, gift codes or coupons. */
    private void showPage(int tab) {
        // Any position other than 0 or 1 gives the coupons page.
        Fragment page = tab == 0 ? new MyFavouriteGameListFragment() : tab == 1 ? new MyGiftCardListFragment() : new MyCouponsListFragment();
        // replace leaves only one page in fl_welfare_page at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_welfare_page, page).commit();
    }
}
