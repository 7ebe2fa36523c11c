/*
 * One onRefresh request fills the whole list for the game id read in initView. Load-more is off,
 * and the error state's retry calls onRefresh again. getCoupon claims a coupon by id after a login
 * check. It shows the loading view until the reply arrives, then reloads the list on success.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;

import com.quavizo.app.base.LinearListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameCouponListVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.game.cardlist.GameCouponAdapter;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.yqsy.yuanqi.R;

/**
 * The coupons of one game (from its detail page); "领取" claims one after login.
 */
public class GameCouponListFragment extends LinearListFragment<GameViewModel> {

    /**
     * Read from the arguments in initView, before setRefresh starts the first request that uses
     * it; it is 0 when there are no arguments.
     */
    private int gameid;

    public static GameCouponListFragment newInstance(int gameid) {
        GameCouponListFragment fragment = new GameCouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(GameCouponListVo.DataBean.class, new GameCouponAdapter(_mActivity))
                .build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        gameid = getArguments() == null ? 0 : getArguments().getInt("gameid");
        initActionBackBarAndTitle("游戏优惠券");
        setLoadingMoreEnabled(false);
        setRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mViewModel.loadGameCoupons(gameid, new DataCallback<GameCouponListVo>() {
            @Override
            public void onSuccess(GameCouponListVo data) {
                // The refresh is completed before the reply is checked, so it ends on every path,
                // including the error state.
                refreshAndLoadMoreComplete();
                if (data == null || !data.isStateOK()) {
                    showErrorTag1();
                    return;
                }
                // Old rows are removed only after an OK reply. An empty list then shows the empty
                // state.
                clearData();
                if (data.getData() == null || data.getData().isEmpty()) {
                    showEmptyData("2");
                } else {
                    addAllData(data.getData());
                }
            }
        });
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    public void getCoupon(int couponId) {
        if (!checkLogin()) {
            return;
        }
        loading();
        mViewModel.getCoupon(couponId, new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                // loadingComplete runs first in onSuccess, so the loading view ends whatever the
                // reply says.
                loadingComplete();
                if (data.isStateOK()) {
                    ToastUtil.showSuccess("领取成功");
                    // A successful claim reloads the whole list rather than updating the one row.
                    onRefresh();
                } else {
                    ToastUtil.showError(data.getMsg());
                }
            }
        });
    }
}
