/*
 * Binds one game album card: a centre-cropped picture, the album title and its description. A tap
 * calls jumpWithParam with the album's page type and parameter.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;

/**
 * A game album card (tp_type 2): picture, title and description; a tap starts its jump.
 */
public class AuditGameAlbumAdapter extends AuditBaseAdapter<AuditGameAlbumVo, BaseViewHolder> {

    public AuditGameAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The same card layout as AuditGameFigurePushAdapter. Here tv_title2 holds the
        // description, in the layout's own colour.
        return R.layout.item_audit_game_card;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull BaseViewHolder holder, @NonNull AuditGameAlbumVo data) {
        GlideUtils.loadCenterCropImage(context, data.getPic(), holder.findView(R.id.iv_pic), R.mipmap.img_placeholder_h);
        ((TextView) holder.findView(R.id.tv_title)).setText(data.getTitle());
        ((TextView) holder.findView(R.id.tv_title2)).setText(data.getDescription());
        // The jump target comes from the data, not from a fixed screen.
        holder.itemView.setOnClickListener(v -> jumpWithParam(data.getPage_type(), data.getParam()));
    }
}
