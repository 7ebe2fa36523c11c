/*
 * Binds game list rows: icon, name, genre text and intro, with the tag view hidden. The rounded
 * backgrounds of the participate and tag views are built once in each holder's constructor, so
 * binding only sets content. The holder reads the adapter's density and context. The adapter
 * constructor has already set these whenever the adapter creates a holder.
 */
package com.quavizo.app.audit.view.game.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;

public class GameItemAdapter extends AuditBaseAdapter<AuditGameItemListVo.DataBean, GameItemAdapter.GameItemViewHolder> {
    /**
     * Display density, read once in the constructor; the holder uses it to convert dp to pixels.
     */
    private float density;

    public GameItemAdapter(Context context) {
        super(context);
        density = ScreenUtil.getDensity(context);
    }

    @Override
    protected void bindViewHolder(@NonNull GameItemViewHolder holder, @NonNull AuditGameItemListVo.DataBean data) {
        GlideUtils.loadImageDefault(context, data.getGameicon(), holder.iconView);
        holder.nameText.setText(data.getGamename());
        holder.typeText.setText(data.getGenre_name_str());
        // The tag is hidden on every bind, whatever the data.
        holder.tagText.setVisibility(View.GONE);
        holder.detailText.setText(data.getGame_intro());
    }

    @Override
    public GameItemViewHolder createViewHolder(View view) {
        return new GameItemViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_game;
    }

    public class GameItemViewHolder extends BaseViewHolder {
        private ImageView iconView;
        private TextView nameText;
        private TextView typeText;
        private TextView tagText;
        private TextView participateText;
        private TextView detailText;

        public GameItemViewHolder(View itemView) {
            super(itemView);
            LinearLayout rootView = (LinearLayout) findView(R.id.rootView);
            iconView = itemView.findViewById(R.id.iv_game_icon);
            nameText = itemView.findViewById(R.id.tv_game_name);
            typeText = itemView.findViewById(R.id.tv_game_type);
            tagText = itemView.findViewById(R.id.tv_game_tag);
            participateText = itemView.findViewById(R.id.tv_participate);
            detailText = itemView.findViewById(R.id.tv_game_detail);

            // participateText gets only this background, and bindViewHolder never changes it. It
            // is a filled pill in the main colour with a 16dp corner radius, which is 32 px at
            // density 2.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.audit_main_color));
            gradientDrawable.setCornerRadius(16 * density);
            participateText.setBackground(gradientDrawable);

            // Outlined pill for the tag: white fill, a 16dp radius and a 0.5dp stroke in the main
            // colour. The stroke width is truncated to whole pixels, so at density 3 it is 1 px.
            GradientDrawable gradientDrawable1 = new GradientDrawable();
            gradientDrawable1.setCornerRadius(16 * density);
            gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.white));
            gradientDrawable1.setStroke((int) (0.5 * density), ContextCompat.getColor(context, R.color.audit_main_color));
            tagText.setBackground(gradientDrawable1);
            tagText.setTextColor(ContextCompat.getColor(context, R.color.audit_main_color));
            tagText.setPadding((int) (8 * density), (int) (3 * density), (int) (8 * density), (int) (3 * density));
        }
    }
}
