/*
 * Lets the user search trading games by keyword and pick one for the screen that opened this one.
 * Nothing loads on opening: pull refresh and paging are off, and a tap on the search button sends
 * the trimmed keyword through the view model. A tapped result is handed back as string extras with
 * RESULT_OK, and the screen closes.
 */
package com.quavizo.app.audit.view.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.view.transaction.adapter.SearchGameAdapter;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.LinearListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.yqsy.yuanqi.R;

/**
 * Finds a game by name for the trading market; the game picked goes back to the screen that opened
 * this one ("gameid", "gamename").
 */
public class AuditTransactionSearchFragment extends LinearListFragment<AuditTransactionViewModel> {

    @Override
    protected MultiTypeAdapter createAdapter() {
        return new MultiTypeAdapter.Builder<>().bind(AuditGameInfoVo.class, new SearchGameAdapter(_mActivity)).build();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("搜索游戏");
        setPullRefreshEnabled(false);
        setLoadingMoreEnabled(false);
        showSuccess();
        View bar = LayoutInflater.from(_mActivity).inflate(R.layout.layout_audit_transaction_search, mFlListFixTop, true);
        EditText keyword = bar.findViewById(R.id.et_search);
        bar.findViewById(R.id.tv_search).setOnClickListener(v -> search(keyword.getText().toString().trim()));
        setOnItemClickListener((view, position, data) -> {
            AuditGameInfoVo game = (AuditGameInfoVo) data;
            Bundle result = new Bundle();
            // The game id is handed back as a string, e.g. 42 becomes "42", the same form the sell
            // flow passes to AuditTransactionChooseXhFragment.
            result.putString("gameid", String.valueOf(game.getGameid()));
            result.putString("gamename", game.getGamename());
            setFragmentResult(RESULT_OK, result);
            pop();
        });
    }

    private void search(String keyword) {
        mViewModel.searchTradeGame(keyword, new DataCallback<AuditGameListVo>() {
            @Override
            public void onSuccess(AuditGameListVo vo) {
                // Old results are cleared first, so a failed or empty reply leaves an empty list
                // rather than the previous search's games; notifyData redraws in every case.
                clearData();
                if (vo.isStateOK() && vo.getData() != null) {
                    addAllData(vo.getData());
                }
                notifyData();
            }
        });
    }
}
