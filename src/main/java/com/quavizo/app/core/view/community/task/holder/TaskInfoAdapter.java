/*
 * Binds each entry of the community task center list: icon, title, description, an optional red
 * outlined tag, and a pill-shaped status button whose colours and label depend on the task status.
 * Clicking a row forwards its item to the host fragment when that fragment is a
 * TaskCenterFragment. The density read once in the constructor scales every corner radius, stroke
 * and padding from dp to pixels.
 */
package com.quavizo.app.core.view.community.task.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.task.TaskInfoVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.view.community.task.TaskCenterFragment;

/**
 * @Description: 社区任务中心适配器
 */
public class TaskInfoAdapter extends BaseRecyclerAdapter<TaskInfoVo, TaskInfoAdapter.TaskInfoViewHolder> {


    /**
     * Screen density, used as the dp-to-pixel factor, e.g. at 2.0 a 3 dp corner becomes 6 px.
     */
    private float density;

    public TaskInfoAdapter(Context context) {
        super(context);
        this.density = ScreenUtil.getDensity(context);
    }

    @Override
    public TaskInfoViewHolder createViewHolder(View view) {
        return new TaskInfoViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull TaskInfoViewHolder holder, @NonNull TaskInfoVo bean) {

        // An icon resource id that cannot be loaded only logs the exception; the rest of the row
        // still binds.
        try {
            holder.iconView.setImageResource(bean.getIconRes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.nameView.setText(bean.getTaskTitle());

        holder.descriptionView.setText(bean.getTaskDescription());

        // Hidden first because holders are reused; otherwise a row without a tag would keep the
        // tag of the row last bound to this holder.
        holder.tagView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(bean.getTaskTag())) {
            holder.tagView.setVisibility(View.VISIBLE);

            holder.tagView.setText(bean.getTaskTag());
            holder.tagView.setTextColor(Color.parseColor("#E51C23"));

            GradientDrawable itemEntranceBack = new GradientDrawable();
            itemEntranceBack.setCornerRadius(density * 3);
            // Stroke width is truncated to whole pixels, e.g. density 1.5 gives 1 px.
            itemEntranceBack.setStroke((int) (density * 1), Color.parseColor("#E51C23"));
            holder.tagView.setBackground(itemEntranceBack);

            int paddingH = (int) (density * 4);
            int paddingV = (int) (density * 1);
            // Size 11 in scaled pixels, the default unit of setTextSize.
            holder.tagView.setTextSize(11);
            holder.tagView.setPadding(paddingH, paddingV, paddingH, paddingV);
        }


        // A fresh drawable on each bind, so no status colour carries over from a reused holder.
        GradientDrawable itemEntranceBack = new GradientDrawable();
        itemEntranceBack.setCornerRadius(density * 48);
        // Statuses 0 and 2 share the white outlined style and differ only in label. Status 1 is
        // solid grey with white text, and -1 uses a left-to-right orange gradient. Any other value
        // gets the rounded drawable with no colour set and does not set the text.
        switch (bean.getTaskStatus()) {
            case 0:
                itemEntranceBack.setColor(ContextCompat.getColor(context, R.color.white));
                itemEntranceBack.setStroke((int) (density * 1), ContextCompat.getColor(context, R.color.color_ffb464));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
                holder.statusView.setText("未完成");
                break;
            case 1:
                itemEntranceBack.setColor(ContextCompat.getColor(context, R.color.color_cccccc));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setText("已完成");
                break;
            case 2:
                itemEntranceBack.setColor(ContextCompat.getColor(context, R.color.white));
                itemEntranceBack.setStroke((int) (density * 1), ContextCompat.getColor(context, R.color.color_ffb464));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
                holder.statusView.setText("去试玩");
                break;
            case -1:
                itemEntranceBack.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                itemEntranceBack.setColors(new int[]{ContextCompat.getColor(context, R.color.color_ff9900), ContextCompat.getColor(context, R.color.color_ff4e00)});
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setText("参与");
                break;
        }
        holder.statusView.setBackground(itemEntranceBack);


        // Only a TaskCenterFragment host receives the click; with any other host, or none, nothing
        // happens.
        holder.llItemView.setOnClickListener(v -> {
            if (fragment != null && fragment instanceof TaskCenterFragment) {
                ((TaskCenterFragment) fragment).taskItemClick(bean);
            }
        });


    }


    @Override
    public int getLayoutId() {
        return R.layout.item_task_center;
    }


    /**
     * Caches the row's views once per holder so binding does not look them up again.
     */
    public class TaskInfoViewHolder extends BaseViewHolder {

        private LinearLayout llItemView;

        private ImageView iconView;
        private TextView nameView, tagView, descriptionView;
        private TextView statusView;

        public TaskInfoViewHolder(View itemView) {
            super(itemView);
            this.llItemView = findViewById(R.id.ll_item_view);

            this.iconView = findViewById(R.id.iv_task_icon);
            this.nameView = findViewById(R.id.tv_task_name);
            this.tagView = findViewById(R.id.tv_item_tag);
            this.descriptionView = findViewById(R.id.tv_task_description);
            this.statusView = findViewById(R.id.tv_task_status);
        }
    }

}
