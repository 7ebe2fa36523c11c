/*
 * Shows a paged list of server openings for one game type and one dt value, both passed in as
 * newInstance arguments. The first lazy load, pull-to-refresh and state refresh each reset to page
 * 1, and load-more asks for the next page. Each of these goes through getServerList. Its callback
 * fills or replaces the list, adds an empty placeholder, or marks that no more pages exist. The
 * page field is state shared by all these paths, and it is stepped back when a later page fails to
 * load.
 */
package com.quavizo.app.audit.view.server;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.audit.view.server.adapter.ServerItemViewBinder;
import com.quavizo.app.audit.vm.server.AuditServerViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;

import java.util.List;

/**
 * ================================================
 * 开服列表
 * ================================================
 */
public class AuditServerListFragment extends BaseListFragment<AuditServerViewModel> {

    /**
     * game_type and dt are read from the arguments in initView. They are sent with every request
     * and also make up the state event tag.
     */
    int game_type;
    String dt;

    private int page = 1;
    /**
     * Each request asks for this many rows, and getPageCount reports the same value.
     */
    private final int pageCount = 12;

    public static AuditServerListFragment newInstance(int game_type, String dt) {

        Bundle args = new Bundle();
        args.putInt("game_type", game_type);
        args.putString("dt", dt);
        AuditServerListFragment fragment = new AuditServerListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getPageCount() {
        return pageCount;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before super.initView, so any override the base setup calls, such
        // as getStateEventTag, already sees game_type and dt.
        if (getArguments() != null){
            game_type = getArguments().getInt("game_type");
            dt = getArguments().getString("dt");
        }
        super.initView(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        getNetWorkData();
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();

        // The EmptyDataVo binding serves the placeholder that getServerList adds when the first
        // page comes back empty.
        builder.bind(AuditServerListVo.DataBean.class, new ServerItemViewBinder(_mActivity));
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));

        MultiTypeAdapter adapter = builder.build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getMoreNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }



    private void getNetWorkData() {
        // Nothing is requested while no view model is set.
        if (mViewModel == null) {
            return;
        }
        // Resetting to page 1 makes getServerList clear the current rows before it adds the reply,
        // so a refresh replaces the list instead of appending to it.
        page = 1;
        getServerList();

    }


    private void getMoreNetWorkData() {
        if (mViewModel == null) {
            return;
        }
        // The page number is advanced before the request is sent. A failed load-more steps it
        // back in onAfter, so the next attempt asks for the same page again.
        page++;

        getServerList();

    }

    private void getServerList() {
        mViewModel.getServerList(game_type, dt, page, pageCount, new DataCallback<AuditServerListVo>() {
            // A new callback is made for each request, so loaded tracks only this request. It
            // becomes true only when a reply has an OK state.
            private boolean loaded;

            @Override
            public void onAfter() {
                super.onAfter();
                // Any outcome without an OK reply, including a null reply, steps a later page
                // back. For example, a failed request for page 3 leaves page at 2. After that,
                // whatever the result, the refresh and load-more indicators are closed and the
                // success state is shown.
                if (!loaded && page > 1) {
                    page--;
                }
                refreshAndLoadMoreComplete();
                showSuccess();
            }

            @Override
            public void onSuccess(AuditServerListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        loaded = true;
                        final List<AuditServerListVo.DataBean> dataBeans = data.getData();
                        if (dataBeans != null && !dataBeans.isEmpty()) {
                            if (page == 1) {
                                clearData();
                            }

                            for (AuditServerListVo.DataBean bean : dataBeans){
                                // Each bean is stamped with the fragment's game type before it is
                                // added, so every row carries the type the list was asked for.
                                bean.setGame_type(game_type);
                            }

                            addAllData(dataBeans);

                        } else {
                            if (page == 1) {
                                clearData();
                                //添加无数据提示图
                                addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            } else {
                                // An empty reply to a later page ends paging. page becomes -1, and
                                // because loaded is true, onAfter leaves it there.
                                page = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        }
                    } else {
                        // A reply with a non-OK state only shows its message. The list is left
                        // unchanged and onAfter steps the page number back.
                        ToastUtil.show(data.getMsg());
                    }
                }

            }
        });
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_SERVER_LIST_STATE;
    }

    @Override
    protected String getStateEventTag() {
        // The tag joins both values with "&". Game type 2 with dt "today" gives "2&today".
        return game_type + "&" + dt;
    }
}
