/*
 * Shows the reward games in a two-column grid for a logged-in user. init first sets an adapter
 * over the empty list with point 0, and then refreshData fetches GameData and rebuilds the adapter
 * with its list and point. Tapping a game opens TransferGameListFragment for it, and any
 * "UPDATE_POINT" event on RxBus refetches the data.
 */
package com.quavizo.app.core.view.transfer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.transfer.adapter.TransferGameAdapter;
import com.quavizo.app.core.vm.transaction.api.TransactionApi;
import com.quavizo.app.core.vm.transaction.data.GameData;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 转游福利主页
 */
public class TransferMainFragment extends BaseFragment {

    private TransactionApi presenter;

    private CustomRecyclerView recyclerView;

    private TransferGameAdapter adapter;

    private List<GameData.Game> gameList = new ArrayList<>();

    private Disposable disposable;

    private Observable<Integer> observable;

    private void init() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.list);
        presenter = new TransactionApi();
        // Gives the view an adapter over the empty list before the first response arrives.
        initList(0);
        refreshData();
        recyclerView.setFocusable(false);
        // The null check prevents a second subscription on this instance, and onDestroyView
        // disposes it.
        if (observable == null) {
            observable = RxBus.getDefault().register("UPDATE_POINT");
            disposable = observable.subscribe(integer -> refreshData());
        }
    }

    private void initList(int point) {
        adapter = new TransferGameAdapter(this, gameList, point);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans both columns as a header row; every other position takes one
                // column.
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter, layoutManager);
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
                // Position 0 is the header, so rows are offset by one: index 1 opens
                // gameList.get(0).
                GameData.Game game = gameList.get(index - 1);
                //游戏页转游福利
                startFragment(TransferGameListFragment.newInstance(game.gameid, game.game_type));
            }
        }, false);
    }

    private void refreshData() {
        if (UserManager.getInstance().isLogin()) {
            presenter.getGameData(new TransactionApi.GameDataCallback() {
                @Override
                public void onSuccess(GameData data) {
                    // The response list replaces the field, which the click handler reads, and
                    // initList then builds a new adapter with the new point.
                    gameList = data.list;
                    showSuccess();
                    initList(data.point);
                }

                @Override
                public void onError(String msg) {
                    showErrorTag1();
                    ToastUtil.showError(msg);
                }
            });
        } else {
            // A logged-out user gets empty state "3", and no request is made.
            showEmptyData("3");
        }
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.fl_content_layout;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("转游福利");

        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
        RxBus.getDefault().unregister("UPDATE_POINT");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_transfer_main;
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
