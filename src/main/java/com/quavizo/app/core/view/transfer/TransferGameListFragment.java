/*
 * Lists one game's rewards for a logged-in user. initView reads the game id, and refreshData
 * fetches GameDetail for it, rebuilding the adapter with the game, the point and the rewards on
 * each success. The same fetch runs on pull reload, state refresh, relogin and every
 * "UPDATE_POINT" event on RxBus, and onDestroyView drops that subscription.
 */
package com.quavizo.app.core.view.transfer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.constant.EventKeys;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.transfer.adapter.TransferRewardAdapter;
import com.quavizo.app.core.vm.transaction.api.TransactionApi;
import com.quavizo.app.core.vm.transaction.data.GameData;
import com.quavizo.app.core.vm.transaction.data.GameDetail;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏内转游福利
 */
public class TransferGameListFragment extends BaseFragment {

    private TransactionApi presenter;

    private CustomRecyclerView recyclerView;

    /**
     * Read with getInt, so a bundle without it yields 0. refreshData sends it as a string.
     */
    private int gameid;

    private int game_type;


    private TransferRewardAdapter adapter;

    /**
     * Each successful response replaces this with data.rewardList instead of appending to it.
     */
    private List<GameDetail.Reward> gameList = new ArrayList<>();

    private Disposable disposable;

    private Observable<Integer> observable;

    private void init() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.list);
        presenter = new TransactionApi();
        refreshData();
    }

    private void initList(GameData.Game game, int point) {

        // initList is called only from onSuccess, so a new adapter is built per response, with
        // that response's point.
        adapter = new TransferRewardAdapter(game, point, this, gameList);
        recyclerView.setAdapter(adapter, new LinearLayoutManager(activity));
        recyclerView.setListener(new CustomRecyclerView.LoadListener() {
            @Override
            public void reload() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onItemClick(int index) {

            }
        }, false);
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.TRANSFER_GAME_LIST;
    }

    @Override
    public int getContentResId() {
        return R.id.fl_content_layout;
    }

    public static TransferGameListFragment newInstance(int gameid, int game_type) {
        TransferGameListFragment fragment = new TransferGameListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", game_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A logged-out user gets the empty state with argument "3", and no request is made.
     */
    private void refreshData() {
        if (UserManager.getInstance().isLogin()) {
            presenter.getGameDetail(String.valueOf(gameid), new TransactionApi.GameDetailCallback() {
                @Override
                public void onSuccess(GameDetail data) {
                    gameList = data.rewardList;
                    showSuccess();
                    initList(data.game, data.point);
                }

                @Override
                public void onError(String msg) {
                    showErrorTag1();
                    ToastUtil.showError(msg);
                }
            });
        } else {
            showEmptyData("3");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            gameid = getArguments().getInt("gameid");
            game_type = getArguments().getInt("game_type");
        }
        initActionBackBarAndTitle("转游福利");

        init();

        // The null check keeps this instance from taking a second "UPDATE_POINT" subscription.
        if (observable == null) {
            observable = RxBus.getDefault().register("UPDATE_POINT");
            disposable = observable.subscribe(integer -> refreshData());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
        // Disposing first stops further events from calling refreshData; then the key registered
        // in initView is released.
        RxBus.getDefault().unregister("UPDATE_POINT");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_transfer_game;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        refreshData();
    }

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        refreshData();
    }
}
