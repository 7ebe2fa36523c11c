/*
 * Shows a paged news list whose request type and list style come from the "type" argument. It
 * loads page 1 on open and further pages when the list asks for more. The page field is shared by
 * the load-more listener, the request callbacks and setData: load-more raises it, a failed load
 * lowers it, and setData uses it to choose between appending to gameList and replacing it.
 * initView must create the request before init and getData run.
 */
package com.quavizo.app.audit.view.main.next;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.audit.view.main.next.adapter.InfoTypeAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.network.request.NewsRequest;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoComonMainFragment extends BaseFragment  {

    private CustomRecyclerView customRecyclerView;
    private InfoTypeAdapter adapter;

    /**
     * Backing list for the adapter and for item clicks. Page 1 replaces it with the received list,
     * and later pages are appended to it.
     */
    private List<InfoNew> gameList = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1.
     */
    private int page = 1;

    private NewsRequest request;

    /**
     * Read from the arguments in init. It is passed as the request type and also picks the list
     * style.
     */
    private int type = 0;

    /**
     * A page of 0 means reload: the counter is reset to 1 and page 1 is fetched. Any other value
     * is fetched as given, without touching the counter.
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
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);


        // Type 1 uses style 5, and every other type uses style 1.
        if(type == 1){
            customRecyclerView.setStyle(5,false);
        }else{
            customRecyclerView.setStyle(1,false);
        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        adapter = new InfoTypeAdapter(type,activity,gameList);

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
                // Opens the url of the tapped item in the in-app browser, where position indexes
                // gameList.
                BrowserActivity.start(activity, gameList.get(position).url);
            }
        });

    }

    private void loadData(int page) {
        request.getNewsList(page, type, new NewsRequest.NewsCallback() {
            @Override
            public void onStart() {
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
            }

            @Override
            public void onError(String msg) {
                // Only a load past page 1 is rolled back. E.g. if page 3 fails, the counter
                // returns to 2, so the next load-more asks for page 3 again.
                if (AuditInfoComonMainFragment.this.page > 1) {
                    AuditInfoComonMainFragment.this.page--;
                }
                // The content stays on screen rather than an empty view, and the list itself shows
                // the error state.
                showSuccess();
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
            }

            @Override
            public void onSuccess(List<InfoNew> dataList) {
                // The empty view appears only when nothing was loaded before and the server
                // returned an empty list. A null list, or an empty later page, leaves the current
                // content as it is.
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
    /**
     * Stores the type under "type", the key that init reads back.
     */
    public static AuditInfoComonMainFragment newInstance(int type) {
        AuditInfoComonMainFragment fragment = new AuditInfoComonMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setData(List<InfoNew> dataList) {
        // Later pages are appended, and only the new range is announced. E.g. with 20 items and 10
        // arriving, the insert notice starts at 20 and covers 10 items.
        if (page > 1) {
            int prePosition = gameList.size();

            gameList.addAll(dataList);

            int curPosition = gameList.size();
            adapter.notifyItemRangeInserted(prePosition, curPosition - prePosition);
        } else {
            // Page 1 replaces the list object itself. A new adapter and layout manager are then
            // built over it and attached with a fresh listener that behaves like init's.
            gameList = dataList;


            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
            adapter = new InfoTypeAdapter(type,activity,gameList);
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
