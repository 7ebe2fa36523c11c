/*
 * Binds each currency record into a list row showing its time, signed amount and remark.
 * BaseRecyclerAdapter takes the layout from getLayoutId, builds holders through createViewHolder
 * and calls bindViewHolder for each item. The holder looks up its three text views once, so
 * binding only sets text, colors, drawables and listeners.
 */
package com.quavizo.app.core.view.currency.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.user.CurrencyListVo;
import com.quavizo.app.utils.DateUtils;

public class UserCurrencyAdapter extends BaseRecyclerAdapter<CurrencyListVo.DataBean, UserCurrencyAdapter.CurrencyViewHolder> {

    public UserCurrencyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_currency;
    }

    @Override
    public CurrencyViewHolder createViewHolder(View v) {
        return new CurrencyViewHolder(v);
    }

    @Override
    protected void bindViewHolder(@NonNull CurrencyViewHolder holder, @NonNull CurrencyListVo.DataBean model) {
        try {
            // getLogtime is treated as seconds and turned into the milliseconds formatDate
            // expects; the 1000L literal makes the product a long, so 1700000000 becomes
            // 1700000000000. The newline in the pattern puts the date and the time on two lines.
            long logtime = model.getLogtime() * 1000L;
            holder.timeView.setText(DateUtils.formatDate(logtime, "yyyy-MM-dd\nHH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            float jiapingtaibi = model.getJiapingtaibi();
            // Only strictly positive amounts get the plus sign and the first color: 5.0 shows
            // "+5.0", while 0 and -3.5 show "0.0" and "-3.5" in the second color. Each block has
            // its own try, so a failure here still lets the remark bind.
            if (jiapingtaibi > 0) {
                holder.amountView.setTextColor(ContextCompat.getColor(mContext, R.color.color_11a8ff));
                holder.amountView.setText("+" + jiapingtaibi);
            } else {
                holder.amountView.setTextColor(ContextCompat.getColor(mContext, R.color.color_353535));
                holder.amountView.setText(String.valueOf(jiapingtaibi));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.markView.setText(model.getRemark());
        // Both branches set the drawable and the listener because holders are recycled. Without
        // the else, a row that was bound earlier with content would keep its arrow and would open
        // that earlier record's popup. The popup opens only while mFragment is set.
        if (!TextUtils.isEmpty(model.getContent())) {
            holder.markView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_user_currency_arrow), null);
            holder.markView.setOnClickListener(v -> {
                if (mFragment != null) {
                    mFragment.showFloatPopView(model.getContent(), holder.markView);
                }
            });
        } else {
            holder.markView.setOnClickListener(null);
            holder.markView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public class CurrencyViewHolder extends BaseViewHolder {

        private TextView timeView;
        private TextView amountView;
        private TextView markView;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) findView(R.id.tv_currency_time);
            amountView = (TextView) findView(R.id.tv_currency_amount);
            markView = (TextView) findView(R.id.tv_currency_mark);
        }
    }
}
