package com.quavizo.app.core.view.user.welfare;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.quavizo.app.base.BaseFragment;
import com.yqsy.yuanqi.R;

/**
 * The user's welfare: favourite games, gift codes and coupons, one tab each; newInstance(tab)
 * opens on the tab (0, 1, 2). The pages of the tabs belong to the user centre (its adapters and
 * view models in this package).
 */
public class GameWelfareFragment extends BaseFragment {

    public static final String[] TABS = {"我的收藏", "我的礼包", "我的优惠券"};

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
        int tab = getArguments() == null ? 0 : getArguments().getInt("tab");
        tabs.getTabAt(Math.max(0, Math.min(tab, TABS.length - 1))).select();
    }
}
