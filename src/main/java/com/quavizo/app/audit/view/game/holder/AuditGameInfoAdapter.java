/*
 * Binds one game row and opens the game's detail on tap. The filling of the row sits in the static
 * bindGame so AuditTabGameAdapter can draw rows it inflates itself with the same look.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;

/**
 * A game row (icon, name, genre, summary) that opens the game's detail.
 */
public class AuditGameInfoAdapter extends AuditBaseAdapter<AuditGameInfoVo, BaseViewHolder> {

    public AuditGameInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull BaseViewHolder holder, @NonNull AuditGameInfoVo data) {
        // Uses the same fill as the tab game lists, so both kinds of row look alike.
        bindGame(holder.itemView, data);
        holder.itemView.setOnClickListener(v -> startGameDetail(data.getGameid(), data.getGame_type()));
    }

    /** Fills a game row (R.layout.item_audit_game) from the game. */
    static void bindGame(View row, AuditGameInfoVo data) {
        // Static and package-visible so AuditTabGameAdapter can fill rows it inflates. The row
        // must come from item_audit_game, or these id lookups find no views.
        GlideUtils.loadRoundedImage(row.getContext(), data.getGameicon(), row.findViewById(R.id.iv_game_icon), R.mipmap.ic_placeholder);
        ((TextView) row.findViewById(R.id.tv_game_name)).setText(data.getGamename());
        ((TextView) row.findViewById(R.id.tv_game_type)).setText(data.getGenre_str());
        ((TextView) row.findViewById(R.id.tv_game_detail)).setText(data.getGame_summary());
    }
}
