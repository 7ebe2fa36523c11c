/*
 * Binds the rows of a try-a-game list in the task center: the game icon loaded through Glide, a
 * title naming the game, and a reward line with the points amount highlighted. A click passes the
 * item and its bind-time position to the host fragment if it is a TaskCenterFragment.
 */
package com.quavizo.app.core.view.community.task.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.view.community.task.TaskCenterFragment;
import com.quavizo.app.glide.GlideUtils;

public class TryGameAdapter extends BaseRecyclerAdapter<TryGameItemVo.DataBean, TryGameAdapter.TryGameViewHolder> {


    public TryGameAdapter(Context context) {
        super(context);
    }

    @Override
    public TryGameViewHolder createViewHolder(View view) {
        return new TryGameViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull TryGameViewHolder holder, @NonNull TryGameItemVo.DataBean bean) {

        GlideUtils.loadImageDefault(context, bean.getGameicon(), holder.iconView);
        holder.nameView.setText("试玩《" + bean.getGamename() + "》");

        // Used only for its length, to size the highlighted span.
        String total = String.valueOf(bean.getTotal());
        SpannableString totalStr = new SpannableString("最高奖励" + bean.getTotal() + "积分/每人");
        // The span starts at index 2 and ends at total.length() + 6, because the prefix has four
        // characters and two more follow the number. For a total of 50 it covers indices 2 to 8.
        totalStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff4949)), 2, total.length() + 4 + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.rewardView.setText(totalStr);

        // Copied at bind time, so the listener reports this value rather than the adapter's
        // position at the time of the click.
        final int itemPosition = position;
        holder.itemView.setOnClickListener(v -> {
            if (fragment != null && fragment instanceof TaskCenterFragment) {
                ((TaskCenterFragment) fragment).taskSubItemClick(bean, itemPosition);
            }
        });


    }


    @Override
    public int getLayoutId() {
        return R.layout.item_task_try_game;
    }

    /**
     * Finds the row's container, icon, name and reward views once per holder.
     */
    public class TryGameViewHolder extends BaseViewHolder {

        private LinearLayout itemView;

        private ImageView iconView;
        private TextView nameView, rewardView;

        public TryGameViewHolder(View itemView) {
            super(itemView);
            this.itemView = findViewById(R.id.ll_item_view);

            this.iconView = findViewById(R.id.iv_try_game_icon);
            this.nameView = findViewById(R.id.tv_try_game_name);
            this.rewardView = findViewById(R.id.tv_try_game_reward);
        }
    }
}
