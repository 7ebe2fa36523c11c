/*
 * Fills one search-result row per GameInfoVo with the icon, the name, an optional gradient
 * discount badge, a type label, a genre label, a status or play-count line and a round "详情" badge.
 * The view holder looks its views up once when the row is inflated, and bindViewHolder restyles
 * them on every bind. A tap on the row goes to the hosting fragment to open the game detail, and
 * it also reports the click when that fragment is a GameSearchFragment. The last step caps the
 * name's width so that the name and the badge share a fixed budget.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.quavizo.app.core.view.game.GameSearchFragment;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

public class GameSearchComplexBinder extends BaseRecyclerAdapter<GameInfoVo, GameSearchComplexBinder.GameSearchViewHolder> {
    /**
     * Multiplies the dp values below into pixels. It is set while the object is constructed, after
     * super(context) has run, so it reads the context given to the constructor.
     */
    private float density = ScreenUtil.getDensity(context);
   /**
    * Width budget in dp for the name when no badge is shown. It is turned into pixels at the end
    * of bindViewHolder.
    */
   protected int maxNameWidthDp = 194;

    public GameSearchComplexBinder(Context context) {
        super(context);
    }

    @Override
    public GameSearchViewHolder createViewHolder(View view) {
        return new GameSearchViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull GameSearchViewHolder holder, @NonNull GameInfoVo vo) {

        // 游戏icon
        GlideUtils.loadImageDefault(context, vo.getGameicon(), holder.gameIconView);

        // 游戏名
        holder.gameNameView.setText(vo.getGamename());
        holder.gameNameView.setTextColor(ContextCompat.getColor(context, R.color.color_232323));

        // The badge starts hidden on every bind, because a recycled row may still show the badge
        // from an earlier item.
        holder.discountView.setVisibility(View.GONE);//折扣
        // Width in dp taken by the discount badge. It stays 0 unless the badge is shown, and then
        // it is 48.
        int tvdiscount = 0;
        // 折扣
        if (vo.showDiscount() == 1) {
            holder.discountView.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
            // The 16dp radius is converted to pixels; at density 2 it is 32px.
            gradientDrawable.setCornerRadius(16 * this.density);
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            gradientDrawable.setColors(new int[]{ContextCompat.getColor(context, R.color.color_ff9900), ContextCompat.getColor(context, R.color.color_ff4e00)});
            holder.discountView.setBackground(gradientDrawable);
            holder.discountView.setText(vo.getDiscount() + "折");
            // The padding is 4dp on the sides and 1dp at the top and bottom, cut down to whole
            // pixels; at density 2.75 that gives 11px and 2px.
            holder.discountView.setPadding((int) (4.0f * this.density), (int) (1.0f * this.density), (int) (4.0f * this.density), (int) (density * 1.0f));
            holder.discountView.setTextColor(ContextCompat.getColor(context, R.color.white));
            //计算折扣控件占用宽度
        tvdiscount = 48;
        }
        holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
        // Types 1 to 4 each get their own fixed label.
        if (vo.getGame_type() == 1) {
            holder.typeView.setText("BT手游");
        } else if (vo.getGame_type() == 2) {
            holder.typeView.setText("折扣手游");
        } else if (vo.getGame_type() == 3) {
            holder.typeView.setText("H5游戏");
        } else if (vo.getGame_type() == 4) {
            holder.typeView.setText("单机游戏");
        }


        holder.midLineView.setVisibility(View.VISIBLE);
        holder.midLineView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.color_f2f2f2));
        holder.midLineView.setPadding((int) (4.0f * this.density), 0, (int) (4.0f * this.density), 0);

        holder.genreView.setTextColor(ContextCompat.getColor(this.context, R.color.color_9b9b9b));
        holder.genreView.setText(vo.getGenre_str());


        // 游戏内容介绍
        if (vo.isOffline()) {
            holder.introView.setText("即将下架");
            holder.introView.setTextColor(ContextCompat.getColor(context, R.color.color_ff5400));
        } else {
            holder.introView.setTextColor(ContextCompat.getColor(this.context, R.color.color_9b9b9b));
            // The formatted count is kept in its own variable because its length sets where the
            // colour span ends below.
            String playCountS = DateUtils.formatCount(vo.getPlay_count());
            String str = "有" + playCountS + "人玩过该游戏";
            SpannableString spannableString = new SpannableString(str);
            // The span runs from index 1 to length+1, which covers only the count, since "有" is
            // one character; for "有350人玩过该游戏" it colours "350".
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_3478f6)), 1, playCountS.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.introView.setText(spannableString);
            holder.introView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        //查看详情
        holder.detailView.setText("详情");
        // Oval badge with a white fill and a 1dp orange stroke. The corner radius only affects
        // rectangle shapes.
        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        gradientDrawable.setCornerRadius(250 * this.density);
        gradientDrawable.setStroke((int)(density*1), ContextCompat.getColor(this.context, R.color.color_ff5400));
        holder.detailView.setTextColor(ContextCompat.getColor(this.context, R.color.color_ff8f19));
        holder.detailView.setBackground(gradientDrawable);


        // 卡片点击事件
        holder.rootLayout.setOnClickListener(view -> {
            // fragment is set on the adapter from outside. When it is null, a tap does nothing.
            if (fragment != null) {
                fragment.goGameDetail(vo.getGameid(), vo.getGame_type());
                //搜索统计
                if(fragment instanceof GameSearchFragment){
                    ((GameSearchFragment)fragment).searchGameItemClick(vo);
                }

            }
        });
        //=================动态更改游戏名宽度==================
        int textMaxWidth = maxNameWidthDp - (holder.discountView.getVisibility()==View.VISIBLE?tvdiscount:0);//求游戏名的最大宽度
        // The width limit is the budget minus the badge width, in pixels. At density 3 it is
        // (194-48)*3 = 438px with the badge and 194*3 = 582px without it.
        holder.gameNameView.setMaxWidth((int) (density * textMaxWidth));//动态设置最大宽度
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_search_complex;
    }

    /**
     * Holds references to the row's views that bindViewHolder restyles.
     */
    public class GameSearchViewHolder extends BaseViewHolder {
        private LinearLayout rootLayout;                 // 根布局
        private ImageView gameIconView;                  // 游戏icon
        private TextView gameNameView;                   // 游戏名称
        private TextView discountView;                   //游戏折扣
        private TextView typeView;                       // 游戏类型
        private View midLineView;                          //小横线

        private TextView genreView;                      // 游戏标签
        private TextView introView;                      // 游戏简介
        private TextView detailView;                    //详情边框

        public GameSearchViewHolder(View view) {
            super(view);
            rootLayout = findViewById(R.id.ll_rootview);
            gameIconView = findViewById(R.id.gameIconIV);

            ImageView ivSpeedTag = findViewById(R.id.iv_speed_tag);
            RelativeLayout rlTitle = findViewById(R.id.rl_top_title);
            gameNameView = findViewById(R.id.tv_game_name);
            discountView = findViewById(R.id.tv_tag);
            TextView tvGameBtType = findViewById(R.id.tv_game_bt_type);
            FlexboxLayout flexBoxLayout = findViewById(R.id.flex_box_layout);
            LinearLayout llGameDiscount = findViewById(R.id.ll_game_discount);
            typeView = findViewById(R.id.tv_game_size);
            midLineView = findViewById(R.id.view_mid_line);

            genreView = findViewById(R.id.tv_game_type);
            LinearLayout llGameTagContainer = findViewById(R.id.ll_game_tag_container);
            introView = findViewById(R.id.tv_game_intro);
            FrameLayout detailLayout = findViewById(R.id.fl_game_detail);
            detailView = findViewById(R.id.tv_game_detail);
            View line = findViewById(R.id.view_bottom_line);
        }
    }
}
