/*
 * Shows a game list screen for one id. The first time the fragment becomes visible, it requests
 * that id's data through MainPageLoader. On success, MainPageBuilder fills the header into the
 * main content column, and a RecyclerView section plus a bottom bar are appended below it.
 * Pull-to-refresh and the base class's state refresh rerun the same request. initView must have
 * run before any load, because loading uses the scroll view, loader and content column it sets up.
 */
package com.quavizo.app.core.view.main.newtype;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.classification.GameClassificationFragment;
import com.quavizo.app.core.view.main.newtype.adapter.GameListAdapter;
import com.quavizo.app.core.view.main.newtype.adapter.MainPageBuilder;
import com.quavizo.app.core.vm.main.home.MainPageLoader;
import com.quavizo.app.core.vm.main.data.ExtraGame;
import com.quavizo.app.core.vm.main.data.MainPageMoreData;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

import java.util.ArrayList;
import java.util.List;

public class GameListMainFragment extends BaseFragment {

    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout mainContent;
    private RecyclerScrollView scrollView;

    private MainPageBuilder newTypeCreator;
    private MainPageLoader mainPresenter;

    /**
     * Starts empty; genView swaps in the list from each response before initList builds an adapter
     * over it.
     */
    private List<MainPageMoreData> dataList = new ArrayList<>();

    private GameListAdapter mainPageAdapter;
    private RecyclerView customRecyclerView;

    /**
     * Stays true until the first visible load and is cleared after it, so later visibility changes
     * do not load again.
     */
    private boolean isShowFirst = true;

    /**
     * Order matters: dataList is reassigned before initList, so the adapter built there wraps the
     * loaded list rather than the previous one.
     */
    private void genView(ExtraGame data, List<MainPageMoreData> dataList) {
        newTypeCreator.fillExtraGame(mainContent, data);

        this.dataList = dataList;
        initList();
    }

    /**
     * Scrolls to the top before each request. Needs scrollView and mainPresenter from initView; a
     * null id, left when no arguments were set, is passed to the loader as is.
     */
    private void initGetData() {
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.loadExtraGame(id, new MainPageLoader.ExtraGameCallback() {
            // The success state is shown before the views are built; errors switch to the base
            // class error view, and onComplete does nothing.
            @Override
            public void onSuccess(ExtraGame extraGame) {
                showSuccess();
                genView(extraGame, extraGame.list);
            }

            @Override
            public void onError(String msg) {
                showErrorTag1();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a fresh list section and bottom bar on every call and appends both after whatever
     * mainContent already holds, with the section's tips row hidden.
     */
    private void initList() {
        View listSection = LayoutInflater.from(activity).inflate(R.layout.item_main_select_blank, null, false);
        View bottomBar = LayoutInflater.from(activity).inflate(R.layout.layout_text_game_bottom, null, false);
        TextView textView = bottomBar.findViewById(R.id.go_center);
        // Tapping the bottom bar's text opens the classification screen inside a holder activity.
        textView.setOnClickListener(view -> FragmentHolderActivity.startFragmentInActivity(activity, new GameClassificationFragment()));
        listSection.findViewById(R.id.tips_layout).setVisibility(View.GONE);
        customRecyclerView = listSection.findViewById(R.id.recyclerView);
        mainPageAdapter = new GameListAdapter(activity, dataList);
        customRecyclerView.setAdapter(mainPageAdapter);
        // canScrollVertically is overridden to report true in every case.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        customRecyclerView.setLayoutManager(layoutManager);
        mainContent.addView(listSection);
        mainContent.addView(bottomBar);

    }

    private String id;

    /**
     * The id travels in the arguments bundle under "id", the same key initView reads back.
     */
    public static GameListMainFragment newInstance(String id) {
        GameListMainFragment fragment = new GameListMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initView();
        showLoading();
    }

    @Override
    public void listBackTop() {
        // Guards calls made before initView has found the scroll view.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        initGetData();
    }

    //判断该fragment是否可见，首次可见时加载数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isShowFirst) {
            initGetData();
            isShowFirst=false;
        }
    }


    private void initView() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        newTypeCreator = new MainPageBuilder((BaseActivity) activity);
        mainPresenter = new MainPageLoader();
        mainContent = (LinearLayout) findViewById(R.id.main_content);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        swipeRefreshLayout.setScrollUpChild(scrollView);
        // The refresh spinner is dismissed at once, so the reload runs with no refresh indicator.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });
        // Holds the still-empty list; initList replaces this adapter after each successful load.
        mainPageAdapter = new GameListAdapter(activity, dataList);
        // Scroll changes go to the base class's onRecyclerViewScrolled, with a null RecyclerView,
        // 0 as the second argument and the scroll value i as the third.
        scrollView.setOnScrollListener((i) -> GameListMainFragment.this.onRecyclerViewScrolled(null, 0, i));
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_newtype;
    }


}
