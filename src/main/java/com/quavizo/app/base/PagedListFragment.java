package com.quavizo.app.base;

import com.mvvm.base.AbsViewModel;
import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * A one-column list that asks for its items a page at a time (load, for page): a refresh, or the
 * retry of the error page, starts again at page 1; scrolling to the end asks for the next page.
 */
public abstract class PagedListFragment<T extends AbsViewModel> extends LinearListFragment<T> {

    /** The page load asks for, from 1. */
    protected int page = 1;

    /** Asks for page. */
    protected abstract void load();

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reset before load, because load reads page.
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        // Advanced before load. isPageOk steps it back if the request fails.
        page++;
        load();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    /** Ends the request; false when the reply is not good, after showing the error page for page 1. */
    protected boolean isPageOk(BaseVo reply) {
        // Ended first, so the spinners stop even when the reply fails.
        refreshAndLoadMoreComplete();
        if (reply != null && reply.isStateOK()) {
            return true;
        }
        // Only a failed page 1 shows the error page. For a later page the list stays and page
        // steps back, so the next scroll asks again. Example: page 3 fails, page goes to 2, and
        // the next load asks for 3.
        if (page == 1) {
            showErrorTag1();
        } else {
            page--;
        }
        return false;
    }

    /**
     * Shows the items of a page: page 1 replaces the list, and without items shows the empty page of
     * emptyType (BaseFragment.showEmptyData).
     */
    protected void showPage(List<?> items, String emptyType) {
        if (page == 1) {
            clearData();
            // Notified at once, so the old rows go even when the new page is empty.
            notifyData();
            if (items == null || items.isEmpty()) {
                showEmptyData(emptyType);
            }
        }
        addPage(items);
    }

    /** Adds the items of a page; a short page is the last. */
    protected void addPage(List<?> items) {
        addAllData(items);
        // With 12 per page, 12 items means more may follow and 7 means the last page. A null list
        // counts as last.
        setListNoMore(items == null || items.size() < getPageCount());
    }
}
