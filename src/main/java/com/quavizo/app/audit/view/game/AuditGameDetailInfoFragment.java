/*
 * Shows one game's page as a single list: the title bar shows the game's name, then description,
 * welfare and rebate sections, then page one of its comments. A refresh or state refresh calls
 * getNetWorkData, which loads the detail. Only after that succeeds does it load the comments, so
 * comments always follow the three sections. Each item type is drawn by its own adapter in the
 * MultiTypeAdapter.
 */
package com.quavizo.app.audit.view.game;

import android.os.Bundle;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.game.AuditGameRebateVo;
import com.quavizo.app.audit.data.model.game.AuditGameWelfareVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameDetailVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.adapter.GameCommentAdapter;
import com.quavizo.app.audit.view.game.adapter.GameDesAdapter;
import com.quavizo.app.audit.view.game.adapter.GameRebateAdapter;
import com.quavizo.app.audit.view.game.adapter.GameWelfareAdapter;
import com.quavizo.app.audit.vm.game.AuditGameViewModel;
import com.quavizo.app.base.LinearListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;

/**
 * A game's page in the audit screens: its name as the title, then its screenshots and
 * description, its welfare, its rebate and the first page of its comments.
 */
public class AuditGameDetailInfoFragment extends LinearListFragment<AuditGameViewModel> {

    /**
     * Read from the arguments in initView, so it stays 0 when the fragment was created without
     * newInstance.
     */
    private int gameid;

    public static AuditGameDetailInfoFragment newInstance(int gameid, int game_type) {
        AuditGameDetailInfoFragment fragment = new AuditGameDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
        }
        super.initView(state);
        // The title starts empty and is set to the game's name once the detail loads.
        initActionBackBarAndTitle("");
        // Only one page of comments is shown, so paging is off.
        setLoadingMoreEnabled(false);
        setRefresh();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(AuditGameDesVo.class, new GameDesAdapter(_mActivity))
                .bind(AuditGameWelfareVo.class, new GameWelfareAdapter(_mActivity))
                .bind(AuditGameRebateVo.class, new GameRebateAdapter(_mActivity))
                .bind(AuditCommentVo.class, new GameCommentAdapter(_mActivity))
                .build();
        // The tag lets the item adapters reach this fragment.
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    private void getNetWorkData() {
        // Both refresh paths can fire before the view model is attached, and the loaders use it
        // without a null check.
        if (mViewModel == null) {
            return;
        }
        mViewModel.loadGameDetail(gameid, new DataCallback<AuditGameDetailVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                // Stops the refresh indicator once the request has finished.
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditGameDetailVo data) {
                if (data == null) {
                    return;
                }
                // A failed answer shows the server's message and leaves the current list as it is.
                if (!data.isStateOK() || data.getData() == null) {
                    ToastUtil.show(data.getMsg());
                    return;
                }
                AuditGameInfoVo game = data.getData();
                setTitle(game.getGamename());
                // Clearing first makes a refresh replace the page instead of appending a second
                // copy.
                clearData();
                // The order of these three calls is the order the sections appear in.
                addData(game.getGameDesVo());
                addData(game.getGameWelfareVo());
                addData(game.getGameRebateVo());
                notifyData();
                // Comments are requested only after the detail succeeds, so they are appended
                // below the sections.
                getComments();
            }
        });
    }

    private void getComments() {
        mViewModel.loadGameComments(gameid, 1, new DataCallback<AuditCommentListVo>() {
            @Override
            public void onSuccess(AuditCommentListVo data) {
                // A failed comment request is silent, and the page keeps the sections without
                // comments.
                if (data != null && data.isStateOK() && data.getData() != null) {
                    addAllData(data.getData());
                }
            }
        });
    }
}
