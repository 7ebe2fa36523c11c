/*
 * Shows the main page with paging. loadMainPage supplies the header data, built through
 * MainPageBuilder, and the first list; further pages come from loadFirstGames when the scroll view
 * reaches its exact bottom. New rows are appended to the list the adapter already wraps. page and
 * pageEnd carry the paging state between the scroll listener and the page callbacks, and every
 * full load resets them. Loading begins in initView and is rerun by pull-to-refresh and state
 * refresh.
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
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.core.vm.main.data.MainPageMoreData;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

import java.util.ArrayList;
import java.util.List;

public class NewTypeMainFragment extends BaseFragment {

    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout mainContent;
    private RecyclerScrollView scrollView;

    private MainPageBuilder newTypeCreator;
    private MainPageLoader mainPresenter;

    private List<MainPageMoreData> dataList = new ArrayList<>();

    private GameListAdapter mainPageAdapter;
    private RecyclerView customRecyclerView;
    /**
     * Assigned in initList and shown by loadMoreData when paging ends, so no page request may run
     * before initList.
     */
    private View mainBottom;

    /**
     * Assigning dataList before initList lets the new adapter and later appends work on the same
     * list.
     */
    private void genView(MainPageData data, List<MainPageMoreData> dataList) {
        newTypeCreator.fillMainPage(mainContent, data);

        this.dataList = dataList;
        initList();
    }

    /**
     * Page number of the latest request; the initial load is page 1, so the first bottom hit asks
     * for page 2.
     */
    private int page = 1;
    /**
     * Becomes true when a page returns null or empty and stops the scroll listener from requesting
     * more until the next full load.
     */
    private boolean pageEnd = false;

    /**
     * Paging resets before the request, so a reload after the end can page again from page 2.
     */
    private void initGetData() {
        page = 1;
        pageEnd = false;
        scrollView.smoothScrollTo(0, 0);
        mainPresenter.loadMainPage(new MainPageLoader.MainPageCallback() {
            @Override
            public void onSuccess(MainPageData mainPageData, List<MainPageMoreData> dataList) {
                showSuccess();
                genView(mainPageData, dataList);
            }

            // Errors on the first load show the base class error view; onComplete is empty.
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
     * Every call appends a new list section and bottom bar and replaces the scroll-change listener
     * left by an earlier call; unlike the new-games page, the tips row keeps its layout text.
     */
    private void initList() {
        View listSection = LayoutInflater.from(activity).inflate(R.layout.item_main_select_blank, null, false);
        View bottomBar = LayoutInflater.from(activity).inflate(R.layout.layout_text_game_bottom, null, false);
        mainBottom = bottomBar.findViewById(R.id.main_bottom);
        mainBottom.setVisibility(View.GONE);
        TextView textView = bottomBar.findViewById(R.id.go_center);
        // The bottom bar's text opens the classification screen in a holder activity.
        textView.setOnClickListener(view -> FragmentHolderActivity.startFragmentInActivity(activity, new GameClassificationFragment()));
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
                // The scroll view's single child holds all content, so its measured height is the
                // full height.
                int contentHeight = v.getChildAt(0).getMeasuredHeight();
                int viewportHeight = v.getMeasuredHeight();
                // Fires only at exact bottom equality, e.g. child 2500 and view 1800 give scrollY
                // 700. page is incremented before the request and restored if it fails.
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
     * requestedPage pins the page number of this request for the failure check.
     */
    private void loadMoreData() {
        final int requestedPage = page;
        mainPresenter.loadFirstGames(page, new MainPageLoader.MoreDataCallback() {
            @Override
            public void onSuccess(List<MainPageMoreData> list) {
                // A non-empty page is appended and the adapter redraws the whole list; a null or
                // empty page ends paging and shows the bottom row.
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
                // Lowers page only if it still equals the failed request: a failed page 4 with
                // page still 4 becomes 3, but a page already reset to 1 by a reload is left alone.
                if (page == requestedPage) {
                    page--;
                }
                // Shows the loader's message as a toast.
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
        // The spinner is hidden immediately, and initGetData reloads from page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            initGetData();
        });
        initGetData();
        // Wraps the still-empty list; initList builds the adapter actually attached to the
        // RecyclerView.
        mainPageAdapter = new GameListAdapter(activity, dataList);
        // Scroll values go to the base class's onRecyclerViewScrolled with a null RecyclerView and
        // 0 as the second argument.
        scrollView.setOnScrollListener((i) -> NewTypeMainFragment.this.onRecyclerViewScrolled(null, 0, i));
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
