/*
 * Binds the rows of the newbie task list. Each row gets an icon found by resource name, a title, a
 * description, and a finished/total progress counter with the finished part in red. It also gets a
 * reward points badge and a status button styled for in-progress, claimable or fully completed
 * tasks. The divider line is hidden only on the last row. A click on the status area passes the
 * row's item to the host fragment when it is a NewbieTaskListFragment.
 */
package com.quavizo.app.core.view.community.task.holder;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.util.ResourceUtil;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.community.task.NewbieTaskListFragment;

/**
 * @Description: 新手任务适配器
 */
public class TaskItemAdapter extends BaseRecyclerAdapter<TaskItemVo.DataBean, TaskItemAdapter.TaskItemViewHolder> {

    private float density;

    public TaskItemAdapter(Context context) {
        super(context);
        this.density = ScreenUtil.getDensity(context);
    }

    @Override
    public TaskItemViewHolder createViewHolder(View view) {
        return new TaskItemViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull TaskItemViewHolder holder, @NonNull TaskItemVo.DataBean bean) {

        // position and itemCount come from the base adapter. With 5 items only position 4 hides
        // the line, and the else branch restores the line on reused holders.
        if (position == itemCount - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Any exception in this block is only logged and skips the block's remaining steps; the
        // click listener below is still attached.
        try {
            // Looks up a drawable by the name the item carries; a result of 0 means no match, and
            // then the image is not set.
            int task_icon = ResourceUtil.getResourceId(context, "drawable", bean.getTask_icon());
            if (task_icon != 0) {
                holder.iconView.setImageResource(task_icon);
            }
            holder.titleView.setText(bean.getTask_name());
            holder.subTitleView.setText(bean.getDescription());


            String finished_count = String.valueOf(bean.getFinished_count());
            String task_count = String.valueOf(bean.getTask_count());
            SpannableString progressStr = new SpannableString("(" + finished_count + "/" + task_count + ")");
            // Colours only the finished count. For "(3/12)" the span runs from index 1 to 2,
            // covering "3"; with 10 finished it runs from 1 to 3.
            progressStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0005")), 1, finished_count.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.progressView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.progressView.setText(progressStr);

            GradientDrawable integralBackground = new GradientDrawable();
            integralBackground.setCornerRadius(density * 12);
            integralBackground.setColor(ContextCompat.getColor(context, R.color.color_fff4e8));
            holder.integralContainer.setBackground(integralBackground);
            // The reward is shown with a leading plus sign, e.g. 50 becomes "+50".
            holder.integralCountView.setText("+" + bean.getReward_integral());


            GradientDrawable statusBackground = new GradientDrawable();
            statusBackground.setCornerRadius(density * 12);
            int yellowColor = ContextCompat.getColor(context, R.color.color_ff8f19);
            // Status 0 is an outlined white button, 1 a solid yellow button with an icon on the
            // left, and 10 an icon alone on a transparent background. Each branch resets or
            // replaces the compound drawables so a reused holder does not keep an old icon. Any
            // other status leaves the background uncoloured and the text unchanged.
            if (bean.getTask_status() == 0) {//进行中
                statusBackground.setColor(ContextCompat.getColor(context, R.color.white));
                statusBackground.setStroke((int) (density * 1), yellowColor);
                holder.statusView.setTextColor(yellowColor);
                holder.statusView.setText("进行中");
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if (bean.getTask_status() == 1) {//领取
                statusBackground.setColor(yellowColor);
                // A stroke width of 0 px, so the filled button shows no outline.
                statusBackground.setStroke((int) (density * 0), yellowColor);
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setText("领取");
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_task_complete), null, null, null);
            } else if (bean.getTask_status() == 10) {//已完成
                statusBackground.setColor(ContextCompat.getColor(context, R.color.transparent));
                holder.statusView.setText("");
                holder.statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_task_complete_all), null, null, null);
            }
            // Applied after the branches so every status, including unmatched ones, gets a fresh
            // background.
            holder.statusContainer.setBackground(statusBackground);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached outside the try block so the click works even if binding failed partway.
        holder.statusContainer.setOnClickListener(v -> {
            if (fragment != null && fragment instanceof NewbieTaskListFragment) {
                ((NewbieTaskListFragment) fragment).actionTask(bean);
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_task_info;
    }


    /**
     * Looks up every view of the row once, when the holder is created.
     */
    public class TaskItemViewHolder extends BaseViewHolder {

        private LinearLayout rootView;
        private ImageView iconView;
        private TextView titleView;
        private TextView progressView;
        private TextView subTitleView;
        private FrameLayout statusContainer;
        private TextView statusView;
        private TextView timeLimitView;
        private TextView countDownView;
        private FrameLayout integralContainer;
        private TextView integralTitleView;
        private TextView integralCountView;

        private View lineView;


        public TaskItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = findViewById(R.id.ll_rootview);
            this.iconView = findViewById(R.id.iv_task_icon);
            this.titleView = findViewById(R.id.tv_task_title);
            this.progressView = findViewById(R.id.tv_task_progress);
            this.timeLimitView = findViewById(R.id.tv_task_time_limit);
            this.subTitleView = findViewById(R.id.tv_task_sub_title);
            this.statusContainer = findViewById(R.id.fl_task_status);
            this.statusView = findViewById(R.id.tv_task_status);
            this.countDownView = findViewById(R.id.tv_task_limit_time_count_down);
            this.integralContainer = findViewById(R.id.fl_task_integral);
            this.integralTitleView = findViewById(R.id.tv_task_integral);
            this.integralCountView = findViewById(R.id.tv_task_integral_count);

            this.lineView = findViewById(R.id.view_line);
        }
    }

}
