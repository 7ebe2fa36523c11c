/*
 * Loads the favourite games page by page through the view model. Page 1 clears the list and first
 * adds either an empty-data row or the tip header; every page's games are then added through
 * addPage. The adapter is tagged with this fragment under tag_fragment. setGameUnFavorite posts
 * the removal and, on success, refreshes the list.
 */
package com.quavizo.app.core.view.user.welfare;

import android.os.Bundle;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.base.PagedListFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.GameListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.welfare.FavouriteGameHeadVo;
import com.quavizo.app.core.source.repository.game.GameRepository;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.quavizo.app.core.view.user.welfare.adapter.FavouriteGameAdapter;
import com.quavizo.app.core.view.user.welfare.adapter.FavouriteGameHeaderAdapter;
import com.quavizo.app.core.vm.user.welfare.MyFavouriteGameViewModel;

import java.util.List;

/**
 * The user's favourite games (a page of GameWelfareFragment): a tip header, then the games; a
 * long press on a game removes it from the favourites (setGameUnFavorite).
 */
public class MyFavouriteGameListFragment extends PagedListFragment<MyFavouriteGameViewModel> {

    @Override
    protected MultiTypeAdapter createAdapter() {
        // The row type is chosen by the item's class: tip header, game, or empty-data picture.
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder<>()
                .bind(FavouriteGameHeadVo.class, new FavouriteGameHeaderAdapter(_mActivity))
                .bind(GameInfoVo.class, new FavouriteGameAdapter(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity))
                .build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        setRefresh();
    }

    @Override
    protected void load() {
        // page and getPageCount come from PagedListFragment, which decides which page is asked
        // for.
        mViewModel.getFavouriteGameList(page, getPageCount(), new DataCallback<GameListVo>() {
            @Override
            public void onSuccess(GameListVo data) {
                // A failed page only shows the reply's msg and leaves the list as it was.
                if (!isPageOk(data)) {
                    ToastUtil.showError(data.getMsg());
                    return;
                }
                List<GameInfoVo> games = data.getData();
                if (page == 1) {
                    clearData();
                    // A null or empty first page gets the empty-data row instead of the header.
                    // For example, 0 games gives just the picture, and 3 games give the header and
                    // then 3 game rows.
                    addData(games == null || games.isEmpty() ? new EmptyDataVo(R.mipmap.img_empty_data_1) : new FavouriteGameHeadVo());
                    notifyData();
                }
                addPage(games);
            }
        });
    }

    /** Removes the game from the user's favourites (game_unfavorite), then reloads the list. */
    public void setGameUnFavorite(int gameid) {
        // The loading state is cleared in the reply before the state is checked, so it ends on
        // both outcomes.
        loading();
        GameRepository.post(GameRepository.fields("game_unfavorite", "gameid", gameid), BaseVo.class, new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                loadingComplete();
                if (data.isStateOK()) {
                    ToastUtil.showSuccess(data.getMsg());
                    // onRefresh reloads the list, so the removed game drops out of it.
                    onRefresh();
                } else {
                    ToastUtil.showError(data.getMsg());
                }
            }
        });
    }
}
