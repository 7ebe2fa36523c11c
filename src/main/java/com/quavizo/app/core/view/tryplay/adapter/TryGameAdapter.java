/*
 * Binds trial-game rows in a RecyclerView list that can end with a loading footer row. For each
 * game it shows the name, icon and a trial end date, and an ended-or-ongoing status label. It
 * shows up to three reward tags, or a hint once the trial has ended. The item count and view type
 * decide whether the last position is the footer, and row clicks are passed to the inherited
 * listener as adapter positions.
 */
package com.quavizo.app.core.view.tryplay.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.vm.tryplay.data.TryGameItem;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class TryGameAdapter extends TryGameAdapter2{

    /**
     * Starts as an empty list and is replaced only by a non-null constructor argument, so counting
     * and binding never read null.
     */
    private List<TryGameItem.GameItem> items = new ArrayList<>();

    public TryGameAdapter(List<TryGameItem.GameItem> items){
        super(items);
        // With null input the empty list stays, so getItemCount reports only the footer row, if
        // one is shown.
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameViewHolder gameViewHolder = (GameViewHolder) holder;
        TryGameItem.GameItem item = items.get(position);
        List<TryGameItem.Reward> list = item.getAwards();
        // The result of getAwards is stored back into the awards field, which the later reward
        // checks read.
        item.awards = list;
        gameViewHolder.gameName2.setText(item.gamename);
        // endtime is multiplied as a long to turn seconds into milliseconds without int overflow,
        // for example endtime 1 becomes 1000 ms.
        String s = "试玩截止至" + DateUtils.formatDate(item.endtime * 1000L, "MM月dd日");
        gameViewHolder.limitDate2.setText(s);
        GlideUtils.loadCenterCropImage(gameViewHolder.root2.getContext(), item.gameicon, gameViewHolder.gameIcon2, R.mipmap.ic_placeholder);
        if (item.isEnd()) {
            gameViewHolder.status2.setText("已结束");
            gameViewHolder.status2.setBackgroundResource(R.drawable.a_test_bg9);
            gameViewHolder.status2.setTextColor(ResourceUtils.getColor(R.color.white));
        } else {
            gameViewHolder.status2.setText("试玩中");
            gameViewHolder.status2.setBackgroundResource(R.drawable.a_test_bg8);
            gameViewHolder.status2.setTextColor(ResourceUtils.getColor(R.color.color_ff8f19));
        }
        // Rows are recycled, so each branch sets the visibility of every reward view and the hint,
        // leaving nothing from an earlier item.
        if (item.isEnd()) {
            gameViewHolder.tagPoint.setVisibility(View.GONE);
            gameViewHolder.pointAdd2.setVisibility(View.GONE);
            gameViewHolder.tagTicket.setVisibility(View.GONE);
            gameViewHolder.ticketAdd2.setVisibility(View.GONE);
            gameViewHolder.tagPackage.setVisibility(View.GONE);
            gameViewHolder.packageAdd2.setVisibility(View.GONE);
            gameViewHolder.hint.setVisibility(View.VISIBLE);
        } else {
            gameViewHolder.hint.setVisibility(View.GONE);
            // Only one to three awards go to bindRewards; null, empty or four or more awards hide
            // every reward tag and amount.
            if (item.awards != null && item.awards.size() > 0 && item.awards.size() < 4) {
                bindRewards(gameViewHolder, item);
            } else {
                gameViewHolder.tagPoint.setVisibility(View.GONE);
                gameViewHolder.pointAdd2.setVisibility(View.GONE);
                gameViewHolder.tagTicket.setVisibility(View.GONE);
                gameViewHolder.ticketAdd2.setVisibility(View.GONE);
                gameViewHolder.tagPackage.setVisibility(View.GONE);
                gameViewHolder.packageAdd2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with the footer shown give 6 rows.
        int footerRows = isFootViewShow ? 1 : 0;
        return items.size()+footerRows;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position. With 5 items and the footer shown, position 5 gets
        // the footer layout id as its type and positions 0 to 4 get 10001.
        if (isFootViewShow && position == (getItemCount() - 1)) {
            return R.layout.common_loading_foot;
        } else {
            return 10001;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read here, so every view made by this method uses the game row layout,
        // with its width forced to match the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tryplay_game, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new GameViewHolder(view);

    }

    class GameViewHolder extends TryGameAdapter2.GameViewHolder implements View.OnClickListener {
        public View root2;
        public TextView gameName2;
        public TextView hint;
        public ImageView gameIcon2;
        public TextView limitDate2;
        public TextView status2;
        public TextView tagPoint;
        public TextView tagTicket;
        public TextView tagPackage;
        public TextView pointAdd2;
        public TextView ticketAdd2;
        public TextView packageAdd2;

        public GameViewHolder(View itemView) {
            super(itemView);
            root2 = itemView;
            root2.setOnClickListener(this);
            gameName2 = itemView.findViewById(R.id.game_name);
            hint = itemView.findViewById(R.id.hint);
            gameIcon2 = itemView.findViewById(R.id.game_icon);
            limitDate2 = itemView.findViewById(R.id.limit_date);
            status2 = itemView.findViewById(R.id.status);
            tagPoint = itemView.findViewById(R.id.tag_point);
            tagTicket = itemView.findViewById(R.id.tag_ticket);
            tagPackage = itemView.findViewById(R.id.tag_package);
            pointAdd2= itemView.findViewById(R.id.point_add);
            ticketAdd2 = itemView.findViewById(R.id.ticket_add);
            packageAdd2 = itemView.findViewById(R.id.package_add);

            itemView.findViewById(R.id.view_point);
            itemView.findViewById(R.id.view_ticket);
            itemView.findViewById(R.id.view_package);
        }

        @Override
        public void onClick(View v) {
            // listener comes from the base adapter; when it is null, clicks do nothing.
            // getAdapterPosition can return RecyclerView.NO_POSITION if the row is no longer bound
            // to a position.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
