/*
 * Adapts a list of ticket games to rows of a CustomRecyclerView, inflating one row per game and
 * binding its name, icon, genre, time, price and count into it. The item count adds one while the
 * base adapter's isFootViewShow flag is set. Row clicks are passed to the base adapter's listener
 * by adapter position.
 */
package com.quavizo.app.core.view.main.newtype.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.vm.main.data.TicketGame;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TicketGameAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    /**
     * Starts as an empty list, so a null constructor argument leaves zero items; a non-null list
     * is kept by reference, not copied.
     */
    private List<TicketGame> games = new ArrayList<>();

    public TicketGameAdapter(List<TicketGame> ticketGames) {
        if (ticketGames != null) {
            this.games = ticketGames;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        int layoutId = R.layout.item_new_main_game_ticket;
        View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this replaces the params from inflate with
        // LinearLayout params of full width and content height.
        rowView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new TicketViewHolder(rowView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TicketViewHolder holder = (TicketViewHolder) viewHolder;

        TicketGame ticketGame = games.get(i);

        holder.nameView.setText(ticketGame.gamename);
        GlideUtils.loadCenterCropImage(holder.rowView.getContext(), ticketGame.gameicon, holder.iconView, R.mipmap.ic_placeholder);
        // A bullet separator is appended to the genre so it reads before the time shown in
        // serverView.
        holder.typeView.setText(ticketGame.genre_str + " • ");
        holder.serverView.setText(ticketGame.getTime());
        holder.priceView.setText(ticketGame.pft);
        holder.numView.setText(ticketGame.num);
    }


    @Override
    public int getItemCount() {
        // One extra position is counted for the footer while isFootViewShow is set.
        if (isFootViewShow) {
            return games.size() + 1;
        } else {
            return games.size();
        }
    }

    class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rowView;

        public TextView nameView;
        public TextView numView;

        public ImageView iconView;
        public TextView serverView;
        public TextView typeView;
        public TextView priceView;

        public TicketViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            itemView.setOnClickListener(this);

            nameView = itemView.findViewById(R.id.game_name);
            numView = itemView.findViewById(R.id.num);

            iconView = itemView.findViewById(R.id.game_icon);
            serverView = itemView.findViewById(R.id.game_sever);
            typeView = itemView.findViewById(R.id.game_type);
            priceView = itemView.findViewById(R.id.price);
            TextView btnAction = itemView.findViewById(R.id.btn_action);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the index follows the current list
            // after the holder is recycled; clicks are dropped when no listener is set.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

}
