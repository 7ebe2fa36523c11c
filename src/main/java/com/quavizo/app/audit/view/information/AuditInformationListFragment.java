/*
 * Shows a paged, pull-to-refresh list of information items in the base list screen, and fetches
 * each page through the view model. Refresh and state refresh reset the shared page counter to 1.
 * Load-more advances the counter, and getNetWorkData sends that page to loadInformation. The
 * callback fills or clears the list and marks the end of data by setting the counter to -1. It
 * rolls the counter back when a later page fails, then ends the refresh and load-more indicators.
 */
package com.quavizo.app.audit.view.information;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import common.log.core.Logger;

import com.google.gson.Gson;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.view.main.adapter.InformationAdapter;
import com.quavizo.app.audit.vm.information.InformationViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.quavizo.app.constant.EventKeys;

public class AuditInformationListFragment extends BaseListFragment<InformationViewModel> {

    /**
     * Next page to request. It is 1 after a refresh and -1 once a later page came back without
     * data, which blocks onLoadMore until the next refresh.
     */
    int page = 1;
    /**
     * Handed to the base list through getPageCount.
     */
    int pageCount = 12;

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_INFORMATION_LIST;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder();
        // Each item class gets its own row adapter, so the empty placeholder can share the list
        // with real items.
        builder.bind(InformationVo.class, new InformationAdapter(_mActivity));
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        MultiTypeAdapter adapter = builder.build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("游戏资讯");
        // Switches to the content state at once instead of waiting for the first response.
        showSuccess();
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        page = 1;
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // a negative page marks that there is nothing more to load
        if (page < 0) {
            return;
        }
        // Example: after page 2 has loaded, the counter becomes 3 and page 3 is requested. If that
        // request fails, onFinish moves the counter back to 2.
        page++;
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            // Captured so onFinish can tell whether the counter still belongs to this request. A
            // refresh started meanwhile sets the counter to 1, and that must not be undone.
            final int requestedPage = page;
            mViewModel.loadInformation(0, page, new DataCallback<InformationListVo>() {

                // Set only when the response carries an OK state. onFinish reads it to decide
                // whether to roll back the page counter.
                private boolean received;

                @Override
                public void onSuccess(InformationListVo data) {
                    if (data != null) {
                        Gson gson = new Gson();
                        // Serializes the whole response to the log for every non-null response.
                        Logger.print("jsonResult = " + gson.toJson(data));
                        if (data.isStateOK()) {
                            received = true;
                            if (data.getData() != null) {
                                // The first page replaces the list's contents, and later pages are
                                // appended to it.
                                if (page == 1) {
                                    clearData();
                                }
                                addAllData(data.getData());
                                setListNoMore(false);
                            } else {
                                if (page == 1) {
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                } else {
                                    // Marks the end of data, so further load-more calls return
                                    // early until a refresh resets the counter.
                                    page = -1;
                                }
                                setListNoMore(true);
                                notifyData();
                            }

                        } else {
                            ToastUtil.show(data.getMsg());
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Rolls back only a failed later page that is still current. Example: page 3
                    // was requested, no OK response arrived and the counter is still 3, so it
                    // returns to 2 and the next load-more asks for 3 again. Page 1 is never rolled
                    // back, and a counter already set to -1 or reset by a refresh is left alone.
                    if (!received && requestedPage > 1 && page == requestedPage) {
                        page--;
                    }
                    // Ends the refresh and load-more indicators once the request finishes.
                    refreshAndLoadMoreComplete();
                }
            });
        }
    }
}
