/*
 * Shows the new-games page with paging. The first request builds the header through
 * MainPageBuilder, followed by a list section and a bottom bar. Reaching the exact bottom of the
 * scroll view fetches further pages and appends them to the same list. page and pageEnd track
 * paging state, and each full reload resets them to the first page. The bottom row stays hidden
 * until a page comes back empty. Loading starts in initView, and pull-to-refresh and state refresh
 * rerun the full load.
 */
package com.quavizo.app.core.view.main.newtype;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.classification.GameClassificationFragment;
import com.quavizo.app.core.view.main.newtype.adapter.GameListAdapter;
import com.quavizo.app.core.view.main.newtype.adapter.MainPageBuilder;
import com.quavizo.app.core.vm.main.home.MainPageLoader;
import com.quavizo.app.core.vm.main.data.MainPageMoreData;
import com.quavizo.app.core.vm.main.data.NewGameData;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

import java.util.ArrayList;
import java.util.List;

public class NewGameMainFragment extends BaseFragment {
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout mainContent;
    private RecyclerScrollView scrollView;

    private MainPageBuilder newTypeCreator;
    private MainPageLoader mainPresenter;

    private List<MainPageMoreData> dataList = new ArrayList<>();

    private GameListAdapter mainPageAdapter;
    private RecyclerView customRecyclerView;

    /**
     * Set by initList and made visible by loadMoreData, so loadMoreData relies on initList having
     * run first.
     */
    private View mainBottom;

    /**
     * dataList is reassigned before initList, so the adapter and later page appends share one list
     * object.
     */
    private void genView(NewGameData data, List<MainPageMoreData> dataList) {
        newTypeCreator.fillNewGamePage(mainContent, data);

        this.dataList = dataList;
        initList();
    }

    /**
     * Last page asked for; the initial load counts as page 1, so the first scroll to the bottom
     * requests page 2.
     */
    private int page = 1;
    /**
     * Set once a page comes back null or empty; it blocks further page requests until initGetData
     * clears it.
     */
    private boolean pageEnd = false;

    /**
     * Resets paging first, so a refresh starts over from page 1 even after the end was reached.
     */
    private void initGetData() {
        page = 1;
        pageEnd = false;
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.loadNewGames(new MainPageLoader.NewGameCallback() {
            @Override
            public void onSuccess(NewGameData data, List<MainPageMoreData> dataList) {
                showSuccess();
                genView(data, dataList);
            }

            // A failed first load shows the base class error view; onComplete does nothing.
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
     * Each call appends a new section and bar and replaces any scroll-change listener set by an
     * earlier call.
     */
    private void initList() {
        View listSection = LayoutInflater.from(activity).inflate(R.layout.item_main_select_blank, null, false);
        View bottomBar = LayoutInflater.from(activity).inflate(R.layout.layout_text_game_bottom, null, false);
        TextView textView = bottomBar.findViewById(R.id.go_center);
        TextView tips = listSection.findViewById(R.id.tips);
        // The tips row gets a fixed heading text on this page.
        tips.setText("更多新游推荐");
        // Tapping the bottom bar's text opens the classification screen in a holder activity.
        textView.setOnClickListener(view -> FragmentHolderActivity.startFragmentInActivity(activity, new GameClassificationFragment()));
        mainBottom = bottomBar.findViewById(R.id.main_bottom);
        mainBottom.setVisibility(View.GONE);
        customRecyclerView = listSection.findViewById(R.id.recyclerView);
        mainPageAdapter = new GameListAdapter(activity, dataList);
        customRecyclerView.setAdapter(mainPageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        customRecyclerView.setLayoutManager(layoutManager);
        // 滑动到底部时加载下一页
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll view's first child is its whole content, so its measured height is
                // the height compared against.
                int contentHeight = v.getChildAt(0).getMeasuredHeight();
                int viewportHeight = v.getMeasuredHeight();
                // Bottom reached when scrollY equals content height minus viewport, e.g. 3000 -
                // 1920 = 1080. The page number rises before the request is made and is lowered
                // again if the request fails.
                if (scrollY == contentHeight - viewportHeight) {
                    if (!pageEnd) {
                        page++;
                        loadMoreData();
                    }
                }
            }

        });
        mainContent.addView(listSection);
        mainContent.addView(bottomBar);

    }

    /**
     * requestedPage records which page this request was for, so a failure can be matched against
     * the current page.
     */
    private void loadMoreData() {
        final int requestedPage = page;
        mainPresenter.loadNextGames(page, new MainPageLoader.MoreDataCallback() {
            @Override
            public void onSuccess(List<MainPageMoreData> list) {
                // A non-empty page is added to the list the adapter holds, and the whole list is
                // redrawn; a null or empty page marks the end and reveals the bottom row.
                if (list != null && list.size() > 0) {
                    dataList.addAll(list);
                    mainPageAdapter.notifyDataSetChanged();
                } else {
                    pageEnd = true;
                    mainBottom.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(String msg) {
                // Rolls back only when nothing moved page meanwhile. For example, a failed request
                // for page 3 with page still 3 sets it to 2, but after a refresh has reset page to
                // 1 it stays 1.
                if (page == requestedPage) {
                    page--;
                }
                // The loader's failure message is shown as a toast.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        });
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

    private void initView() {
        newTypeCreator = new MainPageBuilder((BaseActivity) activity);
        mainPresenter = new MainPageLoader();
        mainContent = (LinearLayout) findViewById(R.id.main_content);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        swipeRefreshLayout.setScrollUpChild(scrollView);
        // The spinner is dismissed at once; the reload, which also resets paging, runs without it.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });
        initGetData();
        // Holds the still-empty list; initList replaces this adapter after each successful load.
        mainPageAdapter = new GameListAdapter(activity, dataList);
        // Scroll changes reach the base class's onRecyclerViewScrolled, with a null RecyclerView,
        // 0 as the second argument and the scroll value i as the third.
        scrollView.setOnScrollListener((i) -> NewGameMainFragment.this.onRecyclerViewScrolled(null, 0, i));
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
