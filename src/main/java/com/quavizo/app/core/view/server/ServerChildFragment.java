/*
 * Shows a page of three pill-shaped tabs, each of which swaps in its own server-list child
 * fragment inside a container. bindView styles the buttons, checks the first tab and loads its
 * page before attaching the change listener, so the first selection reports no event. Later tab
 * changes run through tabCheck, then setServerPagerFragment, then changeTabFragment. Those methods
 * share mContent as the page now on screen. Pages are hidden rather than removed, so each keeps
 * its state after its first visit.
 */
package com.quavizo.app.core.view.server;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.report.event.EventReporter;

/**
 * @Description: 开服标签
 */
public class ServerChildFragment extends BaseFragment {

    private RadioButton mRbTab1, mRbTab2, mRbTab3;
    private RadioGroup mRgTabServer;

    private int game_type;

    private BaseFragment serverPager1Fragment, serverPager2Fragment, serverPager3Fragment;
    /**
     * The page now shown. It is null until the first tabCheck and is compared by identity, so
     * picking the page already shown does nothing.
     */
    private BaseFragment mContent;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_server_child;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        bindView();
    }

    private void bindView() {
        initActionBackBarAndTitle("开服表");

        mRbTab1 = (RadioButton) findViewById(R.id.rb_tab_1);
        mRbTab2 = (RadioButton) findViewById(R.id.rb_tab_2);
        mRbTab3 = (RadioButton) findViewById(R.id.rb_tab_3);
        mRgTabServer = (RadioGroup) findViewById(R.id.rg_tab_server);

        setSelector(mRbTab1);
        setSelector(mRbTab2);
        setSelector(mRbTab3);

        // The check runs before the listener is set, so this call reports nothing and the explicit
        // tabCheck(1) below loads the first page.
        mRgTabServer.check(R.id.rb_tab_1);

        tabCheck(1);


        mRgTabServer.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_tab_1:

                    tabCheck(1);
                    // Each tab reports its own second code (70, 71, 72) under the same first code,
                    // 5.
                    EventReporter.getInstance().report(5, 70);

                    break;
                case R.id.rb_tab_2:
                    tabCheck(2);
                    EventReporter.getInstance().report(5, 71);
                    break;
                case R.id.rb_tab_3:
                    tabCheck(3);
                    EventReporter.getInstance().report(5, 72);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * On a page's first visit it is added to fl_container, and on later visits it is only shown.
     * In both cases the previous page is hidden first, so every page created so far stays
     * attached. commitAllowingStateLoss lets the commit go through even after the host's state was
     * saved, and then the change may not survive a restore.
     */
    private void changeTabFragment(BaseFragment fragment) {
        if (mContent == fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (mContent != null) {
                fragmentTransaction.hide(mContent);
            }
            fragmentTransaction.add(R.id.fl_container, fragment).commitAllowingStateLoss();
        } else {
            if (mContent != null) {
                fragmentTransaction.hide(mContent);
            }
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
        }
        mContent = fragment;

    }


    private void setSelector(RadioButton radioButton) {
        // The first state set that matches wins: a checked and enabled button gets white text, and
        // the empty set matches every other state, which gets gray.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},
                new int[]{}
        }, new int[]{
                ContextCompat.getColor(_mActivity,R.color.white),
                ContextCompat.getColor(_mActivity,R.color.color_808080)
        });

        radioButton.setTextColor(colorStateList);

        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable selectDrawable = new GradientDrawable();
        // Sizes are multiplied by density to turn dp into pixels. For example, at density 2 the
        // radius is 48px and the stroke below is 2px.
        selectDrawable.setCornerRadius(24 * density);
        selectDrawable.setColor(ContextCompat.getColor(_mActivity,R.color.white));
        selectDrawable.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity,R.color.color_cccccc));

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(24 * density);
        normalDrawable.setColor(ContextCompat.getColor(_mActivity,R.color.color_ff8f19));

        // A checked tab gets the solid orange fill, which pairs with its white text. An unchecked
        // tab gets the white fill with the gray border.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, normalDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, selectDrawable);

        radioButton.setBackground(stateListDrawable);
    }


    /**
     * Each type creates its fragment once and reuses it on later visits. A value other than 1 to 3
     * matches no case and leaves the page unchanged.
     */
    private void setServerPagerFragment(int game_type) {
        switch (game_type) {
            case 1:
                if (serverPager1Fragment == null) {
                    serverPager1Fragment = ServerPagerFragment.newInstance(game_type);
                }
                changeTabFragment(serverPager1Fragment);
                break;
            case 2:
                if (serverPager2Fragment == null) {
                    serverPager2Fragment = ServerPagerFragment.newInstance(game_type);
                }
                changeTabFragment(serverPager2Fragment);
                break;
            case 3:
                if (serverPager3Fragment == null) {
                    serverPager3Fragment = ServerPagerFragment.newInstance(game_type);
                }
                changeTabFragment(serverPager3Fragment);
                break;
        }
    }


    private void tabCheck(int game_type) {
        // The stored type is read only on the next line.
        this.game_type = game_type;
        setServerPagerFragment(this.game_type);
    }
}
