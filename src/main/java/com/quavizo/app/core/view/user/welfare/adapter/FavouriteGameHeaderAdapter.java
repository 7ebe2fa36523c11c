/*
 * Supplies a fixed header row inflated from item_favourite_game_header. Binding does nothing, so
 * the header shows only what its layout defines and never reads its FavouriteGameHeadVo.
 */
package com.quavizo.app.core.view.user.welfare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.welfare.FavouriteGameHeadVo;

public class FavouriteGameHeaderAdapter extends BaseRecyclerAdapter<FavouriteGameHeadVo, FavouriteGameHeaderAdapter.HeaderViewHolder> {

    public FavouriteGameHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull HeaderViewHolder holder, @NonNull FavouriteGameHeadVo data) {
    }

    @Override
    public HeaderViewHolder createViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_favourite_game_header;
    }

    /**
     * The holder keeps no view references, because nothing in the header is bound.
     */
    public class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
