/*
 * Shows trade records as rows with a cover, title, game name, price, status label and details
 * button. bindViewHolder first hides the optional views and resets the status style. A switch on
 * goods_status then picks the label and color. Status 4 also shows a remaining-time line, driven
 * by a CountDownTimer that ticks once a second and writes through updateCountDown and
 * formatRemaining. The adapter keeps one timer field shared by all rows, and each bind cancels the
 * timer it holds before the switch may start a new one.
 */
package com.quavizo.app.audit.view.transaction.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

public class TransactionRecordAdapter extends AuditBaseAdapter<AuditTradeGoodInfoVo, TransactionRecordAdapter.TransactionRecordViewHolder> {

    /**
     * Holds at most one running timer. Every bind cancels it before the switch can replace it, so
     * binding any row stops the countdown of the row that last started one.
     */
    CountDownTimer countDownTimer;
    /**
     * Screen density is read once in the constructor and used to turn dp sizes into pixels for the
     * button background.
     */
    private float density;

    public TransactionRecordAdapter(Context context) {
        super(context);
        density = ScreenUtil.getDensity(context);
    }

    @Override
    public TransactionRecordViewHolder createViewHolder(View itemView) {
        return new TransactionRecordViewHolder(itemView);
    }

    @Override
    protected void bindViewHolder(@NonNull TransactionRecordViewHolder holder, @NonNull AuditTradeGoodInfoVo data) {

        GlideUtils.loadRoundedImage(context, data.getGoods_pic(), holder.coverImage, R.mipmap.ic_placeholder);
        holder.titleText.setText(data.getGoods_title());
        holder.gameNameText.setText(data.getGamename());
        holder.priceText.setText(data.getGoods_price());

        String statusStr = "";

        // Rows are reused, so the optional views are hidden first and the switch shows only what
        // this status needs.
        holder.actionButton1.setVisibility(View.GONE);
        holder.actionButton2.setVisibility(View.GONE);
        holder.failReasonText.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);


        // setFlags replaces the paint's whole flag set with anti-aliasing alone, so any other
        // paint flag on the reused status view is dropped.
        holder.statusText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Codes not listed fall to default and get an empty label in the reset color. Status 5
        // also keeps the reset color.
        switch (data.getGoods_status()) {
            case -2:
                statusStr = "已下架";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                break;
            case -1:
                statusStr = "审核未通过";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ff4949));
                break;
            case 1:
                statusStr = "待审核";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ff0000));
                break;
            case 2:
                statusStr = "审核中";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                break;
            case 3:
                statusStr = "出售中";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ff0000));
                break;
            case 4:
                statusStr = "交易中";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_007aff));
                holder.timeText.setVisibility(View.VISIBLE);
                // The duration is count_down seconds times 1000, with a one-second interval. For
                // example, a count_down of 90 gives ticks starting near 01:30 and counting down,
                // and then onFinish hides the time line.
                countDownTimer = new CountDownTimer(data.getCount_down() * 1000, 1000) {
                    @Override
                    public void onFinish() {
                        holder.timeText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The time view is shown for this status, so ticks update the text while
                        // it stays visible; otherwise the timer stops itself.
                        if (holder.timeText.getVisibility() == View.VISIBLE) {
                            updateCountDown(holder.itemView, millisUntilFinished);
                        } else {
                            countDownTimer.cancel();
                        }
                    }
                }.start();


                break;
            case 5:
                statusStr = "已购买";
                break;
            case 10:
                statusStr = "已出售";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ff4949));
                break;
            default:
                statusStr = "";
                break;
        }


        // The first button ends up visible for every status, overriding the hide step above. The
        // second button and the failure-reason text stay hidden.
        holder.actionButton1.setVisibility(View.VISIBLE);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The 32dp radius and 0.5dp stroke are scaled by density. At density 3 that gives 96px and
        // (int) 1.5 = 1px; at density 1 the cast gives a 0px stroke.
        gradientDrawable.setCornerRadius(32 * density);
        gradientDrawable.setStroke((int) (0.5 * density), ContextCompat.getColor(context, R.color.audit_main_color));
        holder.actionButton1.setBackground(gradientDrawable);
        holder.actionButton1.setTextColor(ContextCompat.getColor(context, R.color.audit_main_color));
        holder.actionButton1.setText("详情");

        // The label is set after the switch, so every path, including default, writes a value and
        // no text from a previous row remains.
        holder.statusText.setText(statusStr);


    }

    /**
     * Looks the time view up again under the row view rather than using the holder field. Both
     * refer to the tv_transaction_time id. The formatted time is wrapped in a fixed prefix and
     * parentheses.
     */
    private void updateCountDown(View parentView, long millisUntilFinished) {
        TextView textView = parentView.findViewById(R.id.tv_transaction_time);
        textView.setText("（还剩" + formatRemaining(millisUntilFinished) + "）");
    }


    /**
     * 将剩余毫秒数格式化为 分:秒
     *
     * @param remaining 剩余毫秒数
     * @return 格式化后的剩余时间
     */
    private String formatRemaining(Long remaining) {
        Integer second = 1000;
        Integer minute = second * 60;
        Integer hour = minute * 60;
        Integer day = ((hour * 24)) * 2;

        // The remaining time is taken apart one unit at a time: whole multiples of day, then hour,
        // minute and second, each from what the larger units leave. For 125000 ms, the day and
        // hour parts are 0, minutes are 2 and seconds are 5, giving 02:05. Hours are not printed,
        // so 3725000 ms also gives 02:05.
        Long totalDay = remaining / day;
        Long totalHour = (remaining - totalDay * day) / hour;
        Long totalMinute = (remaining - totalDay * day - totalHour * hour) / minute;
        Long totalSecond = (remaining - totalDay * day - totalHour * hour - totalMinute * minute) / second;

        StringBuffer sb = new StringBuffer();


        //显示类似数字钟分：秒
        if (totalMinute < 10) {
            sb.append(0);
        }
        sb.append(String.valueOf(totalMinute)).append(":");

        if (totalSecond < 10) {
            sb.append(0);
        }
        sb.append(String.valueOf(totalSecond));


        return sb.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_transaction_record;
    }

    public class TransactionRecordViewHolder extends BaseViewHolder {

        private ClipRoundImageView coverImage;
        private TextView titleText;
        private TextView gameNameText;
        private TextView priceText;
        private TextView statusText;
        private TextView timeText;
        private TextView actionButton1;
        private TextView actionButton2;
        private TextView failReasonText;

        /**
         * Every child view is looked up once, when the row is created. timeText and the lookup in
         * updateCountDown point at the same tv_transaction_time view.
         */
        public TransactionRecordViewHolder(View itemView) {
            super(itemView);
            findViewById(R.id.view_line);

            statusText = findViewById(R.id.tv_transaction_good_status);

            timeText = findViewById(R.id.tv_transaction_time);

            actionButton1 = findViewById(R.id.tv_btn_action_1);
            actionButton2 = findViewById(R.id.tv_btn_action_2);

            failReasonText = findViewById(R.id.tv_transaction_fail_reason);

            coverImage = findViewById(R.id.iv_transaction_image);
            titleText = findViewById(R.id.tv_transaction_title);
            gameNameText = findViewById(R.id.tv_transaction_game_name);
            priceText = findViewById(R.id.tv_transaction_price);

        }
    }
}
