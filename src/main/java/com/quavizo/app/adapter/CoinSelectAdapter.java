/*
 * Shows each top-up entry as a grid cell and keeps one selected index. A tap stores the cell's
 * current adapter position and redraws every cell so only that one shows as selected. It then
 * hands the listener the position and the full entry string.
 */
package com.quavizo.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yqsy.yuanqi.R;

import java.util.List;

/**
 * The top-up amounts as a grid of choices, each entry "amount@label" (R.array.coin_list) showing
 * its label; a tap selects one, and at most one is selected.
 */
public class CoinSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String data);
    }

    private final Context context;
    private final List<String> coins;
    /**
     * -1 means nothing is selected; clearSelection restores it, and no cell's position can equal
     * it.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public CoinSelectAdapter(Context context, List<String> coins) {
        this.context = context;
        this.coins = coins;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectedPosition(-1);
    }

    @Override
    public int getItemCount() {
        return coins.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coin_choose, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the text after the last '@' is shown, so "60@60 coins" shows "60 coins"; an entry
        // without '@' is shown whole.
        String[] coin = coins.get(position).split("@");
        ((TextView) holder.itemView.findViewById(R.id.tv_coin)).setText(coin[coin.length - 1]);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than taken from the bind-time
            // position, so the listener gets the row's current place even if the list has shifted
            // since binding.
            int pos = holder.getAdapterPosition();
            setSelectedPosition(pos);
            if (listener != null) {
                // The listener gets the raw entry, amount and label together, not just the label
                // that was shown.
                listener.onItemClick(v, pos, coins.get(pos));
            }
        });
    }
}
