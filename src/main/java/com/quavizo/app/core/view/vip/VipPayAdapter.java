/*
 * Adapter that shows VIP purchase options as cards and keeps exactly one of them highlighted. A
 * Boolean list, built in the constructor with one flag per item and the first set true, runs
 * alongside the items. onBindViewHolder picks each card's background from that flag. Tapping the
 * card background moves the selection with selectItem and reports the position to the listener. A
 * tap that reaches the row view itself only reports the position.
 */
package com.quavizo.app.core.view.vip;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.vm.vip.data.VipData;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VipPayAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    private List<VipData> items;
    /**
     * Index-aligned with items and filled only in the constructor, so it has one entry per item
     * present at construction time.
     */
    private List<Boolean> selected = new ArrayList<>();
    private CustomRecyclerView.BaseRecyclerAdapter.OnItemClickListener listener;

    public VipPayAdapter(List<VipData> items, CustomRecyclerView.BaseRecyclerAdapter.OnItemClickListener listener) {
        this.items = items;
        // The first item starts selected
        if (items != null) {
            // The first pass finds the list empty and adds true, and each later pass adds false;
            // three items give true, false, false.
            for (int i = 0; i < items.size(); i++) {
                if (selected.size() == 0) {
                    selected.add(true);
                } else {
                    selected.add(false);
                }
            }
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PayViewHolder viewHolder = (PayViewHolder) holder;
        VipData data = items.get(position);
        if (selected.get(position)) {
            viewHolder.background.setBackgroundResource(R.drawable.vip_card_select_shape);
        } else {
            viewHolder.background.setBackgroundResource(R.drawable.vip_card_shape);
        }

        // Runs only when a listener is set. It moves the selection first so the rebind draws the
        // new highlight, then reports the position captured at this bind.
        viewHolder.background.setOnClickListener(view -> {
            if (listener != null) {
                selectItem(position);
                listener.onItemClick(position);
            }
        });

        // Rows are recycled, so both branches reset visibility and text. INVISIBLE keeps the
        // label's space in the layout, unlike GONE.
        if(!TextUtils.isEmpty(data.remark)){
            viewHolder.plusDaysView.setVisibility(View.VISIBLE);
            viewHolder.plusDaysView.setText(data.remark);
        }else {
            viewHolder.plusDaysView.setVisibility(View.INVISIBLE);
            viewHolder.plusDaysView.setText("");
        }

        viewHolder.daysView.setText(data.daynum + "天");
        viewHolder.moneyView.setText(data.total);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_pay, parent, false);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PayViewHolder(inflate);
    }

    /**
     * Sets the given index true and every other index false, then rebinds all rows so the old and
     * new highlights both redraw. A position outside the list leaves every flag false.
     */
    private void selectItem(int position) {
        for (int i = 0; i < selected.size(); i++) {
            if (i == position) {
                selected.set(i, true);
            } else {
                selected.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    class PayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View background;
        public TextView daysView;
        public TextView moneyView;
        public TextView plusDaysView;

        public PayViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            background = itemView.findViewById(R.id.bg);
            daysView = itemView.findViewById(R.id.days);
            plusDaysView = itemView.findViewById(R.id.plus_days);
            moneyView = itemView.findViewById(R.id.money);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 when the holder has no bound position, and such clicks
            // are dropped; this path does not change the selection.
            if (listener != null && this.getAdapterPosition() > -1) {
                listener.onItemClick(this.getAdapterPosition());
            }
        }
    }
}
