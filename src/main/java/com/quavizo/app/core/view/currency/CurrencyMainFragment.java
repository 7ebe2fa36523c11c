/*
 * Fills PagedListFragment's load hook from a TopUpView repository instead of a view model. Each
 * call asks for the current page at getPageCount items, and an OK page goes to showPage. initView
 * titles the screen and starts the first load with setRefresh.
 */
package com.quavizo.app.core.view.currency;

import android.os.Bundle;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.user.CurrencyListVo;
import com.quavizo.app.core.source.repository.user.TopUpView;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.currency.adapter.UserCurrencyAdapter;


/**
 * The wallet ledger of the logged-in user ("充值明细", from the top-up screen), a page at a time.
 */
public class CurrencyMainFragment extends PagedListFragment {

    /**
     * One repository serves the fragment's whole life and is shared by every page request.
     */
    private final TopUpView repository = new TopUpView();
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
    protected void load() {
        repository.getCurrencyList(page, getPageCount(), new DataCallback<CurrencyListVo>() {
            @Override
            public void onSuccess(CurrencyListVo data) {
                // A rejected page shows its message as an error and adds nothing.
                if (!isPageOk(data)) {
                    ToastUtil.showError(data.getMsg());
                    return;
                }
                showPage(data.getData(), "1");
            }
        });
    }
}
