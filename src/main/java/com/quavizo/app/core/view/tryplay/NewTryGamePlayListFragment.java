/*
 * Shows a paged list of try-play game tasks fetched through TryPlayApi, keeping every loaded item
 * in the shared tempData list that the adapter is built on. initView builds a placeholder adapter
 * via initData and then requests page 1. Scrolling to the end raises page and fetches again,
 * appending results. Every reload path (the "UPDATE_TASK" bus event, the list's reload callback,
 * onStateRefresh and onUserReLogin) goes through reloadData, which resets paging and replaces the
 * data. Banner autoplay follows visibility and lifecycle, and the bus subscription from initView
 * is released in onDestroyView.
 */
package com.quavizo.app.core.view.tryplay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.tryplay.adapter.TryGameAdapter2;
import com.quavizo.app.core.vm.tryplay.api.TryPlayApi;
import com.quavizo.app.core.vm.tryplay.data.TryGameItem;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NewTryGamePlayListFragment extends BaseFragment {

    /**
     * Accumulates all items loaded so far; appended pages show up after notifyDataSetChanged
     * because the adapter holds this same renweulist.
     */
    private TryGameItem tempData;
    private TryGameAdapter2 adapter;
    /**
     * One-based page number, raised before each load-more request and reset to 1 by reloadData.
     */
    private int page = 1;

    private TryPlayApi tryGamePresenter;

    private CustomRecyclerView customRecyclerView;
    /**
     * Set only when a response has a null renweulist; blocks load-more until reloadData clears it.
     */
    private boolean pageEnd = false;
    /**
     * True while no load-more request is pending; the setAdapter listener clears it before
     * requesting, and both onSuccess and onError set it back, so repeated scroll-end callbacks
     * send one request at a time.
     */
    private boolean lock = true;
    private Observable<Integer> mission;
    private Disposable disposable;

    public static NewTryGamePlayListFragment newInstance(){
        NewTryGamePlayListFragment fragment = new NewTryGamePlayListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.recycler_view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_try_main;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("试玩任务");

        tryGamePresenter = new TryPlayApi();

        // Keeps a repeated initView on the same instance from registering a second bus
        // subscription.
        if(mission==null){
            mission = RxBus.getDefault().register("UPDATE_TASK");
            disposable = mission.subscribe(
                    it -> reloadData()
            );
        }
        initData();
        refreshData(false);

    }

    private void initData() {

        customRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);//获取recycleView

        // tempData survives view recreation, so a recreated view reuses items already loaded; on a
        // first view the adapter starts with no list.
        if (tempData != null) {
            adapter = new TryGameAdapter2(this, tempData.renweulist, null);
        } else {
            adapter = new TryGameAdapter2(this, null, null);
        }

        // This first listener has no lock check; setAdapter replaces it once a response fills an
        // empty list or a reload succeeds.
        customRecyclerView.setAdapter(adapter, new LinearLayoutManager(activity));
        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {

            @Override
            public void onLoadMore() {
                //加载更多
                if (!pageEnd) {
                    page++;
                    refreshData(false);
                }
            }

            @Override
            public void reload() {
                //重新加载
                reloadData();
            }

            @Override
            public void onItemClick(int index) {

                //条目的点击事件
                if (index > -1) {
                    TryGameItem.GameItem dataBean1 = tempData.renweulist.get(index);

                    startFragment(NewTryGameDetailFragment.newInstance(dataBean1.tid));
                }

            }

        });
    }

    private void refreshData(boolean flag) {

        // Runs asynchronously; flag is true only for reloads, which replace tempData instead of
        // appending.
        tryGamePresenter.loadTryGames(page, new TryPlayApi.TryItemCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(com.quavizo.app.core.vm.tryplay.data.TryGameItem data) {

                // Replace and rebuild when nothing is shown yet or on reload, otherwise append:
                // page 1 with 10 items fills an empty tempData, then page 2 with 10 items is added
                // to give 20.
                if (tempData == null || tempData.renweulist == null || tempData.renweulist.size() == 0) {
                    tempData = data;
                    showSuccess();
                    setAdapter(data);
                } else if (flag) {
                    tempData = data;
                    showSuccess();
                    setAdapter(data);
                } else {
                    List<TryGameItem.GameItem> newData = data.renweulist;
                    if (newData != null && newData.size() > 0) {
                        // Appends into the same list instance the current adapter renders, so no
                        // new adapter is needed.
                        tempData.renweulist.addAll(data.renweulist);
                    }
                }

                // An empty but non-null page leaves pageEnd false, so load-more keeps requesting.
                if (data.renweulist == null) {
                    pageEnd = true;
                }
                // 1: loaded successfully
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_DONE);
                adapter.notifyDataSetChanged();
                // Releases the guard so the next scroll-end may request another page.
                lock = true;
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
                showErrorTag1();
                // 2: load failed
                customRecyclerView.setLoadState(CustomRecyclerView.STATE_ERROR);
                // The guard is released on failure too, so a later scroll-end can request again.
                lock = true;
            }
        });
    }

    private void reloadData() {
        page = 1;
        // Cleared so paging can resume after an earlier response ended it.
        pageEnd = false;
        refreshData(true);
    }

    private void setAdapter(TryGameItem data) {
        if (tempData != null) {
            // Rebuilt with the accumulated list plus the whole latest response as third argument,
            // then re-attached along with a fresh listener.
            adapter = new TryGameAdapter2(this, tempData.renweulist, data);
        } else {
            adapter = new TryGameAdapter2(this, null, data);
        }

        customRecyclerView.setAdapter(adapter, new LinearLayoutManager(activity));
        customRecyclerView.setListener(new CustomRecyclerView.LoadListener() {

            @Override
            public void onLoadMore() {
                //加载更多
                if (!pageEnd) {
                    // Skips the request while one is still pending, leaving page unchanged.
                    if (lock) {
                        page++;
                        lock = false;
                        refreshData(false);
                    }
                }
            }

            @Override
            public void reload() {
                //重新加载
                reloadData();
            }

            @Override
            public void onItemClick(int index) {
                //条目的点击事件
                if (index > -1) {
                    TryGameItem.GameItem dataBean1 = tempData.renweulist.get(index);
                    startFragment(NewTryGameDetailFragment.newInstance(dataBean1.tid));
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Autoplay is stopped while the fragment is hidden and restarted when shown; the null
            // checks cover a missing adapter or banner.
            if (adapter != null && adapter.getBannerView() != null) {
                adapter.getBannerView().stopAutoPlay();
            }
        } else {
            if (adapter != null && adapter.getBannerView() != null) {
                adapter.getBannerView().startAutoPlay();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner on resume, pairing with the stop in onStop.
        if (adapter != null && adapter.getBannerView() != null) {
            adapter.getBannerView().startAutoPlay();
        }
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        reloadData();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null && adapter.getBannerView() != null) {
            adapter.getBannerView().stopAutoPlay();
        }

    }

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        reloadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops reloadData being called after the view is gone; the bus key is then
        // unregistered.
        if(disposable!=null){
            disposable.dispose();
        }
        RxBus.getDefault().unregister("UPDATE_TASK");
    }
}
