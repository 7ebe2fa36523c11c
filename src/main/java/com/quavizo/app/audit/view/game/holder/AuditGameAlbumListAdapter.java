package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumListVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;

/**
 * An album list (tp_type 3): its title over a strip of its games, each opening its detail.
 */
public class AuditGameAlbumListAdapter extends AuditBaseAdapter<AuditGameAlbumListVo, BaseViewHolder> {

    public AuditGameAlbumListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_strip;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull BaseViewHolder holder, @NonNull AuditGameAlbumListVo data) {
        TextView title = holder.findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(data.getTitle());
        LinearLayout container = holder.findView(R.id.ll_item_container);
        container.removeAllViews();
        if (data.getGame_items() == null) {
            return;
        }
        for (AuditGameAlbumListVo.GameItem game : data.getGame_items()) {
            View cell = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, container, false);
            GlideUtils.loadRoundedImage(context, game.getGameicon(), cell.findViewById(R.id.iv_game_icon), R.mipmap.ic_placeholder);
            ((TextView) cell.findViewById(R.id.tv_game_name)).setText(game.getGamename());
            cell.setOnClickListener(v -> startGameDetail(game.getGameid(), game.getGame_type()));
            container.addView(cell, new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
