package com.quavizo.app.core.view.server;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.game.ServerListVo;
import com.quavizo.app.core.vm.server.ServerViewModel;
import com.yqsy.yuanqi.R;

/**
 * One tab of the server-opening table (ServerChildFragment): the new servers of its type, paged.
 */
public class ServerPagerFragment extends BaseListFragment<ServerViewModel> {

    private int serverType;
    private int page = 1;

    public static ServerPagerFragment newInstance(int game_type) {
        ServerPagerFragment fragment = new ServerPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(ServerListVo.DataBean.class, new ServerGameBinder(_mActivity))
                .build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        serverType = getArguments() == null ? 1 : getArguments().getInt("game_type");
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        page++;
        load();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    private void load() {
        mViewModel.requestServer(serverType, "", page, getPageCount(), new DataCallback<ServerListVo>() {
            @Override
            public void onSuccess(ServerListVo data) {
                refreshAndLoadMoreComplete();
                if (data == null || !data.isStateOK()) {
                    if (page == 1) {
                        showErrorTag1();
                    }
                    return;
                }
                if (page == 1) {
                    clearData();
                    if (data.getData() == null || data.getData().isEmpty()) {
                        showEmptyData("2");
                    }
                }
                addAllData(data.getData());
                setListNoMore(data.getData() == null || data.getData().size() < getPageCount());
            }
        });
    }
}
