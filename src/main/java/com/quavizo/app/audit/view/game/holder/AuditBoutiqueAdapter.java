package com.quavizo.app.audit.view.game.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;

/**
 * The "精品推荐" strip of a game page: the recommended games, each opening its detail.
 */
public class AuditBoutiqueAdapter extends AuditBaseAdapter<AuditBoutiqueGameListVo, BaseViewHolder> {

    public AuditBoutiqueAdapter(Context context) {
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
    protected void bindViewHolder(@NonNull BaseViewHolder holder, @NonNull AuditBoutiqueGameListVo data) {
        TextView title = holder.findView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("精品推荐");
        LinearLayout container = holder.findView(R.id.ll_item_container);
        container.removeAllViews();
        if (data.getList() == null) {
            return;
        }
        for (AuditBoutiqueGameVo game : data.getList()) {
            View cell = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, container, false);
            GlideUtils.loadRoundedImage(context, game.getGameicon(), cell.findViewById(R.id.iv_game_icon), R.mipmap.ic_placeholder);
            ((TextView) cell.findViewById(R.id.tv_game_name)).setText(game.getGamename());
            cell.setOnClickListener(v -> startGameDetail(game.getGameid(), game.getGame_type()));
            container.addView(cell, new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(context) / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
