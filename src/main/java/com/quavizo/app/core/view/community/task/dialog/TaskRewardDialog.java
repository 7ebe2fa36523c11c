/*
 * Shows a centered dialog for a task reward, with an image chosen by task id and a grey close
 * button that counts down from 10 seconds. When the countdown ends the button turns orange. A
 * click after that dismisses the dialog and passes the task item to the callback. Before that, a
 * click only dismisses it. Dismissing the dialog in any way cancels the countdown.
 */
package com.quavizo.app.core.view.community.task.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.widget.TaskCountDownTimer;

public class TaskRewardDialog {

    private Context context;
    /**
     * May be null; the confirm click checks it before calling.
     */
    private TaskDialogCallback listener;

    public TaskRewardDialog(Context context, TaskDialogCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call builds a new dialog and timer. task_id only selects the image, and bean is handed
     * unchanged to the callback on confirm.
     */
    public void showRewardDialog(int task_id, TaskItemVo.DataBean bean) {
        final CenterDialog dialog = new CenterDialog(context, LayoutInflater.from(context).inflate(R.layout.layout_task_dialog, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        ImageView iv_image = dialog.findViewById(R.id.iv_image);
        TextView btn_commit = dialog.findViewById(R.id.btn_commit);

        // Ids other than 14, 15 and 18 keep whatever image the layout defines.
        switch (task_id) {
            case 14:
                iv_image.setImageResource(R.mipmap.img_task_dialog_about_bt);
                break;
            case 15:
                iv_image.setImageResource(R.mipmap.img_task_dialog_about_discount);
                break;
            case 18:
                iv_image.setImageResource(R.mipmap.img_task_dialog_about_main_page);
                break;
        }

        GradientDrawable drawable = new GradientDrawable();
        // 48 density-independent units converted to pixels, e.g. 144 px at density 3.
        drawable.setCornerRadius(ScreenUtil.getDensity(context) * 48);
        drawable.setColor(ContextCompat.getColor(context, R.color.color_eeeeee));
        btn_commit.setBackground(drawable);
        btn_commit.setTextColor(ContextCompat.getColor(context, R.color.color_818181));
        btn_commit.setText("关闭（10S）");
        btn_commit.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // After 10 seconds the button turns into the confirm button
        final TaskCountDownTimer timer = new TaskCountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 9,950 ms remaining shows 9.
                int seconds = (int) (millisUntilFinished / 1000);
                btn_commit.setText("关闭（" + seconds + "S）");
            }

            @Override
            public void onFinish() {
                GradientDrawable drawable1 = new GradientDrawable();
                drawable1.setCornerRadius(ScreenUtil.getDensity(context) * 48);
                drawable1.setColor(ContextCompat.getColor(context, R.color.color_ff8f19));
                btn_commit.setBackground(drawable1);
                btn_commit.setTextColor(ContextCompat.getColor(context, R.color.white));
                btn_commit.setText("已了解");

                // Replaces the plain close listener, so only clicks after the countdown reach the
                // callback.
                btn_commit.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm(bean);
                    }
                });
            }
        };

        timer.start();

        // Stops the countdown however the dialog closes, so onFinish does not restyle the button
        // of a closed dialog.
        dialog.setOnDismissListener(dialogInterface -> timer.cancel());
        dialog.show();

    }
}
