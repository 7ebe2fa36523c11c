/*
 * Shows a user's game comments in a CustomRecyclerView list with an optional footer row.
 * addComments copies incoming comment records into plain CommentData2 holders and appends them to
 * items. bindItemViewHolder reads items by position, and getItemCount counts them, plus one when
 * the footer flag is set. The type given to the constructor picks one of two row layouts, and a
 * tap on a row's "more" view reports the row's position to the inherited listener.
 */
package com.quavizo.app.aprajna.view.comment.qa;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    /**
     * Finds the row's views once, when the holder is created. Only the more view gets the click
     * listener, not the whole row.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView gameIconView;
        public TextView gameNameView;
        public TextView contentView;
        public TextView dateView;
        public TextView moreView;
        public View itemView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            gameNameView = itemView.findViewById(R.id.game_name);
            gameIconView = itemView.findViewById(R.id.game_icon);
            contentView = itemView.findViewById(R.id.content);
            dateView = itemView.findViewById(R.id.date);
            moreView = itemView.findViewById(R.id.more);
            moreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 when the holder is no longer tied to a position, so
            // such taps are dropped.
            if (listener != null && getAdapterPosition() > -1) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * A flat copy of the four comment fields the rows display; releaseTime stays a string of
     * seconds.
     */
    public class CommentData2{
        public String gameName;
        public String gameIcon;
        public String content;
        public String releaseTime;
    }

    public int viewType;
    public List<CommentData2> items = new ArrayList<>();

    public CommentListAdapter(int type) {
        viewType = type;
    }

    /**
     * Appends and never replaces: a null list is ignored, and passing the same list twice shows
     * each comment twice. Neither this method nor clear notifies the adapter, so the view only
     * changes after a notify call.
     */
    public void addComments(List<CommentInfoVo.DataBean> comments) {
        if(comments != null){
            for(int i = 0; i < comments.size(); ++i){
                CommentData2 data2 = new CommentData2();
                data2.gameName = comments.get(i).getGamename();
                data2.gameIcon = comments.get(i).getGameicon();
                data2.content = comments.get(i).getContent();
                data2.releaseTime = comments.get(i).getRelease_time();
                comments.get(i).getCid();
                items.add(data2);
            }
        }
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

        final CommentData2 item = items.get(position);

        commentViewHolder.gameNameView.setText(item.gameName);
        GlideUtils.loadCenterCropImage(commentViewHolder.itemView.getContext(), item.gameIcon, commentViewHolder.gameIconView, R.mipmap.ic_placeholder);
        commentViewHolder.contentView.setText(item.content);
        try {
            // A null or non-numeric release time throws here; the stack trace is printed and the
            // date view is not set during this bind.
            long data = Long.parseLong(item.releaseTime);
            data = data * 1000;
            commentViewHolder.dateView.setText(DateUtils.formatDate(data, "MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // isFootViewShow adds one position after the items; for example, 10 comments give a count
        // of 11.
        if (isFootViewShow) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Switches on the field set in the constructor, not on the viewType parameter, so every
        // row built here gets the same layout: type 1 uses aop_item_commet_2 and any other value
        // uses aop_item_commet_1. Both replace the inflated params with full width and content
        // height.
        switch (this.viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_commet_2, parent, false);
                ViewGroup.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view1.setLayoutParams(lp1);
                return new CommentViewHolder(view1);
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_commet_1, parent, false);
                ViewGroup.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view2.setLayoutParams(lp2);
                return new CommentViewHolder(view2);
        }
    }

    public void clear(){
        items.clear();
    }
}
