/*
 * Second selling step: lists the chosen game's sub-accounts in one unpaged request, lets the user
 * mark one, and submits it with a title and price from a form under the list. The game id and name
 * come in as arguments from newInstance; the id drives both the list load and the sale. Tapping an
 * item stores its id in selectedId and redraws, and RecycleAccountAdapter asks isSelectedItem to
 * draw the mark. A sale the server accepts closes the screen.
 */
package com.quavizo.app.audit.view.transaction.sell;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quavizo.app.audit.data.model.transaction.AuditGameXhInfoVo;
import com.quavizo.app.audit.view.transaction.adapter.RecycleAccountAdapter;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.LinearListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.util.ToastUtil;
import com.yqsy.yuanqi.R;

/**
 * Selling, second step: the game's sub-accounts, one of them chosen, and the item's title and
 * price; submitting puts the item up for review.
 */
public class AuditTransactionChooseXhFragment extends LinearListFragment<AuditTransactionViewModel> {

    private String gameid;
    /**
     * Id of the one marked sub-account; null until a tap, and a new tap replaces it, so at most
     * one is marked.
     */
    private String selectedId;

    public static AuditTransactionChooseXhFragment newInstance(String gameid, String gamename) {
        AuditTransactionChooseXhFragment fragment = new AuditTransactionChooseXhFragment();
        Bundle args = new Bundle();
        args.putString("gameid", gameid);
        args.putString("gamename", gamename);
        fragment.setArguments(args);
        return fragment;
    }

    /** Whether the sub-account is the one chosen (RecycleAccountAdapter draws it so). */
    public boolean isSelectedItem(String id) {
        // A null id never matches, so while selectedId is null no row is marked; e.g. after
        // tapping id "17", only the row with "17" returns true.
        return id != null && id.equals(selectedId);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(AuditGameXhInfoVo.DataBean.class, new RecycleAccountAdapter(_mActivity))
                .build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void initView(Bundle state) {
        // Read before super.initView and setRefresh, so onRefresh always finds the game id.
        gameid = getArguments().getString("gameid");
        super.initView(state);
        initActionBackBarAndTitle(getArguments().getString("gamename"));
        setLoadingMoreEnabled(false);
        setOnItemClickListener((view, position, data) -> {
            selectedId = ((AuditGameXhInfoVo.DataBean) data).getId();
            // notifyData redraws every row, so the old mark goes and the new one shows.
            notifyData();
        });
        View form = LayoutInflater.from(_mActivity).inflate(R.layout.layout_audit_transaction_sell_form, mFlListBottom, true);
        mFlListBottom.setVisibility(View.VISIBLE);
        EditText title = form.findViewById(R.id.et_goods_title);
        EditText price = form.findViewById(R.id.et_goods_price);
        form.findViewById(R.id.btn_sell).setOnClickListener(v -> sell(title.getText().toString().trim(), price.getText().toString().trim()));
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mViewModel.getGameXhList(gameid, new DataCallback<AuditGameXhInfoVo>() {
            @Override
            public void onSuccess(AuditGameXhInfoVo vo) {
                clearData();
                if (vo.isStateOK() && vo.getData() != null) {
                    addAllData(vo.getData());
                }
                notifyData();
            }

            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }
        });
    }

    private void sell(String title, String price) {
        // Checks run in this order: a marked sub-account first, then a non-empty trimmed title and
        // price; the price goes on as typed text, not parsed.
        if (selectedId == null) {
            ToastUtil.showWarning("请选择要出售的小号");
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(price)) {
            ToastUtil.showWarning("请填写标题和价格");
            return;
        }
        mViewModel.sellTradeGood(gameid, selectedId, title, price, new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                // On a rejected sale the server's message is shown and the screen stays open with
                // its input.
                if (data.isStateOK()) {
                    ToastUtil.showSuccess("提交成功，请等待审核");
                    pop();
                } else {
                    ToastUtil.showError(data.getMsg());
                }
            }
        });
    }
}
