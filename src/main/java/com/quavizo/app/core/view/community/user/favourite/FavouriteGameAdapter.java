/*
 * Binds each favourited game to a recycled list row. bindViewHolder fills the icon, name, type and
 * genre text, an optional discount pill and a row of outlined label chips. It then adds an online
 * or delisted footer, each with its own click action. Every bind first resets the visibility of
 * reused views, then hides parts by game type and label count. The density read once in the
 * constructor turns every dp size here into pixels, and the name's maximum width is computed last,
 * after the discount pill's visibility is settled.
 */
package com.quavizo.app.core.view.community.user.favourite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for favourited-game rows; its row layout is item_favourite_game, and its holder caches
 * the views that bindViewHolder changes.
 */
public class FavouriteGameAdapter extends BaseRecyclerAdapter<GameInfoVo, FavouriteGameAdapter.FavouriteGameViewHolder> {

    /**
     * Widest the name may be, in dp, when no discount tag is shown. It is scaled by density in
     * bindViewHolder.
     */
    protected int nameWidthBase = 194;

    /**
     * Pixels per dp, read once at construction; each dp size below is multiplied by it and
     * truncated to int, so with density 1.5 a 6 dp padding becomes 9 px.
     */
    private float density;


    public FavouriteGameAdapter(Context context) {
        super(context);
        density = ScreenUtil.getDensity(context);
    }

    @Override
    public FavouriteGameViewHolder createViewHolder(View v) {
        return new FavouriteGameViewHolder(v);
    }

    @Override public int getLayoutId() {
        return R.layout.item_favourite_game;
    }

    /**
     * Rows are recycled, so each view's visibility, text, colors and listener must be set on every
     * path here; a branch that skipped one would show the previous game's value.
     */
    @Override protected void bindViewHolder(@NonNull FavouriteGameViewHolder holder, @NonNull final GameInfoVo itemData) {
        String gameName = itemData.getGamename();
        holder.nameText.setText(gameName);
        GlideUtils.loadImageDefault(mContext, itemData.getGameicon(), holder.gameIcon);

        // Stays 0 unless a discount pill is built; it is subtracted from the name width only when
        // the pill ends up visible.
        int discountWidth = 0;

        // Reset to visible on every bind because the label step further down may hide midLine and
        // typeText for this row.
        holder.discountLayout.setVisibility(View.VISIBLE);
        holder.sizeText.setVisibility(View.VISIBLE);
        holder.sizeText.setText(itemData.getGame_type_name());

        holder.typeText.setVisibility(View.VISIBLE);
        holder.typeText.setText(itemData.getGenre_str());

        holder.midLine.setVisibility(View.VISIBLE);

        // Game type 1 never shows a discount pill and, below, never gets label chips.
        if (itemData.getGame_type() == 1) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            if (itemData.showDiscount() != 0) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
                holder.tagText.setTextColor(Color.parseColor("#FFFFFF"));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(24 * density);
                // Counted before the showDiscount value is checked; if the value is neither 1 nor
                // 2 the pill is hidden, and the final width check then ignores this 40.
                discountWidth += 40;
                // A showDiscount of 2 shows the flash discount on a left-to-right two-color
                // gradient; 1 shows the regular discount on a single color.
                if (itemData.showDiscount() == 2) {
                    holder.tagText.setText(itemData.getFlash_discount() + "折");
                    // 秒杀 flash
                    gradientDrawable.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                    gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                } else if (itemData.showDiscount() == 1) {
                    holder.tagText.setText(itemData.getDiscount() + "折");
                    gradientDrawable.setColor(Color.parseColor("#FF3600"));
                } else {
                    holder.tagText.setVisibility(View.GONE);
                }
                holder.tagText.setBackground(gradientDrawable);
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
        }

        // Hidden first so a recycled row of type 1 cannot show chips left from an earlier game,
        // since removeAllViews below runs only for other types.
        holder.tagContainer.setVisibility(View.GONE);

        if (itemData.getGame_type() != 1) {
            // Built as a new list so the game's own label list is not modified; first_label is
            // appended after the others, so its chip shows last.
            List<GameInfoVo.GameLabelsBean> labelsBeanList = new ArrayList<>();
            if (itemData.getGame_labels() != null) {
                labelsBeanList.addAll(itemData.getGame_labels());
            }

            if (itemData.getFirst_label() != null) {
                labelsBeanList.add(itemData.getFirst_label());
            }

            holder.tagContainer.removeAllViews();

            if (labelsBeanList.size() > 0) {
                holder.tagContainer.setVisibility(View.VISIBLE);

                // With three or more chips, the separator and genre text are hidden to leave room;
                // with one or two chips they stay visible.
                if (labelsBeanList.size() >= 3) {
                    holder.midLine.setVisibility(View.GONE);
                    holder.typeText.setVisibility(View.GONE);
                }

                for (GameInfoVo.GameLabelsBean labelsBean : labelsBeanList) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Right margin only, giving 4 dp between chips and after the last one.
                    layoutParams.setMargins(0, 0, (int) (4 * density), 0);

                    holder.tagContainer.addView(createLabelView(labelsBean), layoutParams);
                }
            }
        }


        // Online games get the recommended footer, an outlined detail button in the orange
        // resource color and a click that opens the detail screen. Other games get red text, a
        // grey-outlined button and a toast.
        if (itemData.isGameOnline()) {
            holder.introText.setTextColor(ContextCompat.getColor(mContext, R.color.color_8e8e94));
            String play_count_str = DateUtils.formatCount(itemData.getPlay_count());
            String des = "有" + play_count_str + "人玩过该游戏";

            //构建一个SpannableString对象
            SpannableString sp = new SpannableString(des);
            //设置人数字体颜色
            sp.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff8f19)),
                    1,
                    play_count_str.length() + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.introText.setMovementMethod(LinkMovementMethod.getInstance());

            holder.introText.setText("多人推荐");
            // Padding and icon are set here and cleared in the other branch, so a recycled row
            // never keeps the wrong drawable.
            holder.introText.setCompoundDrawablePadding((int) (6 * density));
            holder.introText.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_game_play_count), null, null, null);

            GradientDrawable detailDrawableNormal = new GradientDrawable();
            //设置对象类型
            detailDrawableNormal.setShape(GradientDrawable.OVAL);
            detailDrawableNormal.setCornerRadius(250 * density);
            detailDrawableNormal.setColor(ContextCompat.getColor(mContext, R.color.white));
            detailDrawableNormal.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_ff8f19));
            holder.detailText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));

            holder.detailText.setText("详情");
            holder.detailText.setBackground(detailDrawableNormal);

            holder.rootLayout.setOnClickListener(v -> {
                // The click does nothing until the base adapter's fragment reference is set.
                if (mFragment != null) {
                    mFragment.goGameDetail(itemData.getGameid(), itemData.getGame_type());
                }
            });
        } else {
            holder.introText.setText("已下架");
            holder.introText.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff0000));
            holder.introText.setCompoundDrawablePadding(0);
            holder.introText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            GradientDrawable detailDrawableNormal = new GradientDrawable();
            //设置对象类型
            detailDrawableNormal.setShape(GradientDrawable.OVAL);
            detailDrawableNormal.setCornerRadius(250 * density);
            detailDrawableNormal.setColor(ContextCompat.getColor(mContext, R.color.white));
            detailDrawableNormal.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_cccccc));
            holder.detailText.setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));

            holder.detailText.setText("详情");
            holder.detailText.setBackground(detailDrawableNormal);

            holder.rootLayout.setOnClickListener(v -> ToastUtil.showMessage("该游戏已退出江湖"));
        }

        // Worked case: a visible discount pill gives 194 - 40 = 154 dp, which at density 2.0 caps
        // the name at 308 px; with no pill the cap is 194 dp, or 388 px.
        int calculateNameWidth = nameWidthBase - ((holder.tagText.getVisibility() == View.VISIBLE) ? discountWidth : 0);

        holder.nameText.setMaxWidth((int) (calculateNameWidth * density));
    }

    /**
     * 创建标签
     */
    private View createLabelView(GameInfoVo.GameLabelsBean labelsBean) {
        TextView labelView = new TextView(mContext);
        labelView.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        labelView.setTextSize(10);
        labelView.setIncludeFontPadding(false);
        labelView.setGravity(Gravity.CENTER);
        labelView.setText(labelsBean.getLabel_name());
        labelView.setSingleLine(true);

        GradientDrawable drawable = new GradientDrawable();
        int labelColor;
        // Any exception from parsing, such as a malformed color string, falls back to the orange
        // resource color, so one bad label cannot break the whole bind.
        try {
            labelColor = Color.parseColor(labelsBean.getBgcolor());
        } catch (Exception ex) {
            ex.printStackTrace();
            labelColor = ContextCompat.getColor(mContext, R.color.color_ff8f19);
        }
        drawable.setStroke((int) (1 * density), labelColor);
        drawable.setColor(Color.parseColor("#FFFFFF"));
        drawable.setCornerRadius(2 * density);
        labelView.setBackground(drawable);

        labelView.setTextColor(labelColor);

        return labelView;
    }

    /**
     * Holds the row views. Some views are looked up but only kept in locals, because bindViewHolder
     * never touches them.
     */
    public class FavouriteGameViewHolder extends BaseViewHolder {
        private LinearLayout rootLayout;
        private ImageView gameIcon;
        private TextView nameText;
        private TextView tagText;
        private LinearLayout discountLayout;
        private TextView sizeText;
        private View midLine;
        private TextView typeText;
        private LinearLayout tagContainer;
        private TextView introText;
        private TextView detailText;

        /**
         * The casts assume the layout's view types; a layout whose views differ in type would
         * throw ClassCastException when the holder is created.
         */
        public FavouriteGameViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) findView(R.id.ll_rootview);
            gameIcon = (ImageView) findView(R.id.gameIconIV);
            ImageView speedTagIcon = (ImageView) findView(R.id.iv_speed_tag);
            RelativeLayout topTitleLayout = (RelativeLayout) findView(R.id.rl_top_title);
            nameText = (TextView) findView(R.id.tv_game_name);
            tagText = (TextView) findView(R.id.tv_tag);
            TextView gameTypeText = (TextView) findView(R.id.tv_game_bt_type);
            FlexboxLayout flexBoxLayout = (FlexboxLayout) findView(R.id.flex_box_layout);
            discountLayout = (LinearLayout) findView(R.id.ll_game_discount);
            sizeText = (TextView) findView(R.id.tv_game_size);
            midLine = (View) findView(R.id.view_mid_line);
            typeText = (TextView) findView(R.id.tv_game_type);

            tagContainer = (LinearLayout) findView(R.id.ll_game_tag_container);


            introText = (TextView) findView(R.id.tv_game_intro);
            FrameLayout detailLayout = (FrameLayout) findView(R.id.fl_game_detail);
            detailText = (TextView) findView(R.id.tv_game_detail);

            View bottomLine = findView(R.id.view_bottom_line);
        }
    }
}
