/*
 * One tab of paged new servers for a single game type. The type comes from the arguments in
 * initView. load() sends it with the current page and page size to the view model and hands valid
 * pages to showPage. The adapter carries this fragment as a tag, and ServerGameBinder draws each
 * row.
 */
package com.quavizo.app.core.view.server;

import android.os.Bundle;

import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.game.ServerListVo;
import com.quavizo.app.core.vm.server.ServerViewModel;
import com.yqsy.yuanqi.R;

/**
 * One tab of the server-opening table (ServerChildFragment): the new servers of its type, paged.
 */
public class ServerPagerFragment extends PagedListFragment<ServerViewModel> {

    private int serverType;

    public static ServerPagerFragment newInstance(int game_type) {
        ServerPagerFragment fragment = new ServerPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(ServerListVo.DataBean.class, new ServerGameBinder(_mActivity))
                .build();
        // The fragment is attached before the adapter is returned, so it is in place before any
        // row is bound.
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // With no arguments the type is 1. Arguments without the "game_type" key give 0, because
        // Bundle.getInt defaults to 0.
        serverType = getArguments() == null ? 1 : getArguments().getInt("game_type");
        setRefresh();
    }

    @Override
    protected void load() {
        // The type, an empty string, the current page and the page size are sent. A page that
        // fails isPageOk is dropped without being shown.
        mViewModel.requestServer(serverType, "", page, getPageCount(), new DataCallback<ServerListVo>() {
            @Override
            public void onSuccess(ServerListVo data) {
                if (!isPageOk(data)) {
                    return;
                }
                showPage(data.getData(), "2");
            }
        });
    }
}
