/*
 * Binds favourited games into rows showing name, icon, type, genres, a discount badge, label chips
 * and an online or offline state. Each bind resets visibility, listeners and label chips, because
 * holders are recycled between games. A long press opens a confirm dialog: its Yes button goes
 * through UnfavouriteClickListener to unfavouriteGame, which forwards the game id to the hosting
 * fragment, and No goes through DismissClickListener. Sizes are given in dp and multiplied by the
 * density cached in the constructor. The hosting fragment is captured when a row view is created.
 */
package com.quavizo.app.core.view.user.welfare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.user.welfare.MyFavouriteGameListFragment;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FavouriteGameAdapter extends BaseRecyclerAdapter<GameInfoVo, FavouriteGameAdapter.FavouriteGameViewHolder> {

    /**
     * Only a MyFavouriteGameListFragment host gets the game id; with no row created yet, or any
     * other host, the request is dropped.
     */
    void unfavouriteGame(GameInfoVo gameInfo) {
        if(fragment != null && fragment instanceof MyFavouriteGameListFragment)
            ((MyFavouriteGameListFragment) fragment).setGameUnFavorite(gameInfo.getGameid());
    }

    public FavouriteGameAdapter(Context context) {
        super(context);
        // Cached once; e.g. a 6dp padding at density 3 becomes 18 px.
        density = ScreenUtil.getDensity(context);
    }

    private float density;
    /**
     * Null until the first row view is created in onViewCreated.
     */
    BaseFragment fragment;

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // The hosting fragment is the list's (the adapter's R.id.tag_fragment, attached before the
        // row is made).
        fragment = mFragment;
    }

    @Override
    protected void bindViewHolder(@NonNull FavouriteGameViewHolder holder, @NonNull GameInfoVo data) {
        // Width in dp reserved for the discount badge; it stays 0 unless a badge is configured
        // below.
        int discountWidth = 0;
        holder.gameName.setText(data.getGamename());
        GlideUtils.loadImageDefault(mContext, data.getGameicon(), holder.gameIcon);

        // Visibility is set again on every bind, so a recycled row never keeps a state hidden by a
        // previous game.
        holder.discountLayout.setVisibility(View.VISIBLE);
        holder.gameSize.setVisibility(View.VISIBLE);
        holder.gameSize.setText(data.getGame_type_name());

        holder.gameType.setText(data.getGenre_str());


        // Game type 1 never shows a badge. For other types, showDiscount 2 gives a flash-discount
        // gradient badge, 1 gives a plain discount badge, and any other value hides it.
        if (data.getGame_type() == 1) {
            holder.discountTag.setVisibility(View.GONE);
        } else {
            if (data.showDiscount() != 0) {

                holder.discountTag.setVisibility(View.VISIBLE);

                holder.discountTag.setPadding((int) (density * 6), (int) (density * 1), (int) (density * 6), (int) (density * 1));
                holder.discountTag.setTextColor(Color.parseColor("#FFFFFF"));
                // Only subtracted from the name width if the badge is still visible at the end of
                // the bind, so the hidden case below costs no width.
                discountWidth = 40;

                GradientDrawable gradientDrawableTag = new GradientDrawable();
                gradientDrawableTag.setCornerRadius(24 * density);

                if (data.showDiscount() == 2) {
                    // The flash discount value is shown with the 折 suffix on a left-to-right
                    // purple-to-pink gradient.
                    holder.discountTag.setText(data.getFlash_discount() + "折");
                    gradientDrawableTag.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                    gradientDrawableTag.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                } else if (data.showDiscount() == 1){
                    holder.discountTag.setText(data.getDiscount() + "折");
                    gradientDrawableTag.setColor(Color.parseColor("#FF3600"));
                }else{
                    holder.discountTag.setVisibility(View.GONE);
                }
                holder.discountTag.setBackground(gradientDrawableTag);
            } else {
                holder.discountTag.setVisibility(View.GONE);
            }
        }

        //标签
        List<GameInfoVo.GameLabelsBean> labels = new ArrayList<>();
        // first_label is appended after game_labels, so it becomes the last chip; either source
        // may be null.
        if (data.getGame_labels() != null)
            labels.addAll(data.getGame_labels());
        if (data.getFirst_label() != null) {
            labels.add(data.getFirst_label());
        }
        // Chips from the previous game are removed first, or a recycled row would pile them up.
        holder.labelContainer.removeAllViews();
        holder.midLine.setVisibility(View.VISIBLE);
        holder.gameType.setVisibility(View.VISIBLE);
        if (labels.size() > 0) {
            // Three or more labels hide the genre text and its divider to save room; a recycled
            // row shows them again above.
            if (labels.size() >= 3) {
                holder.midLine.setVisibility(View.GONE);
                holder.gameType.setVisibility(View.GONE);
            }
            for (GameInfoVo.GameLabelsBean label : labels) {
                // Each chip gets its own params with a 4dp right margin; at density 2 that is an 8
                // px gap.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, (int) (density * 4), 0);
                View view = createLabelView(label);
                holder.labelContainer.addView(view, lp);
            }
        }
        // Online games get the recommend line with its icon, an orange detail button and a click
        // to the detail page. Offline games get red 已下架 text and a grey button.
        if(data.isGameOnline()){
            String num = DateUtils.formatCount(data.getPlay_count());
            String content = "有" + num + "人玩过该游戏";
            SpannableString spanString = new SpannableString(content);
            int endIndex = 1 + num.length();
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff8f19));
            spanString.setSpan(span, 1, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.gameIntro.setMovementMethod(LinkMovementMethod.getInstance());
            holder.gameIntro.setText("多人推荐");
            holder.gameIntro.setCompoundDrawablePadding((int) (density * 6));
            holder.gameIntro.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_game_play_count), null, null, null);
            holder.gameIntro.setTextColor(ContextCompat.getColor(mContext, R.color.color_8e8e94));
            // The detail button background is a white oval with a 1dp stroke; only the stroke and
            // text colour differ between the online and offline branches.
            GradientDrawable detailBg = new GradientDrawable();
            detailBg.setShape(GradientDrawable.OVAL);
            detailBg.setCornerRadius(250 * density);
            detailBg.setColor(ContextCompat.getColor(mContext, R.color.white));
            detailBg.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_ff8f19));
            holder.gameDetail.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
            holder.gameDetail.setText("详情");
            holder.gameDetail.setBackground(detailBg);

            // Opens the detail page through mFragment with this game's id and type; nothing
            // happens while mFragment is null.
            holder.rootLayout.setOnClickListener(view -> {
                if (mFragment != null) {
                    mFragment.goGameDetail(data.getGameid(), data.getGame_type());
                }
            });
        }else{
            holder.gameIntro.setText("已下架");
            holder.gameIntro.setCompoundDrawablePadding(0);
            holder.gameIntro.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.gameIntro.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff0000));
            GradientDrawable detailBg = new GradientDrawable();
            detailBg.setShape(GradientDrawable.OVAL);
            detailBg.setCornerRadius(250 * density);
            detailBg.setColor(ContextCompat.getColor(mContext, R.color.white));
            detailBg.setStroke((int) (1 * density), ContextCompat.getColor(mContext, R.color.color_cccccc));
            holder.gameDetail.setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
            holder.gameDetail.setText("详情");
            holder.gameDetail.setBackground(detailBg);

            // Clears any click left on a recycled row from an earlier online game.
            holder.rootLayout.setOnClickListener(null);
        }

        // Returning true consumes the long press so the row's click does not also fire.
        holder.rootLayout.setOnLongClickListener(view -> {
            // The dialog's Yes button unfavourites the game bound in this pass; No only closes the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示")
                    .setMessage("是否取消收藏该游戏？")
                    .setPositiveButton("是", new UnfavouriteClickListener(this, data))
                    .setNegativeButton("否", new DismissClickListener(this))
                    .create().show();
            return true;
        });

        // Example: 194dp minus the 40dp badge gives 154dp, which is 462 px at density 3; with no
        // visible badge the name keeps 194dp.
        int tempName = this.maxNameWidth;
        if (holder.discountTag.getVisibility() == View.VISIBLE)
            tempName = tempName - discountWidth;
        holder.gameName.setMaxWidth((int) (tempName * density));
    }

    /**
     * Builds one chip TextView with 10sp single-line text, a white fill and a 2dp corner radius.
     * The label's bgcolor colours both the 1dp stroke and the text. If that colour cannot be
     * parsed, both fall back to color_ff8f19.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean label) {
        TextView labelView = new TextView(mContext);
        labelView.setPadding((int) (density * 4), (int) (density * 1), (int) (density * 4), (int) (density * 1));
        labelView.setTextSize(10);
        labelView.setIncludeFontPadding(false);
        labelView.setGravity(Gravity.CENTER);
        labelView.setText(label.getLabel_name());
        labelView.setSingleLine(true);

        GradientDrawable gradientDrawableTag = new GradientDrawable();
        //背景颜色
        int strokeWidth = (int) (density * 1);

        try {
            gradientDrawableTag.setStroke(strokeWidth, Color.parseColor(label.getBgcolor()));
        } catch (Exception e) {
            e.printStackTrace();
            gradientDrawableTag.setStroke(strokeWidth, ContextCompat.getColor(mContext, R.color.color_ff8f19));
        }
        gradientDrawableTag.setColor(Color.parseColor("#FFFFFF"));
        //显示圆形还是矩形
        float radius = density * 2;
        gradientDrawableTag.setCornerRadius(radius);
        labelView.setBackground(gradientDrawableTag);
        try {
            labelView.setTextColor(Color.parseColor(label.getBgcolor()));
        } catch (Exception e) {
            labelView.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff8f19));
        }

        return labelView;
    }

    @Override
    public FavouriteGameViewHolder createViewHolder(View view) {
        return new FavouriteGameViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_favourite_game;
    }

    /**
     * Maximum name width in dp, before the badge width is subtracted and before it is scaled by
     * density.
     */
    protected int maxNameWidth = 194;

    /**
     * Looks up the row's views once per created holder; each cast relies on the view types in
     * item_favourite_game.
     */
    public class FavouriteGameViewHolder extends BaseViewHolder {
        private ImageView speedTag;
        private RelativeLayout titleLayout;
        private TextView gameName;
        private TextView discountTag;
        private TextView subtitleTag;
        private LinearLayout rootLayout;
        private FlexboxLayout tagLayout;
        private LinearLayout discountLayout;
        private TextView gameSize;
        private View midLine;
        private TextView gameType;
        private ImageView gameIcon;
        private LinearLayout labelContainer;
        private TextView gameIntro;
        private FrameLayout fl_Button;
        private TextView gameDetail;
        private View bottomLine;

        public FavouriteGameViewHolder(View view) {
            super(view);
            speedTag = (ImageView) findView(R.id.iv_speed_tag);
            titleLayout = (RelativeLayout) findView(R.id.rl_top_title);
            gameName = (TextView) findView(R.id.tv_game_name);
            discountTag = (TextView) findView(R.id.tv_tag);
            subtitleTag = (TextView) findView(R.id.tv_game_bt_type);
            tagLayout = (FlexboxLayout) findView(R.id.flex_box_layout);
            discountLayout = (LinearLayout) findView(R.id.ll_game_discount);
            gameSize = (TextView) findView(R.id.tv_game_size);
            midLine = findView(R.id.view_mid_line);
            gameType = (TextView) findView(R.id.tv_game_type);
            gameIcon = (ImageView) findView(R.id.gameIconIV);
            labelContainer = (LinearLayout) findView(R.id.ll_game_tag_container);
            gameIntro = (TextView) findView(R.id.tv_game_intro);
            fl_Button = (FrameLayout) findView(R.id.fl_game_detail);
            gameDetail = (TextView) findView(R.id.tv_game_detail);
            rootLayout = (LinearLayout) findView(R.id.ll_rootview);
            bottomLine = findView(R.id.view_bottom_line);
        }
    }
}
