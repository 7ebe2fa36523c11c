/*
 * Base for strips of games: each subclass supplies a title and a game list. For each game, bind
 * inflates a small circular cell with icon and name, a quarter of the screen wide, whose tap opens
 * that game's detail.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;

import java.util.List;

/** A titled strip of games, four to a screen's width, each opening its detail. */
public abstract class AuditGameStripAdapter<T> extends AuditBaseAdapter<T, BaseViewHolder> {

    public AuditGameStripAdapter(Context context) {
        super(context);
    }

    /**
     * Called on every bind; the result is shown as the strip title.
     */
    protected abstract String titleOf(T data);

    /**
     * Called twice per bind, for the null check and then the loop, so it should give the same list
     * both times. Null means no games.
     */
    protected abstract List<? extends AuditBoutiqueGameVo> gamesOf(T data);

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_strip;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull BaseViewHolder holder, @NonNull T data) {
        TextView title = holder.findView(R.id.tv_title);
        // item_audit_strip is also used by AuditBannerAdapter, which never touches tv_title, so
        // this adapter shows the title itself.
        title.setVisibility(View.VISIBLE);
        title.setText(titleOf(data));
        LinearLayout container = holder.findView(R.id.ll_item_container);
        // Cells from the holder's earlier item are dropped before new ones are added.
        container.removeAllViews();
        if (gamesOf(data) == null) {
            return;
        }
        for (AuditBoutiqueGameVo game : gamesOf(data)) {
            // The cell is inflated without attaching so addView can give it the quarter-width
            // params.
            View cell = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, container, false);
            GlideUtils.loadRoundedImage(context, game.getGameicon(), cell.findViewById(R.id.iv_game_icon), R.mipmap.ic_placeholder);
            ((TextView) cell.findViewById(R.id.tv_game_name)).setText(game.getGamename());
            cell.setOnClickListener(v -> startGameDetail(game.getGameid(), game.getGame_type()));
            // Four cells fill the screen width; on a 1080 px screen each is 270 px wide.
            container.addView(cell, new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
