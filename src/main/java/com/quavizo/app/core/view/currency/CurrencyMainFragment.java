package com.quavizo.app.core.view.currency;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.user.CurrencyListVo;
import com.quavizo.app.core.source.repository.user.TopUpView;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.currency.adapter.UserCurrencyAdapter;

import java.util.List;

/**
 * The wallet ledger of the logged-in user ("充值明细", from the top-up screen), a page at a time.
 */
public class CurrencyMainFragment extends BaseListFragment {

    private final TopUpView repository = new TopUpView();
    private int page = 1;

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
                .bind(CurrencyListVo.DataBean.class, new UserCurrencyAdapter(_mActivity))
                .build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("充值明细");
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
        repository.getCurrencyList(page, getPageCount(), new DataCallback<CurrencyListVo>() {
            @Override
            public void onSuccess(CurrencyListVo data) {
                refreshAndLoadMoreComplete();
                if (!data.isStateOK()) {
                    ToastUtil.showError(data.getMsg());
                    if (page == 1) {
                        showErrorTag1();
                    }
                    return;
                }
                List<CurrencyListVo.DataBean> entries = data.getData();
                if (page == 1) {
                    clearData();
                    notifyData();
                    if (entries == null || entries.isEmpty()) {
                        showEmptyData();
                    }
                }
                addAllData(entries);
                setListNoMore(entries == null || entries.size() < getPageCount());
            }
        });
    }
}
