/*
 * Binds one AmwayWallVo per row by filling the row's container with one card per entry in its data
 * list. bindViewHolder empties the container and then calls createItemView for each DataBean.
 * createItemView inflates a sub-layout, sizes it from the screen width, fills the icon, name,
 * genre and content text, gives it a rounded background and wires a tap to startGameDetail. The
 * view holder keeps only the container found in item_amway_wall, which the base adapter inflates
 * through getLayoutId and wraps through createViewHolder.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;

public class AmwayWallAdapter extends AuditBaseAdapter<AmwayWallVo, AmwayWallAdapter.AmwayWallViewHolder> {

    public AmwayWallAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull AmwayWallViewHolder holder, @NonNull AmwayWallVo vo) {

        // Holders are recycled, so the container is cleared first; without this a reused row would
        // keep the previous item's cards and append the new ones after them.
        holder.container.removeAllViews();
        // Each entry becomes a card in list order, and an empty list leaves the row with no cards.
        // getData() is read on every pass, so it must not be null here.
        for (int i = 0; i < vo.getData().size(); i++) {
            View itemView = createItemView(vo.getData().get(i));
            holder.container.addView(itemView);
        }

    }

    private View createItemView(AmwayWallVo.DataBean bean) {
        float screenRatio = ScreenUtil.getDensity(context);
        View itemView;
        // Inflating with a null parent means the XML root's layout attributes are not applied,
        // which is why the size is set explicitly below.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_sub_amway_wall, null);

        LinearLayout ll_rootview = itemView.findViewById(R.id.ll_rootview);
        ImageView iv_game_icon = itemView.findViewById(R.id.iv_game_icon);
        TextView tv_game_name = itemView.findViewById(R.id.tv_game_name);
        TextView tv_game_type = itemView.findViewById(R.id.tv_game_type);
        TextView tv_game_detail = itemView.findViewById(R.id.tv_game_detail);

        // Card width is 0.5333 of the screen width and height is 0.74 of that width. On a 1080 px
        // screen that gives 575 px by 425 px (575 × 0.74 = 425.5, truncated).
        int width = (int) (ScreenUtil.getScreenWidth(context) * (0.5333));
        int height = (int) (width * 0.74d);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        // The 10 dp right margin is converted to pixels with the density, e.g. 30 px at density 3,
        // and spaces each card from the next.
        layoutParams.rightMargin = (int) (screenRatio * 10);

        itemView.setLayoutParams(layoutParams);

        GlideUtils.loadImageDefault(context, bean.getGameicon(), iv_game_icon);

        tv_game_name.setText(bean.getGamename());
        tv_game_type.setText(bean.getGenre_name_str());
        tv_game_detail.setText(bean.getContent());

        // Each card gets its own drawable with a 4 dp corner radius scaled by density, so cards do
        // not share mutable background state.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(4f * screenRatio);
        gd.setColor(ContextCompat.getColor(context, R.color.color_f5f5f5));

        ll_rootview.setBackground(gd);
        // The tap is attached to the inner root layout rather than to the card view, and passes
        // the bean's game id and game type to startGameDetail.
        ll_rootview.setOnClickListener(v -> startGameDetail(bean.getGameid(), bean.getGame_type()));

        return itemView;
    }


    ///////////////////////////////////////////////////////////////////////////
    // start ViewHolder
    ///////////////////////////////////////////////////////////////////////////

    public class AmwayWallViewHolder extends BaseViewHolder {

        /**
         * Receives the cards built in bindViewHolder; it is looked up once per holder by the id
         * ll_item_container.
         */
        private LinearLayout container;

        public AmwayWallViewHolder(View itemView) {
            super(itemView);
            container = findView(R.id.ll_item_container);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // start 允许子类重写部分
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public AmwayWallViewHolder createViewHolder(View view) {
        return new AmwayWallViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_amway_wall;
    }
}
