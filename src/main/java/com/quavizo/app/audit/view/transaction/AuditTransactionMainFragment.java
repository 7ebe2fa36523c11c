/*
 * Shows the trading market as a paged list of goods, with a bar of search, my trades and sell
 * above it. load asks for one page through request, which builds sorted parameters from the scene,
 * the optional game id, the page and the page size. Each good is marked on sale or sold from the
 * scene. A result from the search screen sets the game filter and refreshes. A result from a
 * good's detail only refreshes.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.transaction.adapter.TradeGoodAdapter;
import com.quavizo.app.audit.view.transaction.record.AuditTransactionRecordFragment;
import com.quavizo.app.audit.view.transaction.sell.AuditTransactionSellFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.yqsy.yuanqi.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * The trading market: the accounts on sale, paged, optionally of one game (picked by the search);
 * above them search, sell and the user's trades. An item opens its detail.
 */
public class AuditTransactionMainFragment extends PagedListFragment<AuditTransactionViewModel> {

    /**
     * Request codes, matched in onFragmentResult to decide what a returning screen changes.
     */
    private static final int ACTION_SEARCH = 3001;
    private static final int ACTION_DETAIL = 3002;

    /** Which items the list asks for: "normal" on sale, "trends" sold. */
    protected String scene = "normal";
    /**
     * Empty means all games. It is set from the search screen's result.
     */
    private String gameid = "";

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(AuditTradeGoodInfoVo.class, new TradeGoodAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity))
                .build();
        // The tag lets the item adapters reach this fragment.
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initTop();
        // Only goods open a detail; a tap on the empty placeholder does nothing.
        setOnItemClickListener((view, position, data) -> {
            if (data instanceof AuditTradeGoodInfoVo) {
                AuditTradeGoodInfoVo item = (AuditTradeGoodInfoVo) data;
                startFragmentForResult(AuditTransactionGoodDetailFragment.newInstance(item.getGid(), item.getGameid(), item.getGoods_pic()), ACTION_DETAIL);
            }
        });
        setRefresh();
    }

    /** The bar above the list: search, sell, my trades. */
    protected void initTop() {
        // With attachToRoot true, inflate returns mFlListFixTop rather than the bar. The lookups
        // below still work because they search its children.
        View bar = LayoutInflater.from(_mActivity).inflate(R.layout.layout_audit_transaction_bar, mFlListFixTop, true);
        bar.findViewById(R.id.tv_transaction_search).setOnClickListener(v ->
                startFragmentForResult(new AuditTransactionSearchFragment(), ACTION_SEARCH));
        bar.findViewById(R.id.tv_transaction_record).setOnClickListener(v -> {
            // My trades and sell are open only after the login check passes.
            if (checkAuditLogin()) {
                startFragment(new AuditTransactionRecordFragment());
            }
        });
        bar.findViewById(R.id.tv_transaction_sell).setOnClickListener(v -> {
            if (checkAuditLogin()) {
                // The server must allow selling before the sell screen opens; otherwise its
                // message is shown as an error.
                mViewModel.checkTransaction(new DataCallback<BaseVo>() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data.isStateOK()) {
                            startFragment(AuditTransactionSellFragment.newInstance());
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                });
            }
        });
    }

    /** Asks for one page of the list. */
    protected void request(int page, DataCallback2 callback) {
        // A TreeMap keeps the keys sorted: gameid, page, pagecount, scene.
        Map<String, String> params = new TreeMap<>();
        params.put("scene", scene);
        // The game filter is sent only when one is set, so an empty or null id asks for all games.
        if (!TextUtils.isEmpty(gameid)) {
            params.put("gameid", gameid);
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(getPageCount()));
        mViewModel.getTradeGoodList(params, callback);
    }

    @Override
    protected void load() {
        request(page, new DataCallback<AuditTradeGoodInfoListVo>() {
            @Override
            public void onSuccess(AuditTradeGoodInfoListVo vo) {
                // On failure a later page is counted back, so the next load asks for the same page
                // again. Page 1 is never counted back.
                if (!vo.isStateOK()) {
                    ToastUtil.showError(vo.getMsg());
                    if (page > 1) {
                        page--;
                    }
                    return;
                }
                // Page 1 replaces the list, so a refresh does not append to the old items.
                if (page == 1) {
                    clearData();
                }
                if (vo.getData() != null) {
                    for (AuditTradeGoodInfoVo item : vo.getData()) {
                        // Items are marked 2 (sold) in the "trends" scene and 1 (on sale)
                        // otherwise.
                        item.setIsSelled("trends".equals(scene) ? 2 : 1);
                    }
                    addAllData(vo.getData());
                }
                // A short page ends paging. With a page size of 10, for example, 7 items means no
                // more pages.
                if (vo.getData() == null || vo.getData().size() < getPageCount()) {
                    // The empty placeholder appears only when the first page has no items.
                    if (page == 1 && (vo.getData() == null || vo.getData().isEmpty())) {
                        addData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                    setListNoMore(true);
                }
                notifyData();
            }

            @Override
            public void onAfter() {
                // Stops both the refresh and the load-more indicators once the request has
                // finished.
                refreshAndLoadMoreComplete();
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // getString gives null when the search returns no gameid. request treats null like empty,
        // so the list then shows all games.
        if (resultCode == RESULT_OK && requestCode == ACTION_SEARCH && data != null) {
            gameid = data.getString("gameid");
            setRefresh();
        } else if (resultCode == RESULT_OK && requestCode == ACTION_DETAIL) {
            setRefresh();
        }
    }
}
