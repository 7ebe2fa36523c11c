/*
 * Shows game entries as rows with a rounded icon and the game name. getLayoutId names the row
 * layout, createViewHolder wraps a row view in a holder that finds its two child views once, and
 * bindViewHolder fills them from one AuditGameInfoVo.
 */
package com.quavizo.app.audit.view.transaction.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;

public class ChooseGameAdapter extends AuditBaseAdapter<AuditGameInfoVo, ChooseGameAdapter.ChooseGameViewHolder> {

    public ChooseGameAdapter(Context context) {
        super(context);
    }

    @Override
    public ChooseGameViewHolder createViewHolder(View itemView) {
        return new ChooseGameViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(@NonNull ChooseGameViewHolder holder, @NonNull AuditGameInfoVo data) {
        // Both the icon and the name are set on every bind, so a reused row never keeps the
        // previous game's values.
        GlideUtils.loadRoundedImage(context, data.getGameicon(), holder.gameImageView, R.mipmap.ic_placeholder);
        holder.gameNameText.setText(data.getGamename());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_transaction_choose_game;
    }

    public class ChooseGameViewHolder extends BaseViewHolder {

        private ImageView gameImageView;
        private TextView gameNameText;

        /**
         * The child views are looked up once, when the holder is created, so binding only sets
         * values on them.
         */
        public ChooseGameViewHolder(View itemView) {
            super(itemView);

            gameImageView = findViewById(R.id.iv_game_image);
            gameNameText = findViewById(R.id.tv_game_name);
        }
    }
}
