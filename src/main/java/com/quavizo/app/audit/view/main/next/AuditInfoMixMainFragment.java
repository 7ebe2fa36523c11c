/*
 * Shows news of request type 1 in a vertical list whose rows come from InfoMultiImageAdapter. Page
 * 1 loads on open and later pages load on demand. The page field links the load-more listener,
 * which raises it, onError, which lowers it, and setData, which appends above page 1 and otherwise
 * replaces gameList and rebuilds the adapter. initView builds the request before init and the
 * first load.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.adapter.InfoMultiImageAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.NewsRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoMixMainFragment extends BaseFragment  {

    private CustomRecyclerView customRecyclerView;
    private InfoMultiImageAdapter adapter;

    /**
     * Items held by the adapter and looked up by position on click.
     */
    private List<InfoNew> gameList = new ArrayList<>();
    private int page = 1;

    private NewsRequest request;


    /**
     * A page of 0 resets the counter and fetches page 1. Any other value is fetched without
     * changing the counter.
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

        // Style 5 without the flag, and setListener below is called without one either.
        customRecyclerView.setStyle(5,false);


        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        adapter = new InfoMultiImageAdapter(activity,gameList);

        customRecyclerView.setAdapter(adapter,mLinearLayoutManager);

        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request and lowered again if the load fails.
                page++;
                getData(page);
            }

            @Override
            public void reload() {
                getData(0);

            }

            @Override
            public void onItemClick(int position) {
                // Opens the tapped item's url in the in-app browser.
                BrowserActivity.start(activity, gameList.get(position).url);
            }
        });

    }

    private void loadData(int page) {
        // The request type is fixed at 1 here.
        request.getNewsList(page, 1, new NewsRequest.NewsCallback() {
            @Override
            public void onStart() {
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
            }

            @Override
            public void onError(String msg) {
                // Rolls the counter back only above page 1. E.g. if page 2 fails, it returns to 1,
                // so the next load-more retries page 2.
                if (AuditInfoMixMainFragment.this.page > 1) {
                    AuditInfoMixMainFragment.this.page--;
                }
                // The existing content stays visible while the list shows its error state.
                showSuccess();
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<InfoNew> dataList) {
                // The empty view appears only for an empty response while nothing is loaded yet.
                // Empty or null later pages change nothing but the load state.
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
    public static AuditInfoMixMainFragment newInstance() {
        return new AuditInfoMixMainFragment();
    }

    private void setData(List<InfoNew> dataList) {
        // Above page 1 the new items are appended and announced as one inserted range, e.g. from
        // 15 to 25 gives an insert at 15 covering 10 items.
        if (page > 1) {
            int prePosition = gameList.size();

            gameList.addAll(dataList);

            int curPosition = gameList.size();
            adapter.notifyItemRangeInserted(prePosition, curPosition - prePosition);
        } else {
            // Page 1 replaces the list object and attaches a new adapter, layout manager and
            // listener built the same way as in init.
            gameList = dataList;


            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
            adapter = new InfoMultiImageAdapter(activity,gameList);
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
