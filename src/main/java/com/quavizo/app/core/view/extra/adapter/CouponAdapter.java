/*
 * RecyclerView adapter that binds each coupon's name, amount and usage condition into a ticket_bg
 * item view. It keeps the list it is given and never changes it; a null list becomes an empty one,
 * so the grid then shows no items.
 */
package com.quavizo.app.core.view.extra.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.data.model.ExtraCoupon;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    private List<ExtraCoupon.Coupon> coupons;

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public CouponAdapter(List<ExtraCoupon.Coupon> coupons) {
        if (coupons != null) {
            this.coupons = coupons;
        } else {
            this.coupons = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CouponViewHolder.
        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        ExtraCoupon.Coupon item = coupons.get(position);
        viewHolder.nameView.setText(item.coupon_name);
        // Drops trailing zero decimals from the amount: "10.00" becomes "10" and "9.0" becomes
        // "9", while "9.50" stays as it is because neither pattern matches its end.
        viewHolder.moneyView.setText(item.pft.replaceAll("\\.00$","").replaceAll("\\.0$",""));
        viewHolder.contentView.setText(item.use_cdt);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_bg, parent, false);
        // In Android layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each item fills
        // the cell width and is as tall as its content.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new CouponViewHolder(view);
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyView;
        public TextView nameView;
        public TextView contentView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(R.id.money);
            nameView = itemView.findViewById(R.id.name);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
