/*
 * Reuses the trading main screen's paged list for the user's own trade records, swapping in a
 * record adapter and a page request to getTradeRecordList. It passes any successful result from a
 * screen it opened on to its own opener.
 */
package com.quavizo.app.audit.view.transaction.record;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.AuditTransactionMainFragment;
import com.quavizo.app.audit.view.transaction.adapter.TransactionRecordAdapter;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.yqsy.yuanqi.R;

/**
 * The user's own trades, bought and sold, with their status; one opens its detail. A change made
 * there is handed back to the screen that opened this one.
 */
public class AuditTransactionRecordFragment extends AuditTransactionMainFragment {

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new TransactionRecordAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity))
                .build();
        // The fragment is stored on the adapter under tag_fragment, the same way
        // AuditTransactionChooseXhFragment does for its selection check.
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    protected void initTop() {
        initActionBackBarAndTitle("交易记录");
    }

    @Override
    protected void request(int page, DataCallback2 callback) {
        mViewModel.getTradeRecordList(page, getPageCount(), callback);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, android.os.Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded, with no data; the opener receives it when this screen
        // closes.
        if (resultCode == RESULT_OK) {
            setFragmentResult(RESULT_OK, null);
        }
    }
}
