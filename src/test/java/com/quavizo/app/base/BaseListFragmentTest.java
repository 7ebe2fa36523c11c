/*
 * Tests how BaseListFragment pages. A refresh clears the rows and loads a full page. Load-more
 * runs when the list is scrolled to its end and left idle. A page shorter than the page size marks
 * the list as having no more, which stops load-more until the next refresh. PagedList fakes the
 * loading locally, with no backend. LazyList moves the first load from initView to lazyLoad, to
 * show that a fragment whose view is recreated loads its first page again. A local scrollToEnd
 * scrolls, runs the main looper and reports the idle scroll state, which is what triggers
 * load-more.
 */
package com.quavizo.app.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

    /**
     * Binds each String row into the platform's simple_list_item_1 layout, whose root is a
     * TextView.
     */
    public static class Row extends BaseRecyclerAdapter<String, BaseViewHolder> {
        public Row(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public BaseViewHolder createViewHolder(View view) {
            return new BaseViewHolder(view);
        }

        @Override
        protected void bindViewHolder(BaseViewHolder holder, String data) {
            ((TextView) holder.itemView).setText(data);
        }
    }

    /** Pages of 12 rows; the second page has 5, so it is the last. */
    public static class PagedList extends BaseListFragment {
        /**
         * Counts load-more calls since the last refresh; onRefresh resets it to 0.
         */
        int loads;

        @Override
        protected RecyclerView.LayoutManager createLayoutManager() {
            return new LinearLayoutManager(_mActivity);
        }

        @Override
        protected MultiTypeAdapter createAdapter() {
            return new MultiTypeAdapter.Builder<>().bind(String.class, new Row(_mActivity)).build();
        }

        @Override
        public Object getStateEventKey() {
            return null;
        }

        @Override
        public void initView(Bundle state) {
            super.initView(state);
            // setRefresh leads to onRefresh, so the first page is loaded as soon as the view is
            // built.
            setRefresh();
        }

        @Override
        public void onRefresh() {
            // Clears the rows before adding them, so a repeated refresh leaves one page, not two.
            super.onRefresh();
            loads = 0;
            clearData();
            page(getPageCount());
        }

        @Override
        public void onLoadMore() {
            super.onLoadMore();
            loads++;
            // Load-more always adds 5 rows, fewer than the page size of 12, so the first load-more
            // is also the last.
            page(5);
        }

        private void page(int rows) {
            for (int i = 0; i < rows; i++) {
                addData("row " + i);
            }
            notifyData();
            // For example, 5 < 12 marks the list as having no more, while a full page of 12 leaves
            // paging on.
            if (rows < getPageCount()) {
                setListNoMore(true);
            }
            refreshAndLoadMoreComplete();
        }
    }

    /** A PagedList whose first page loads when it is first seen (lazyLoad), not when its view is made. */
    public static class LazyList extends PagedList {
        int lazyLoads;

        @Override
        public void setRefresh() {
            // initView's call: nothing loads before lazyLoad.
        }

        /**
         * Counts the lazy loads, then runs the real setRefresh that the empty override skips.
         */
        @Override
        protected void lazyLoad() {
            lazyLoads++;
            super.setRefresh();
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row and idling the looper lays out the end of the list; the idle
        // scroll state is what runs the load-more check.
        list.scrollToPosition(list.getLayoutManager().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void theLastPageStopsPagingUntilTheNextRefresh() {
        PagedList screen = new PagedList();
        FragmentHolderActivityTest.open(screen);
        RecyclerView list = screen.mRecyclerView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(12, screen.mDelegateAdapter.getItemCount());

        scrollToEnd(list);
        assertEquals(1, screen.loads);
        // 12 rows from the refresh plus 5 from load-more give 17.
        assertEquals(17, screen.mDelegateAdapter.getItemCount());

        scrollToEnd(list);
        // The list is marked as having no more, so a second scroll to the end runs no load-more.
        assertEquals(1, screen.loads);

        // A refresh starts paging again.
        screen.setRefresh();
        // A refresh resets loads to 0 and leaves 12 rows; the count of 1 after the next scroll
        // shows that the refresh also lifted the no-more mark.
        assertEquals(12, screen.mDelegateAdapter.getItemCount());
        scrollToEnd(list);
        assertEquals(1, screen.loads);
    }

    @Test
    public void aPageWhoseViewIsMadeAgainLoadsItsFirstPageAgain() {
        LazyList screen = new LazyList();
        FragmentManager fm = FragmentHolderActivityTest.open(screen).getSupportFragmentManager();
        // lazyLoad ran once when the fragment was first shown and loaded the first 12 rows.
        assertEquals(12, screen.mDelegateAdapter.getItemCount());

        // A pager's page that goes off-screen loses its view, and gets a new one when it comes back.
        fm.beginTransaction().detach(screen).commitNow();
        fm.beginTransaction().attach(screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The new view triggers a second lazyLoad. The rows stay at 12 rather than 24, because
        // onRefresh clears them first.
        assertEquals(2, screen.lazyLoads);
        assertEquals(12, screen.mDelegateAdapter.getItemCount());
        assertEquals(View.VISIBLE, screen.mRecyclerView.getVisibility());
    }
}
