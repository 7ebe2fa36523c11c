/*
 * Builds a tabbed home screen whose pages come from the "index_module" string array passed to
 * newInstance. Each recognised code from "1" to "15" yields both a tab title in createPageTitle
 * and a page in createFragments, matched in the same order. initView reads the array before any
 * setup runs, then styles the tab indicator and wires the title bar's user icon and
 * customer-service label. Later calls depend on fragmentList: onFragmentResult forwards results to
 * the pages, and setViewPagerGameCircle switches to the game-list page.
 */
package com.quavizo.app.audit.view.main;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.view.AuditBaseViewMainPagerFragment;
import com.quavizo.app.audit.view.comment.AuditCommentListFragment;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.audit.view.kefu.AuditKefuCenterFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoComonMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoHZMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoMixMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoNewMainFragment;
import com.quavizo.app.audit.view.main.next.child.AuditRecommendedNewListFragment;
import com.quavizo.app.audit.view.server.AuditServerPagerFragment;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainFragment;
import com.quavizo.app.audit.view.user.AuditUserMainFragment;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.constant.EventKeys;

import java.util.ArrayList;
import java.util.List;

public class AuditMainFragment extends AuditBaseViewMainPagerFragment<AuditMainViewModel> {

    /**
     * Module codes from the fragment arguments, kept in tab order. The field stays null when no
     * arguments were set.
     */
    private String[] index_module;

    /**
     * Asks the view model to reload user info. initView calls this last, after the pager is set
     * up.
     */
    private void autoLogin() {
        if (mViewModel != null) {
            mViewModel.refreshUserInfo();
        }
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_MAIN_PAGE;
    }

    @Override
    protected String[] createPageTitle() {
        // Without module codes there are no titles, which matches the empty page list
        // createFragments returns in the same case.
        if (index_module == null) {
            return new String[0];
        }
        // Unknown codes get no title, as createFragments adds no page for them, so tab i stays
        // the title of page i.
        String[] pageTitle = new String[index_module.length];

        for (int i = 0; i < index_module.length; i++) {
            String module = index_module[i];
            if ("1".equals(module)) {
                pageTitle[i] = "首页";
            } else if ("2".equals(module)) {
                pageTitle[i] = "游戏圈";
            } else if ("3".equals(module)) {
                pageTitle[i] = "交易";
            } else if ("4".equals(module)) {
                pageTitle[i] = "开服表";
            } else if ("5".equals(module)) {
                pageTitle[i] = "BT";
            } else if ("6".equals(module)) {
                pageTitle[i] = "折扣";
            } else if ("7".equals(module)) {
                pageTitle[i] = "H5";
            } else if ("8".equals(module)) {
                pageTitle[i] = "单机";
            } else if ("9".equals(module)) {
                pageTitle[i] = "交易";
            } else if ("10".equals(module)) {
                pageTitle[i] = "资讯首页";
            } else if ("11".equals(module)) {
                pageTitle[i] = "资讯首页";
            } else if ("12".equals(module)) {
                pageTitle[i] = "资讯首页";
            } else if ("13".equals(module)) {
                pageTitle[i] = "业界新闻";
            } else if ("14".equals(module)) {
                pageTitle[i] = "传奇人物";
            } else if ("15".equals(module)) {
                pageTitle[i] = "发现";
            }

        }
        // Drops the null slots left by unknown codes. For example, codes {"1","99","2"} fill
        // {"首页", null, "游戏圈"} and end as two titles, which pair with the two pages createFragments
        // builds.
        List<String> titles = new ArrayList<>();
        for (String title : pageTitle) {
            if (title != null) {
                titles.add(title);
            }
        }
        return titles.toArray(new String[0]);
    }

    /**
     * Pages in the order createFragments added them. It is null until createFragments runs and is
     * replaced by a new list on each call.
     */
    List<Fragment> fragmentList;

    @Override
    protected List<Fragment> createFragments() {
        // A new list is made on every call, so pages from an earlier call are not carried over.
        fragmentList = new ArrayList<>();
        if (index_module != null) {
            for (int i = 0; i < index_module.length; i++) {
                String module = index_module[i];
                if ("1".equals(module)) {
                    fragmentList.add(new AuditRecommendedListFragment());
                } else if ("2".equals(module)) {
                    fragmentList.add(new AuditGameListFragment());
                } else if ("3".equals(module)) {
                    fragmentList.add(new AuditTransactionMainFragment());
                } else if ("4".equals(module)) {
                    fragmentList.add(AuditServerPagerFragment.newInstance(1));
                } else if ("5".equals(module)) {
                    // Codes "5" to "8" all use AuditGameMainFragment and differ only in the first
                    // argument, 1 to 4.
                    fragmentList.add(AuditGameMainFragment.newInstance(1, false));
                } else if ("6".equals(module)) {
                    fragmentList.add(AuditGameMainFragment.newInstance(2, false));
                } else if ("7".equals(module)) {
                    fragmentList.add(AuditGameMainFragment.newInstance(3, false));
                } else if ("8".equals(module)) {
                    fragmentList.add(AuditGameMainFragment.newInstance(4, false));
                } else if ("9".equals(module)) {
                    // Code "9" uses AuditRecommendedNewListFragment, while code "1" uses
                    // AuditRecommendedListFragment.
                    fragmentList.add(new AuditRecommendedNewListFragment());
                } else if ("10".equals(module)) {
                    fragmentList.add(new AuditInfoNewMainFragment());
                } else if ("11".equals(module)) {
                    fragmentList.add(AuditInfoHZMainFragment.newInstance());
                } else if ("12".equals(module)) {
                    fragmentList.add(AuditInfoMixMainFragment.newInstance());
                } else if ("13".equals(module)) {
                    // Codes "13" and "14" share AuditInfoComonMainFragment with arguments 1 and 4.
                    fragmentList.add(AuditInfoComonMainFragment.newInstance(1));
                } else if ("14".equals(module)) {
                    fragmentList.add(AuditInfoComonMainFragment.newInstance(4));
                } else if ("15".equals(module)) {
                    fragmentList.add(AuditCommentListFragment.newInstance());
                }
            }
        }
        return fragmentList;
    }

    @Override
    public void initView(Bundle state) {
        // Reads the array stored by newInstance. A fragment created without arguments keeps
        // index_module null and shows no pages.
        if (getArguments() != null) {
            index_module = getArguments().getStringArray("index_module");
        }
        // index_module is assigned before super.initView and before initIndicator, which reads its
        // length.
        super.initView(state);

        setIndicatorLine(View.GONE);
        showSuccess();
        initIndicator();
        initTitle();
        setAdapter();
        autoLogin();
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // fragmentList is null before createFragments has run. In that case the result is dropped.
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                // Only pages that extend BaseFragment receive the result, and every such page gets
                // the same requestCode and data.
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onFragmentResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private void initIndicator() {
        if (mIndicator != null) {
            int indicatorNormalColor = ContextCompat.getColor(_mActivity, R.color.color_999999);
            int indicatorSelectColor = ContextCompat.getColor(_mActivity, R.color.color_000000);
            // The length counts raw codes, including unknown ones. Four codes give tabMode 1,
            // while three or fewer, or a null array, give tabMode 2.
            if (index_module != null && index_module.length > 3) {
                mIndicator.tabMode = 1;
            } else {
                mIndicator.tabMode = 2;
            }
            mIndicator.textColor = indicatorNormalColor;
            mIndicator.selectedTextColor = indicatorSelectColor;
            mIndicator.indicatorColor = indicatorSelectColor;
            mIndicator.underlineColor = indicatorNormalColor;
            // Sizes are in dp times density and the int casts truncate. At density 2.0 the
            // indicator is 6 px high and 40 px wide.
            mIndicator.indicatorHeight = (int) (3 * density);
            mIndicator.indicatorWidth = (int) (20 * density);
            mIndicator.selectedTextSize = 22 * density;
            mIndicator.textSize = 17 * density;
            mIndicator.indicatorCornerRadius = 2 * density;
            mIndicator.tabPadding = (int) (5 * density);
            mIndicator.setPadding(0, (int) (5 * density), 0, 0);
            mIndicator.applyStyle();
        }

    }

    private void initTitle() {
        // The title views are looked up and wired only when mFlIndicatorLayout is present.
        if (mFlIndicatorLayout != null) {
            ImageView ivUser = findViewById(R.id.user);
            ivUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user page opens only when checkAuditLogin returns true.
                    if (checkAuditLogin()) {
                        start(new AuditUserMainFragment());
                    }
                }
            });
            TextView tvInterText = findViewById(R.id.inter);
            tvInterText.setGravity(Gravity.CENTER);
            tvInterText.setText("客服中心");
            tvInterText.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_000000));
            tvInterText.setTextSize(14f);

            // Rounded outline for the customer-service label: a 16 dp corner radius and a 0.5 dp
            // black stroke, which is (int) 1.5 = 1 px at density 3.0.
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setCornerRadius(16 * density);
            gd.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, R.color.color_000000));
            tvInterText.setBackground(gd);

            tvInterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(new AuditKefuCenterFragment());
                }
            });
        }
    }

    /**
     * Stores the codes under the "index_module" key that initView reads back.
     */
    public static AuditMainFragment newInstance(String[] index_module) {
        AuditMainFragment auditMainFragment = new AuditMainFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("index_module", index_module);
        auditMainFragment.setArguments(bundle);
        return auditMainFragment;
    }

    public void setViewPagerGameCircle() {
        if (mViewPager != null) {
            // The game-list page is added only for code "2". Without it, indexOf gives -1 and the
            // current page stays as it is.
            AuditGameListFragment gameListFragment = findChildFragment(AuditGameListFragment.class);
            if (fragmentList != null) {
                // Uses the position in fragmentList as the pager position, which relies on pages
                // being added to the pager in list order.
                int index = fragmentList.indexOf(gameListFragment);
                if (index != -1) {
                    mViewPager.setCurrentItem(index);
                }
            }
        }
    }
}
