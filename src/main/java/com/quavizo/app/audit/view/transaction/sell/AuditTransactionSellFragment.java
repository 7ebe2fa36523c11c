/*
 * First selling step: loads, in one unpaged request, the games the user can sell from, and opens
 * AuditTransactionChooseXhFragment for the tapped game with its id as a string and its name. The
 * next step is opened with start, not for a result, so nothing comes back here; each refresh
 * replaces the whole list.
 */
package com.quavizo.app.audit.view.transaction.sell;

import android.os.Bundle;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.view.transaction.adapter.ChooseGameAdapter;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.LinearListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;

/**
 * Selling, first step: the games the user has sub-accounts in; one opens the choice of its
 * sub-accounts.
 */
public class AuditTransactionSellFragment extends LinearListFragment<AuditTransactionViewModel> {

    public static AuditTransactionSellFragment newInstance() {
        return new AuditTransactionSellFragment();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>().bind(AuditGameInfoVo.class, new ChooseGameAdapter(_mActivity)).build();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("选择游戏");
        setLoadingMoreEnabled(false);
        setOnItemClickListener((view, position, data) -> {
            AuditGameInfoVo game = (AuditGameInfoVo) data;
            start(AuditTransactionChooseXhFragment.newInstance(String.valueOf(game.getGameid()), game.getGamename()));
        });
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mViewModel.getSellGameList(new DataCallback<AuditGameListVo>() {
            @Override
            public void onSuccess(AuditGameListVo vo) {
                // The list is cleared first, so a failed reply shows an empty list; a non-OK state
                // also shows the server's message, while an OK reply with null data stays empty
                // silently.
                clearData();
                if (vo.isStateOK() && vo.getData() != null) {
                    addAllData(vo.getData());
                } else if (!vo.isStateOK()) {
                    ToastUtil.showError(vo.getMsg());
                }
                notifyData();
            }

            @Override
            public void onAfter() {
                // Refresh ends here for every reply that reaches onAfter, including those with an
                // error state.
                refreshAndLoadMoreComplete();
            }
        });
    }
}
