package com.quavizo.app.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mvvm.base.AbsViewModel;
import com.yqsy.yuanqi.R;

import java.util.List;

/**
 * Base of the list screens: an XRecyclerView over the MultiTypeAdapter of createAdapter, with
 * pull-to-refresh (onRefresh) and paging (onLoadMore). The first page comes from setRefresh, or
 * from lazyLoad when the screen is first shown; each request ends with refreshAndLoadMoreComplete,
 * and the last page calls setListNoMore(true).
 */
public abstract class BaseListFragment<T extends AbsViewModel> extends BaseFragment<T> implements XRecyclerView.LoadingListener {

    protected LinearLayout mLlRootview;
    protected FrameLayout mFlListFixTop;
    protected FrameLayout mFlListBottom;
    protected XRecyclerView mRecyclerView;
    protected MultiTypeAdapter mDelegateAdapter;

    private boolean pullRefreshEnabled = true;
    private boolean lazyLoaded;

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract MultiTypeAdapter createAdapter();

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public int getContentResId() {
        return R.id.recycler_view;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        findViews();
        mRecyclerView.setLayoutManager(createLayoutManager());
        mDelegateAdapter = createAdapter();
        // Reset with each new view, so a recreated view loads its first page again when next seen.
        lazyLoaded = false;
        // createAdapter may return null; then no adapter is set and the data methods below do
        // nothing.
        if (mDelegateAdapter != null) {
            mRecyclerView.setAdapter(mDelegateAdapter);
        }
        mRecyclerView.setLoadingListener(this);
    }

    protected void findViews() {
        mLlRootview = findViewById(R.id.ll_rootview);
        mFlListFixTop = findViewById(R.id.fl_list_fix_top);
        mFlListBottom = findViewById(R.id.fl_list_bottom);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    /** Page size of the requests. */
    protected int getPageCount() {
        // addPage treats a reply shorter than this as the last page, so it must match the page
        // size the requests ask for.
        return 12;
    }

    /** Pull-to-refresh, or setRefresh: a new first page, so paging starts again. */
    @Override
    public void onRefresh() {
        // Clears a no-more state left by the last page, so scrolling to the end pages again after
        // a refresh.
        mRecyclerView.setNoMore(false);
    }

    @Override
    public void onLoadMore() {
    }

    /** Runs once, when the screen is first seen (a pager's page when it is selected). */
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkLazyLoad();
    }

    /**
     * A screen can become seen through any of three callbacks (resume, pager selection, show after
     * hide), so each one checks. lazyLoaded keeps it to one load per view.
     */
    private void checkLazyLoad() {
        if (!lazyLoaded && isResumed() && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    /** Loads the first page, showing the refresh row when pull-to-refresh is on. */
    public void setRefresh() {
        if (pullRefreshEnabled) {
            mRecyclerView.refresh();
        } else {
            // Without pull-to-refresh the request runs straight through onRefresh, with no refresh
            // row.
            onRefresh();
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // Kept here as well, because setRefresh chooses its path by it.
        pullRefreshEnabled = enabled;
        mRecyclerView.setPullRefreshEnabled(enabled);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mRecyclerView.setLoadingMoreEnabled(enabled);
    }

    public void setOnItemClickListener(MultiTypeAdapter.OnItemClickListener listener) {
        // Call after initView. Before that there is no adapter, and the listener is dropped.
        if (mDelegateAdapter != null) {
            mDelegateAdapter.setOnItemClickListener(listener);
        }
    }

    /** Adds an item; it shows after notifyData. */
    public void addData(Object data) {
        if (mDelegateAdapter != null) {
            mDelegateAdapter.addItem(data);
        }
    }

    public void addDataWithNotifyData(Object data) {
        addData(data);
        // Redraws the whole list, so use it for single items only.
        notifyData();
    }

    /** Adds the items and shows them. */
    public void addAllData(List<?> data) {
        // A null list is ignored and nothing is redrawn.
        if (mDelegateAdapter != null && data != null) {
            mDelegateAdapter.addAllData(data);
            notifyData();
        }
    }

    /** Empties the list; it shows after notifyData or the next add. */
    public void clearData() {
        if (mDelegateAdapter != null) {
            mDelegateAdapter.clear();
        }
    }

    public void notifyData() {
        if (mDelegateAdapter != null) {
            mDelegateAdapter.notifyDataSetChanged();
        }
    }

    /** Ends the refresh and load-more states of a request and shows the list. */
    public void refreshAndLoadMoreComplete() {
        // Both are ended, since a request may have come from either a refresh or a load-more.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        // Swaps any loading or error page for the list, even when the reply failed.
        showSuccess();
    }

    /** true after the last page: the footer says so and scrolling to the end loads nothing. */
    public void setListNoMore(boolean noMore) {
        mRecyclerView.setNoMore(noMore);
    }
}
