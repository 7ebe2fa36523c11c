/*
 * Binds each coupon DataBean into a CouponViewHolder, whose six text views are looked up once in
 * its constructor. bindViewHolder fills the texts, then picks the status label and the amount
 * colour from the status code.
 */
package com.quavizo.app.core.view.user.welfare.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.welfare.MyCouponsListVo;

/**
 * A coupon row of the user's coupons: amount, condition, name, games and expiry, with its state
 * (0 unused, in orange; 1 used and 2 expired, greyed).
 */
public class CouponItemHolder extends BaseRecyclerAdapter<MyCouponsListVo.DataBean, CouponItemHolder.CouponViewHolder> {

    /**
     * Indexed by the status code: 0, 1, 2.
     */
    private static final String[] STATUS = {"未使用", "已使用", "已过期"};

    public CouponItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(@NonNull CouponViewHolder holder, @NonNull MyCouponsListVo.DataBean data) {
        holder.amount.setText(data.getAmount());
        holder.condition.setText(data.getUse_cdt());
        holder.name.setText(data.getCoupon_name());
        holder.range.setText(data.getRange());
        holder.expiry.setText(data.getExpiry());
        int status = data.getStatus();
        // A code outside 0..2, such as 3 or -1, shows no status text.
        holder.status.setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
        // Only status 0 is orange; 1, 2 and any other code are grey.
        holder.amount.setTextColor(ContextCompat.getColor(mContext, status == 0 ? R.color.color_ff8f19 : R.color.color_9b9b9b));
    }

    @Override
    public CouponViewHolder createViewHolder(View view) {
        return new CouponViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupons;
    }

    /**
     * Keeps the looked-up views so binding a recycled row does not search the layout again.
     */
    public class CouponViewHolder extends BaseViewHolder {

        private final TextView amount;
        private final TextView condition;
        private final TextView name;
        private final TextView range;
        private final TextView expiry;
        private final TextView status;

        public CouponViewHolder(View view) {
            super(view);
            amount = findView(R.id.tv_coupon_amount);
            condition = findView(R.id.tv_coupon_cdt);
            name = findView(R.id.tv_coupon_name);
            range = findView(R.id.tv_coupon_range);
            expiry = findView(R.id.tv_coupon_expiry);
            status = findView(R.id.tv_coupon_status);
        }
    }
}
