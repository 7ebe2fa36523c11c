/*
 * Binds a TryGameItemVo.DataBean to a try-play card. The card shows a reward sentence with the
 * reward total in red, and tapping the card opens the try-play detail for the item's tid through
 * the hosting fragment. The purple rounded tag is styled once, in the view holder, because it does
 * not depend on the data.
 */
package com.quavizo.app.core.view.game.cardlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.tryplay.NewTryGameDetailFragment;

public class TryGameBinder extends BaseRecyclerAdapter<TryGameItemVo.DataBean, TryGameBinder.TryGameViewHolder> {
    public TryGameBinder(Context context) {
        super(context);
    }

    @Override
    public TryGameViewHolder createViewHolder(View view) {
        return new TryGameViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull TryGameViewHolder holder, @NonNull TryGameItemVo.DataBean vo) {
        // The text before the total, "玩游戏，最高奖励", is exactly 8 characters, so the total starts at
        // index 8.
        String tv_reward = "玩游戏，最高奖励" + vo.getTotal()+ "积分/每人";
        SpannableString spannableString = new SpannableString(tv_reward);
        // The span runs from 8 to 8 plus the length of the total. For a total of 500 it colours
        // "500" in "玩游戏，最高奖励500积分/每人".
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff6c6c)), 8, 8 + String.valueOf(vo.getTotal()).length(), 34);
        holder.rewardView.setText(spannableString);

        // The tap passes tid as a string, and it does nothing when no host fragment is set.
        holder.tryGameLayout.setOnClickListener(v -> {
            if(fragment!=null){
                fragment.start(NewTryGameDetailFragment.newInstance(String.valueOf(vo.getTid())));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_detail_try_game;
    }

    public class TryGameViewHolder extends BaseViewHolder {
        LinearLayout tryGameLayout;
        TextView rewardView;
        TextView rewardTagView;
        public TryGameViewHolder(View view) {
            super(view);
            tryGameLayout = findViewById(R.id.ll_try_game);
            rewardView = findViewById(R.id.tv_try_game_reward);
            rewardTagView = findViewById(R.id.tv_try_game_reward_tag);
            // The tag background is built once, when the view holder is created, with a 24dp
            // radius converted to pixels. It is not rebuilt on every bind.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(TryGameBinder.this.context, R.color.color_9487fb));
            gradientDrawable.setCornerRadius(24 * ScreenUtil.getDensity(TryGameBinder.this.context));
            rewardTagView.setBackground(gradientDrawable);
            rewardTagView.setTextColor(ContextCompat.getColor(TryGameBinder.this.context, R.color.white));
        }
    }
}
