/*
 * Binds one EveryBodyWatchingVo per row by rebuilding the row's container with one card per
 * DataBean. Each card is inflated from item_sub_everybody_watchjing and sized from the screen
 * width. It then gets an image and a name, plus a row of tag labels created in code from the
 * bean's genre list. Tapping a card hands its page type and param to jumpWithParam. The holder
 * caches only the container from item_everybody_watching, which the base adapter inflates via
 * getLayoutId.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;

public class EveryBodyWatchingAdapter extends AuditBaseAdapter<EveryBodyWatchingVo, EveryBodyWatchingAdapter.EveryBodyWatchingViewHolder> {


    public EveryBodyWatchingAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull EveryBodyWatchingViewHolder holder, @NonNull EveryBodyWatchingVo vo) {
        // Recycled holders still contain the previous row's cards, so the container is emptied
        // before the new ones are added.
        holder.container.removeAllViews();
        for (int i = 0; i < vo.getData().size(); i++) {
            View itemView = createItemView(vo.getData().get(i));
            holder.container.addView(itemView);
        }
    }

    private View createItemView(EveryBodyWatchingVo.DataBean bean) {
        float screenRatio = ScreenUtil.getDensity(context);
        View itemView;
        // Inflated with no parent, so the layout params of the XML root are dropped and replaced
        // by the explicit size set below.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_sub_everybody_watchjing, null);

        ImageView iv_game_image = itemView.findViewById(R.id.iv_game_image);
        LinearLayout ll_tag_collection = itemView.findViewById(R.id.ll_tag_collection);
        TextView tv_game_tag = itemView.findViewById(R.id.tv_game_tag);
        TextView tv_game_name = itemView.findViewById(R.id.tv_game_name);

        // Width is 0.5333 of the screen width and height is half of that, so a 1080 px screen
        // gives 575 px by 287 px (575 × 0.5 = 287.5, truncated).
        int width = (int) (ScreenUtil.getScreenWidth(context) * (0.5333));
        int height = (int) (width * 0.5d);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        // Leaves a 10 dp gap to the right of each card, converted to pixels via the density.
        layoutParams.rightMargin = (int) (screenRatio * 10);

        itemView.setLayoutParams(layoutParams);
        GlideUtils.loadImageDefault(context, bean.getPic(), iv_game_image);

        tv_game_name.setText(bean.getGamename());

        ll_tag_collection.removeAllViews();
        // A null genre list leaves the card without tags instead of failing; an empty list gives
        // the same result.
        if (bean.getGenre_list() != null) {
            for (int j = 0; j < bean.getGenre_list().size(); j++) {
                String tag = bean.getGenre_list().get(j);
                // Each tag is a TextView built in code with 11 sp white text. Font padding is
                // turned off so the label's height is set by the text and the padding below.
                TextView textView = new TextView(context);
                textView.setText(tag);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setTextSize(11);
                textView.setIncludeFontPadding(false);

                // Horizontal padding is 6 dp and vertical padding is 2 dp, converted to pixels; at
                // density 2 that is 12 px and 4 px.
                int padding1 = (int) (6 * screenRatio);
                int padding2 = (int) (2 * screenRatio);
                textView.setPadding(padding1, padding2, padding1, padding2);

                GradientDrawable gd = new GradientDrawable();
                gd.setColor(Color.parseColor("#FF5B02"));
                // A 24 dp radius is larger than half the label's height, so GradientDrawable
                // rounds the ends fully. Each tag gets its own drawable.
                gd.setCornerRadius(24 * screenRatio);
                textView.setBackground(gd);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only a 6 dp right margin is set, so tags sit side by side with a gap after each
                // one, including the last.
                lp.setMargins(0, 0, (int) (6 * screenRatio), 0);
                ll_tag_collection.addView(textView, lp);
            }
        }

        // The whole card is the tap target; where it leads depends on the bean's page type and
        // param as handled by jumpWithParam.
        itemView.setOnClickListener(v -> {

            jumpWithParam(bean.getPage_type(), bean.getParam());

        });
        return itemView;
    }

    ///////////////////////////////////////////////////////////////////////////
    // start ViewHolder
    ///////////////////////////////////////////////////////////////////////////

    public class EveryBodyWatchingViewHolder extends BaseViewHolder {

        /**
         * Receives the generated cards in data order; it is found once per holder by id.
         */
        private LinearLayout container;

        public EveryBodyWatchingViewHolder(View itemView) {
            super(itemView);
            container = findView(R.id.ll_item_container);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // start 允许子类重写部分
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public EveryBodyWatchingViewHolder createViewHolder(View view) {
        return new EveryBodyWatchingViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_everybody_watching;
    }
}
