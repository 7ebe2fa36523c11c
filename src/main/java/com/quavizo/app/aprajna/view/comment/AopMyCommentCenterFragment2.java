/*
 * Presents the signed-in user's comment centre using the aop_user_commet_2 layout: a header with
 * avatar, nickname and two counted tabs over a pager holding a comment list and a Q&A list, both
 * created with the same type. initView reads the arguments, builds the pager in bindView and calls
 * init() to request the counts; onStateRefresh repeats only init(). Once the counts arrive,
 * setData fills the header, shows the page named by index and attaches the tab listeners; a
 * failure shows the error state and a toast. The tab listeners and setData share index to keep the
 * selected page, tab colours and pager in step.
 */
package com.quavizo.app.aprajna.view.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.glide.RoundedCornersTransformation;
import com.quavizo.app.api.CommentApi;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.widget.banner.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论中心界面
 */

public class AopMyCommentCenterFragment2 extends BaseFragment {

    /**
     * Selected page, 0 for the comment list and 1 for the Q&A list; read from the arguments,
     * default 0.
     */
    private int index = 0;
    /**
     * Given to both child list fragments at creation; default 1.
     */
    private int type = 1;
    /**
     * Built once in bindView and passed to the pager adapter, which serves its pages from this
     * list.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private TextView nickName;
    private ImageView headView;
    private LinearLayout item1;
    private LinearLayout item2;
    private TextView text1;
    private TextView text2;
    private TextView num1;
    private TextView num2;

    private ViewPagerSlide viewPager;

    /**
     * Created in initView before init() runs; onStateRefresh depends on it already being set.
     */
    private CommentApi request;

    public static AopMyCommentCenterFragment2 newInstance(int index, int type) {
        AopMyCommentCenterFragment2 fragment = new AopMyCommentCenterFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        request = new CommentApi();
        if (getArguments() != null) {
            index = getArguments().getInt("index", 0);
            type = getArguments().getInt("type", 1);
        }
        bindView();
        init();
        initActionBackBarAndTitle("");
        setTitleBottomLine(View.GONE);
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        init();
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_user_commet_2;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    private void bindView() {
        nickName = (TextView) findViewById(R.id.tv_user_nickname);
        headView = (ImageView) findViewById(R.id.profile_image);
        item1 = (LinearLayout) findViewById(R.id.item1);
        item2 = (LinearLayout) findViewById(R.id.item2);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        num1 = (TextView) findViewById(R.id.num1);
        num2 = (TextView) findViewById(R.id.num2);

        viewPager = (ViewPagerSlide) findViewById(R.id.view_pager);
        // Insertion order sets the pages: position 0 comments, position 1 Q&A, matching index,
        // item1 and item2.
        fragmentList.add(AopCommentListFragment.newInstance(type));
        fragmentList.add(AopQaListFragment.newInstance(type));
        CommentCenterPagerAdapter adapter = new CommentCenterPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, 2, so both child fragments stay alive across tab
        // switches.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setSlide(false);
    }

    private void init() {
        request.loadCommentStats(new CommentApi.CommentStatsCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                // setData only runs on a successful load, so after an error the header is unfilled
                // and the tabs have no listeners.
                showErrorTag1();
                ToastUtil.error(msg);
            }

            @Override
            public void onLoaded(int qaCount, int commentCount) {
                // The callback gives (qaCount, commentCount); setData keeps that order and puts
                // commentCount under the first tab and qaCount under the second.
                setData(qaCount, commentCount);
                showSuccess();
            }
        });
    }

    private void setData(int qaCount, int commentCount) {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        // Without a session user nothing below runs, so no tab colours, page selection or
        // listeners, though onLoaded still calls showSuccess().
        if (null == userInfo) return;
        // Every index other than 0 is shown with the second tab selected.
        if (index == 0) {
            text1.setTextColor(ResourceUtils.getColor(R.color.audit_main_color));
            text2.setTextColor(ResourceUtils.getColor(R.color.color_232323));
        } else {
            text1.setTextColor(ResourceUtils.getColor(R.color.color_232323));
            text2.setTextColor(ResourceUtils.getColor(R.color.audit_main_color));
        }
        viewPager.setCurrentItem(index);
        com.bumptech.glide.BitmapTypeRequest requestBuilder = Glide.with(_mActivity).load(userInfo.getUser_icon()).asBitmap();
        // Radius is density times 3, cast to int: density 3.5 gives 10.5, so 10 pixels.
        requestBuilder.transform(new RoundedCornersTransformation(_mActivity, (int) (ScreenUtil.getDensity(_mActivity) * 3)));
        requestBuilder.placeholder(R.mipmap.ic_user_login);
        requestBuilder.into(headView);
        nickName.setText(userInfo.getUser_nickname());
        num1.setText("(" + commentCount + ")");
        num2.setText("(" + qaCount + ")");


        // Re-attached after each successful load, replacing the earlier listeners. Each only
        // switches when the other tab is current, so a tap on the selected tab is ignored, and
        // index, page and colours change together.
        item1.setOnClickListener(v -> {
            if (index == 1) {
                index = 0;
                viewPager.setCurrentItem(index);
                text1.setTextColor(ResourceUtils.getColor(R.color.audit_main_color));
                text2.setTextColor(ResourceUtils.getColor(R.color.color_232323));
            }
        });

        item2.setOnClickListener(v -> {
            if (index == 0) {
                index = 1;
                viewPager.setCurrentItem(index);
                text1.setTextColor(ResourceUtils.getColor(R.color.color_232323));
                text2.setTextColor(ResourceUtils.getColor(R.color.audit_main_color));
            }
        });

    }

    /**
     * Returns the prebuilt fragments from the shared list instead of creating new ones in getItem;
     * a null list counts as 0 pages.
     */
    private class CommentCenterPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public CommentCenterPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            if (fragments == null) {
                return 0;
            }
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_UNCHANGED means notifyDataSetChanged keeps both existing
            // fragments at their positions instead of removing and recreating them.
            return POSITION_UNCHANGED;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
