/*
 * Shows a swipeable tab bar whose pages come from the index_module array of page codes in the
 * arguments. createFragments turns each known code into a page and createPageTitle turns it into a
 * tab title; both skip unknown codes, so pages and titles line up in order. initView reads the
 * arguments and creates the ApkUpdater, then refreshes user info and runs init, which wires the
 * pager, tabs, header buttons and update prompt. The selected tab title is drawn larger and bold,
 * and fragment results are passed on to every page.
 */
package com.quavizo.app.aprajna.view.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.adapter.MainPagerAdapter;
import com.quavizo.app.aprajna.view.other.AopKefuCenterFragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain1Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain2Fragment;
import com.quavizo.app.aprajna.view.trade.AopTransactionMain3Fragment;
import com.quavizo.app.audit.view.comment.AuditCommentListFragment;
import com.quavizo.app.audit.view.game.AuditGameMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoComonMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoHZMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoMixMainFragment;
import com.quavizo.app.audit.view.main.next.AuditInfoNewMainFragment;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.update.ApkUpdater;
import com.quavizo.app.widget.tablayout.SlidingTabCompat;

import java.util.ArrayList;
import java.util.List;

public class AopMainFragment extends BaseFragment<AuditMainViewModel> {

    private ViewPager mViewPager;
    private SlidingTabCompat slidingTabCompat;
    private ImageView download;
    private ImageView user;
    private ImageView kefu;
    private TextView tips;
    /**
     * Created in initView before init runs, because initBtn may open its dialog during init.
     */
    private ApkUpdater downDialogUtil;

    /**
     * Null until initView reads the arguments; init uses its length, and AopMainActivity only
     * builds this fragment from a non-null array.
     */
    private String[] index_module = null;

    private void autoLogin() {
        // Without a view model the refresh is skipped and setup continues.
        if (mViewModel != null) {
            mViewModel.refreshUserInfo();
        }
    }

    private void init() {

        download = findViewById(R.id.down_load);
        tips = findViewById(R.id.tips);
        user = findViewById(R.id.user_center);
        kefu = findViewById(R.id.kefu_center);

        mViewPager = findViewById(R.id.view_pager);
        slidingTabCompat = findViewById(R.id.sliding_tab_layout);

        // Java evaluates arguments left to right, so createFragments fills fragmentList before
        // createPageTitle runs; slidingTabSelected and onFragmentResult read that list later.
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), createFragments(), createPageTitle());
        mViewPager.setAdapter(adapter);
        // The limit is the code count, which is at least the page count, so every page is kept
        // alive while another tab is shown.
        mViewPager.setOffscreenPageLimit(index_module.length);
        slidingTabCompat.setViewPager(mViewPager);

        // Posted so that styling tab 0 as selected happens after this setup returns, once the tab
        // strip is bound to the pager.
        post(() -> slidingTabSelected(0));

        // The tips text is left unchanged when AppConfig.indexHello is null or empty.
        if (!TextUtils.isEmpty(AppConfig.indexHello)) {
            tips.setText(AppConfig.indexHello);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles the titles whenever a page becomes selected, so only the current title
                // is large and bold.
                slidingTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        user.setOnClickListener(view -> {
            // Both the user and service buttons open their page only when checkAuditLogin passes;
            // AppConfig.centerModule 1 selects the first user page, any other value the second.
            if (checkAuditLogin()){
                if (AppConfig.centerModule==1){
                    start(new AopUserMainFragment());
                }else {
                    start(new AopUserMainFragment2());
                }

            }
        });
        kefu.setOnClickListener(view -> {
            if (checkAuditLogin()) {
                start(new AopKefuCenterFragment());
            }
        });

        initBtn();
    }

    private void initBtn() {
        // With an update URL the dialog opens straight away during init, and the download button
        // is shown so it can be reopened; without one the button keeps its layout visibility.
        if (!TextUtils.isEmpty(AppConfig.updateApkUrl)) {
            downDialogUtil.showUpdateDialog();
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(view -> downDialogUtil.showUpdateDialog());
        }
    }


    public static AopMainFragment newInstance(String[] index_module) {
        Bundle args = new Bundle();
        // Stored under the same key that initView reads back.
        args.putStringArray("index_module", index_module);

        AopMainFragment fragment = new AopMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void slidingTabSelected(int position) {
        // Guards against a call before init has set the pager.
        if (mViewPager == null) {
            return;
        }
        // fragmentList holds one entry per known code, matching the filtered titles, so index i
        // covers each tab; a tab whose title view is missing is skipped.
        int childCount = fragmentList.size();
        for (int i = 0; i < childCount; i++) {
            try {
                TextView textView = slidingTabCompat.getTitleView(i);
                if (textView == null) {
                    continue;
                }
                // Example: with position 1 of three tabs, tab 1 gets size 25 and bold while tabs 0
                // and 2 get size 16 and plain.
                if(position==i){
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextSize(25);
                }else {
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextSize(16);
                }
            } catch (Exception e) {
                // The exception is only logged, so one bad title does not stop the other tabs from
                // being styled.
                e.printStackTrace();
            }
        }
    }

    /**
     * Filled by createFragments and null before that runs, which onFragmentResult checks for.
     */
    List<Fragment> fragmentList;

    protected List<Fragment> createFragments() {
        // Rebuilt on each call, so a second call replaces the list that slidingTabSelected and
        // onFragmentResult read.
        fragmentList = new ArrayList<>();
        if (index_module != null) {
            for (int i = 0; i < index_module.length; i++) {
                // Codes outside 1 to 17 add nothing, so a page's tab index can be lower than its
                // position in index_module.
                String s = index_module[i];

                if ("1".equals(s)) {
                    fragmentList.add(new AopGameMainFragment());
                } else if ("2".equals(s)) {
                    fragmentList.add(new AopVideoMainFragment());
                } else if ("3".equals(s)) {
                    fragmentList.add(new AopGroupMainFragment());
                } else if ("4".equals(s)) {
                    // Codes 4 and 10 both give the trade page chosen by AppConfig.tradingModule.
                    fragmentList.add(getTrans());
                } else if ("5".equals(s)) {
                    fragmentList.add(new AopServerMainFragment());

                } else if ("6".equals(s)) {
                    // Codes 6 to 9 share AuditGameMainFragment and differ only in the first
                    // argument, 1 to 4.
                    fragmentList.add(AuditGameMainFragment.newInstance(1, false));
                } else if ("7".equals(s)) {
                    fragmentList.add(AuditGameMainFragment.newInstance(2, false));
                } else if ("8".equals(s)) {
                    fragmentList.add(AuditGameMainFragment.newInstance(3, false));
                } else if ("9".equals(s)) {
                    fragmentList.add(AuditGameMainFragment.newInstance(4, false));
                } else if ("10".equals(s)) {
                    fragmentList.add(getTrans());
                } else if ("11".equals(s)) {
                    fragmentList.add(new AuditInfoNewMainFragment());
                } else if ("12".equals(s)) {
                    fragmentList.add(AuditInfoHZMainFragment.newInstance());
                } else if ("13".equals(s)) {
                    fragmentList.add(AuditInfoMixMainFragment.newInstance());
                }else if ("14".equals(s)) {
                    // Codes 14 and 15 share AuditInfoComonMainFragment, with arguments 1 and 4.
                    fragmentList.add(AuditInfoComonMainFragment.newInstance(1));
                }else if ("15".equals(s)) {
                    fragmentList.add(AuditInfoComonMainFragment.newInstance(4));
                }else if ("16".equals(s)) {
                    fragmentList.add(AuditCommentListFragment.newInstance());
                }else if ("17".equals(s)) {
                    fragmentList.add(new AopServerMainFragment2());
                }
            }
        }
        return fragmentList;
    }

    /**
     * One title per page, in the order of createFragments: an unknown code has neither.
     */
    protected String[] createPageTitle() {
        if (index_module == null) {
            return new String[0];
        }

        // Sized to the code count; an unknown code leaves its slot null until the filter below
        // drops it.
        String[] strings = new String[index_module.length];
        for (int i = 0; i < index_module.length; i++) {
            String s = index_module[i];

            if ("1".equals(s)) {
                strings[i] = "首页";
            } else if ("2".equals(s)) {
                strings[i] = "视频";
            } else if ("3".equals(s)) {
                strings[i] = "游戏圈";
            } else if ("4".equals(s)) {
                strings[i] = "交易";
            } else if ("5".equals(s)) {
                strings[i] = "开服表";
            } else if ("6".equals(s)) {
                strings[i] = "BT";
            } else if ("7".equals(s)) {
                strings[i] = "折扣";
            } else if ("8".equals(s)) {
                strings[i] = "H5";
            } else if ("9".equals(s)) {
                strings[i] = "单机";
            } else if ("10".equals(s)) {
                strings[i] = "交易";
            } else if ("11".equals(s)) {
                strings[i] = "资讯首页";
            } else if ("12".equals(s)) {
                strings[i] = "资讯首页";
            }else if ("13".equals(s)) {
                strings[i] = "资讯首页";
            }else if ("14".equals(s)) {
                strings[i] = "业界新闻";
            }else if ("15".equals(s)) {
                strings[i] = "传奇人物";
            }else if ("16".equals(s)) {
                strings[i] = "发现";
            }else if ("17".equals(s)) {
                strings[i] = "开服表";
            }
        }
        // Example: codes {"1","99","5"} give {"首页", null, "开服表"}, which filters to two titles and
        // matches the two pages from createFragments.
        return java.util.Arrays.stream(strings).filter(java.util.Objects::nonNull).toArray(String[]::new);
    }

    /**
     * trading_module 1 and 2 pick their own trade page; any other value falls back to the third.
     */
    public Fragment getTrans(){
        // Each call creates a new fragment, so codes 4 and 10 together give two separate trade
        // pages.
        int tradingModule = AppConfig.tradingModule;
        if(tradingModule==1) {
            return new AopTransactionMain1Fragment();
        }
        if(tradingModule==2) {
            return new AopTransactionMain2Fragment();
        }
        return new AopTransactionMain3Fragment();
    }

    @Override
    public void initView(Bundle state) {
        // Without arguments, index_module stays null.
        if (getArguments() != null) {
            index_module = getArguments().getStringArray("index_module");
        }
        downDialogUtil = new ApkUpdater(activity);
        super.initView(state);

        // The state switches to success at once; the user info refresh below is not waited for.
        showSuccess();
        autoLogin();
        init();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Each BaseFragment page receives the result, not only the visible one, and the request
        // code is not filtered.
        if (fragmentList!=null){
            for (Fragment fragment:fragmentList) {
                if (fragment instanceof BaseFragment){
                    ((BaseFragment)fragment).onFragmentResult(requestCode,resultCode,data);
                }
            }
        }
    }

    private String[] test() {
        return new String[]{"1", "2", "3", "4", "5"};
    }


    @Override
    public int getContentResId() {
        return R.id.main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_main_item;
    }
}
