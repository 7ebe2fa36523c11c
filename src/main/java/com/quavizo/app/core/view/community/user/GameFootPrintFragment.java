/*
 * Builds its rows by hand rather than with an adapter. initView fetches the user's community
 * detail once and inflates one item_game_footprint row per game of its track list into the
 * ll_footprint container. A rejected reply or missing data shows the error state, and an empty
 * track list shows the empty state. Only a non-empty list calls showSuccess before the rows are
 * added. Each row opens its game through goGameDetail with the game's id and type.
 */
package com.quavizo.app.core.view.community.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.vm.community.CommunityViewModel;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

/** 游戏足迹: the games a user played (their community page's footprint); a game opens its detail. */
public class GameFootPrintFragment extends BaseFragment<CommunityViewModel> {

    public static GameFootPrintFragment newInstance(int uid) {
        GameFootPrintFragment fragment = new GameFootPrintFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_game_footprint;
    }

    @Override
    public int getContentResId() {
        // The content view is the same LinearLayout the rows are added to.
        return R.id.ll_footprint;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("游戏足迹");
        mViewModel.loadCommunityDetail(getArguments().getInt("uid"), new DataCallback<CommunityUserVo>() {
            @Override
            public void onSuccess(CommunityUserVo data) {
                // The checks run in this order so getGame_track_list is only read from an OK reply
                // that carries data.
                if (!data.isStateOK() || data.getData() == null) {
                    showErrorTag1();
                    return;
                }
                if (data.getData().getGame_track_list() == null || data.getData().getGame_track_list().isEmpty()) {
                    showEmptyData();
                    return;
                }
                showSuccess();
                LinearLayout list = findViewById(R.id.ll_footprint);
                for (CommunityUserVo.GameTrackListBean game : data.getData().getGame_track_list()) {
                    // The row is inflated against the list without attaching, so it gets
                    // LinearLayout params; addView then attaches it. Rows follow the order of the
                    // reply.
                    View row = LayoutInflater.from(_mActivity).inflate(R.layout.item_game_footprint, list, false);
                    GlideUtils.loadImageDefault(_mActivity, game.getGameicon(), (ImageView) row.findViewById(R.id.iv_game_icon));
                    ((TextView) row.findViewById(R.id.tv_game_name)).setText(game.getGamename());
                    row.setOnClickListener(v -> goGameDetail(game.getGameid(), game.getGame_type()));
                    list.addView(row);
                }
            }
        });
    }
}
