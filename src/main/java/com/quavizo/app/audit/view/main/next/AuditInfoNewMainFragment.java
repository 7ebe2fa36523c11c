/*
 * Shows news of request type 1 in a two-column staggered grid of image cards, loading page 1 on
 * open and further pages when scrolled. The page counter is raised by load-more and lowered by
 * onError. setData reads it to either append a page to gameList or replace the list and rebuild
 * the adapter. Unlike the sibling fragments, setStyle is never called; item spacing and animation
 * are set on the inner RecyclerView instead. No newInstance factory is shown here.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.adapter.InfoImageAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.NewsRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoNewMainFragment extends BaseFragment {

    private CustomRecyclerView customRecyclerView;
    private InfoImageAdapter adapter;

    /**
     * Items held by the adapter and read on click.
     */
    private List<InfoNew> gameList = new ArrayList<>();
    private int page = 1;

    private NewsRequest request;


    /**
     * A page of 0 resets the counter to 1 and fetches page 1. Any other value is fetched as given.
     */
    private void getData(int page) {

        if (page == 0) {
            this.page = 1;
            loadData(this.page);
        } else {
            loadData(page);
        }
    }

    private void init() {
        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        // Two columns stacked vertically, so cards of different heights pack into each column.
        StaggeredGridLayoutManager mLinearLayoutManager = new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL);

        // Item animation is turned off for the inner RecyclerView.
        customRecyclerView.getRecyclerView().setItemAnimator(null);
        // Adds spacing between cards, using 5 as the spacing argument. This and the null animator
        // are set only here in init, not when setData rebuilds the adapter.
        customRecyclerView.getRecyclerView().addItemDecoration( new CustomRecyclerView.SpaceItemDecoration(activity, 5));

        adapter = new InfoImageAdapter(activity,gameList);

        customRecyclerView.setAdapter(adapter,mLinearLayoutManager);

        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void onLoadMore() {
                // Raised before loading; onError lowers it again if the page fails.
                page++;
                getData(page);
            }

            @Override
            public void reload() {
                getData(0);

            }

            @Override
            public void onItemClick(int position) {
                BrowserActivity.start(activity, gameList.get(position).url);
            }
        });

    }

    private void loadData(int page) {
        request.getNewsList(page, 1, new NewsRequest.NewsCallback() {
            @Override
            public void onStart() {
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
            }

            @Override
            public void onError(String msg) {
                // A failed later page returns the counter to the last page that loaded. A failed
                // first page keeps it at 1.
                if (AuditInfoNewMainFragment.this.page > 1) {
                    AuditInfoNewMainFragment.this.page--;
                }
                showSuccess();
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<InfoNew> dataList) {
                // The empty view needs both an empty gameList and an empty, non-null response.
                if (gameList.size() == 0 && dataList != null && dataList.size() == 0) {
                    showEmptyData();
                } else {
                    showSuccess();
                }
                if (dataList != null && dataList.size() != 0) {
                    setData(dataList);
                }

                customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
            }
        });
    }

    private void setData(List<InfoNew> dataList) {
        // A later page is appended and only its range is announced, e.g. 12 items plus 6 gives an
        // insert at 12 covering 6 items.
        if (page > 1) {
            int prePosition = gameList.size();

            gameList.addAll(dataList);

            int curPosition = gameList.size();
            adapter.notifyItemRangeInserted(prePosition, curPosition - prePosition);
        } else {
            // The first page becomes the list itself. A new staggered grid, adapter and listener
            // are attached around it.
            gameList = dataList;


            StaggeredGridLayoutManager mLinearLayoutManager = new StaggeredGridLayoutManager(2,  StaggeredGridLayoutManager.VERTICAL);


            adapter = new InfoImageAdapter(activity,gameList);
            customRecyclerView.setAdapter(adapter,mLinearLayoutManager);

            customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {
                @Override
                public void onLoadMore() {
                    page++;
                    getData(page);
                }

                @Override
                public void reload() {
                    getData(0);

                }

                @Override
                public void onItemClick(int position) {
                    BrowserActivity.start(activity, gameList.get(position).url);
                }
            });
        }
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        request = new NewsRequest();
        init();
        getData(0);
    }

    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.audit_info_new;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
