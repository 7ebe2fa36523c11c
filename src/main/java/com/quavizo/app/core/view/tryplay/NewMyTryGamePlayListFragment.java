/*
 * Shows the signed-in user's trial-play games as a list and opens a game's task detail when a row
 * is tapped. initView creates the API object, builds an adapter over the still-empty list, then
 * asks for data. Each successful load stores the new list and rebuilds the adapter through
 * initData before marking loading as done. reloadData empties the current list and repeats the
 * load; it runs on pull-to-reload, on state refresh and after the user logs in again. Nothing is
 * loaded while no user is logged in.
 */
package com.quavizo.app.core.view.tryplay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.yqsy.yuanqi.R;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.tryplay.adapter.TryGameAdapter;
import com.quavizo.app.core.vm.tryplay.api.TryPlayApi;
import com.quavizo.app.core.vm.tryplay.data.TryGameItem;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class NewMyTryGamePlayListFragment extends BaseFragment {
    private CustomRecyclerView customRecyclerView;
    private TryPlayApi tryGamePresenter;
    private List<TryGameItem.GameItem> dataList;
    private TryGameAdapter adapter;

    /**
     * Looks up the recycler view and attaches a new adapter over whatever dataList holds at that
     * moment. It is called once before the first load, when dataList is still null, and again
     * after each successful load to bind the fresh list.
     */
    private void initData() {
        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        adapter = new TryGameAdapter(dataList);
        customRecyclerView.setAdapter(adapter, new LinearLayoutManager(activity));
        customRecyclerView.setListener(new CustomRecyclerView.Listener() {
            @Override
            public void reload() {
                reloadData();
            }

            @Override
            public void onItemClick(int position) {
                Log.e("index", "" + position);
                // Negative positions are ignored. Any other position indexes dataList directly, so
                // it must match the list the adapter is showing.
                if (position > -1) {
                    TryGameItem.GameItem item = dataList.get(position);
                    startFragment(NewTryGameDetailFragment.newInstance(item.tid));
                }
            }

            @Override
            public void onLoadNothing() {

            }
        });
    }

    public static NewMyTryGamePlayListFragment newInstance() {
        Bundle args = new Bundle();

        NewMyTryGamePlayListFragment fragment = new NewMyTryGamePlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the list only for a logged-in user; otherwise the view keeps whatever it already
     * shows.
     */
    private void refreshData() {
        if (UserManager.getInstance().isLogin()) {
            tryGamePresenter.loadTryList(new TryPlayApi.TryListCallback() {
                @Override
                public void onStart() {
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_LOADING);
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showToast(msg);
                    showErrorTag1();
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
                }

                @Override
                public void onSuccess(List<TryGameItem.GameItem> data) {
                    // The reply list replaces the field. A null or empty reply shows the empty
                    // state but still goes through initData, so the adapter matches the field.
                    dataList = data;
                    if (dataList != null && dataList.size() != 0) {
                        showSuccess();
                    } else {
                        showEmptyData("1");
                    }
                    initData();
                    customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void reloadData() {
        // dataList is null before the first successful load, so only an existing list is cleared.
        // The adapter is notified so old rows disappear before the new request answers.
        if (dataList != null) {
            dataList.clear();
        }
        adapter.notifyDataSetChanged();
        refreshData();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_try_play_my;
    }

    @Override
    public int getContentResId() {
        return R.id.content_layout;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        initActionBackBarAndTitle("我的试玩");
        tryGamePresenter = new TryPlayApi();
        initData();
        refreshData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        reloadData();
    }

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        reloadData();
    }
}
