/*
 * Binds one ReGameCircleVo.GenreDataBean per row to a simple icon-and-name item. The icon is
 * loaded by URL through GlideUtils, and the genre name is set as text. The holder looks up both
 * views once in its constructor, and the base adapter inflates item_game_genre and creates holders
 * through the overridden factory methods.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;

public class GameGenreAdapter
        extends AuditBaseAdapter<ReGameCircleVo.GenreDataBean, GameGenreAdapter.GameGenreViewHolder> {

    public GameGenreAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GameGenreViewHolder holder, @NonNull ReGameCircleVo.GenreDataBean vo) {
        // Both the icon and the name are set on every bind, so a recycled holder does not keep
        // showing the previous genre.
        GlideUtils.loadImageDefault(context, vo.getIcon(), holder.icon);
        holder.name.setText(vo.getGenre_name());
    }

    ///////////////////////////////////////////////////////////////////////////
    // start ViewHolder
    ///////////////////////////////////////////////////////////////////////////
    public class GameGenreViewHolder extends BaseViewHolder {

        /**
         * Cached icon and name views, found by id once per holder so that binding does no lookups.
         */
        private ImageView icon;
        private TextView name;

        public GameGenreViewHolder(View itemView) {
            super(itemView);
            LinearLayout rootView = findView(R.id.rootView);
            icon = findView(R.id.iv_game_icon);
            name = findView(R.id.tv_game_name);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // start 允许子类重写部分
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public GameGenreViewHolder createViewHolder(View view) {
        return new GameGenreViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        // Layout that the base adapter inflates for each genre row.
        return R.layout.item_game_genre;
    }
}
