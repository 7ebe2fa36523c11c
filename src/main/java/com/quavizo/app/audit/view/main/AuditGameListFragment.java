/*
 * Shows a pull-to-refresh grid of game data from the view model's loadGameCircle: one GameTypeVo
 * row wrapping the game-type list, followed by one row per genre. The multi-type adapter picks a
 * row adapter by the item's class. Tapping a genre opens an item-list fragment, and navigation
 * goes through the parent fragment when one exists.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.circle.GameTypeVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleDataVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditGameItemListFragment;
import com.quavizo.app.audit.view.main.adapter.GameGenreAdapter;
import com.quavizo.app.audit.view.main.adapter.GameTypeAdapter;
import com.quavizo.app.audit.vm.main.AuditMainViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.constant.EventKeys;

import java.util.List;
import java.util.TreeMap;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class AuditGameListFragment extends BaseListFragment<AuditMainViewModel> {
    @Override
    public void start(ISupportFragment toFragment) {
        SupportFragment parentFragment = (BaseFragment) getParentFragment();
        if (parentFragment!=null){
            parentFragment.start(toFragment);
        }else {
            super.start(toFragment);
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four columns laid out vertically; how many columns each row type spans is left to the
        // bound row adapters.
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // The parent fragment is stored on the adapter under tag_fragment so row adapters can
        // reach it; it is null when there is no parent.
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        builder.bind(GameTypeVo.class, new GameTypeAdapter(_mActivity));
        builder.bind(ReGameCircleVo.GenreDataBean.class, new GameGenreAdapter(_mActivity));
        MultiTypeAdapter mAdapter = builder.build();

        mAdapter.setTag(R.id.tag_fragment, parentFragment);
        return mAdapter;
    }

    @Override
    public Object getStateEventKey() {
        return EventKeys.AUDIT_GAME_LIST;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();

        // Only pull-to-refresh is enabled, since each load returns the whole list rather than
        // pages.
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);

        setRefresh();

        // Only genre rows react to taps. The request parameters go in a TreeMap, so they are kept
        // ordered by key, and the genre name becomes the next screen's title.
        setOnItemClickListener((view, viewType, data) -> {
            if (data != null && data instanceof ReGameCircleVo.GenreDataBean) {
                ReGameCircleVo.GenreDataBean bean = (ReGameCircleVo.GenreDataBean) data;
                TreeMap<String, String> params = new TreeMap<>();
                params.put("api", "gamelist");
                params.put("genre_id", bean.getGanere_id());
                start(AuditGameItemListFragment.newInstance(bean.getGenre_name(), params));
            }
        });
    }


    /**
     * A manual pull and a state-view retry both call getNetWorkData.
     */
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
        if (mViewModel != null) {
            mViewModel.loadGameCircle(new DataCallback<ReGameCircleDataVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs after every request, success or failure, so the refresh spinner always
                    // stops.
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(ReGameCircleDataVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                List<ReGameCircleVo.GameTypeDataBean> game_type_data = data.getData().getGame_type_data();
                                List<ReGameCircleVo.GenreDataBean> genre_data = data.getData().getGenre_data();

                                // Old rows are cleared only once a response with data arrives, so
                                // a failed or empty response leaves the current list on screen.
                                // The game-type row is added only for a non-empty list; genre rows
                                // follow.
                                clearData();
                                if (game_type_data != null && !game_type_data.isEmpty()) {
                                    addData(new GameTypeVo(game_type_data));
                                }
                                if (genre_data != null) {
                                    addAllData(genre_data);
                                }
                                notifyData();
                            }
                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

}
