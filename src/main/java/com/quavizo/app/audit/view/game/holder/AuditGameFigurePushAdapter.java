/*
 * Binds one picture promotion card on the shared game card layout. The second title is coloured
 * from a server-supplied colour string, and gray is used when that string is empty or cannot be
 * parsed. A tap calls jumpWithParam with the card's page type and parameter.
 */
package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.figurepush.AuditGameFigurePushVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;

/**
 * A picture promotion card (tp_type 1): picture, title and a coloured second title; a tap starts
 * its jump.
 */
public class AuditGameFigurePushAdapter extends AuditBaseAdapter<AuditGameFigurePushVo, BaseViewHolder> {

    public AuditGameFigurePushAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game_card;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull BaseViewHolder holder, @NonNull AuditGameFigurePushVo data) {
        GlideUtils.loadCenterCropImage(context, data.getPic(), holder.findView(R.id.iv_pic), R.mipmap.img_placeholder_h);
        ((TextView) holder.findView(R.id.tv_title)).setText(data.getTitle());
        TextView title2 = holder.findView(R.id.tv_title2);
        title2.setText(data.getTitle2());
        // The colour comes from the server, so Color.parseColor can get text it rejects with
        // IllegalArgumentException. For example, "#FF5722" parses, but an empty string never
        // reaches parseColor and gives gray.
        try {
            title2.setTextColor(TextUtils.isEmpty(data.getTitle2_color()) ? Color.GRAY : Color.parseColor(data.getTitle2_color()));
        } catch (IllegalArgumentException e) {
            // A bad colour falls back to the same gray used for an empty one, so the card still
            // binds.
            title2.setTextColor(Color.GRAY);
        }
        holder.itemView.setOnClickListener(v -> jumpWithParam(data.getPage_type(), data.getParam()));
    }
}
