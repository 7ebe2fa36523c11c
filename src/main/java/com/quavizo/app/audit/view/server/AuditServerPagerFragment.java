/*
 * Shows a two-page pager of server openings for one game type, with tabs titled today and
 * tomorrow. Each page is an AuditServerListFragment for the game type and a "yyyy-MM-dd" date. The
 * date is worked out from one timestamp taken when the view is set up, plus whole days.
 */
package com.quavizo.app.audit.view.server;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.utils.DateUtils;

/**
 * The server-opening table of a game type: one page a day, today's and tomorrow's openings.
 */
public class AuditServerPagerFragment extends BaseFragment {

    /**
     * The number of titles is the number of pages.
     */
    private static final String[] TITLES = {"今日开服", "明日开服"};
    /**
     * One day in milliseconds: 86,400,000. The L keeps the product a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static AuditServerPagerFragment newInstance(int game_type) {
        Bundle args = new Bundle();
        args.putInt("game_type", game_type);
        AuditServerPagerFragment fragment = new AuditServerPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_server_pager;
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
        // Without arguments the game type is 0.
        int gameType = getArguments() == null ? 0 : getArguments().getInt("game_type");
        // Taken once, so both pages use the same starting moment even if the pager builds a page
        // later.
        long now = System.currentTimeMillis();
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 gets now's date, page 1 gets the date 24 hours later. For example, a call
                // at 23:00 on one day gives that day and the next.
                return AuditServerListFragment.newInstance(gameType, DateUtils.formatDate(now + position * DAY, "yyyy-MM-dd"));
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }
}
