/*
 * Binds GameWallItem posts to item_game_wall rows for a CustomRecyclerView, adding one extra row
 * for the footer when the base adapter's isFootViewShow is set. Each bind fills in the user, text,
 * game and counts, then gives five views click listeners. Each listener passes its ClickArea and
 * the row's current adapter position to the OnAreaClickListener, which decides what the tap does.
 * The list is held by reference, so changes the owner makes to it show on the next bind.
 */
package com.quavizo.app.core.view.game.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.core.vm.game.data.GameWallItem;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.yqsy.yuanqi.R;

import java.util.List;

/**
 * The game wall's posts: the user, the text, the game and the like and reply counts; a tap on a
 * part reports which part (ClickArea) of which row.
 */
public class GameWallAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    /**
     * Names which part of a row was tapped: the reply count, the post text, the game strip, the
     * user strip or the like count.
     */
    public enum ClickArea {
        COMMENT_NUM_AREA, COMMENT_AREA, GAME_AREA, USER_AREA, UP_AREA
    }

    public interface OnAreaClickListener {
        void onClick(ClickArea area, int position);
    }

    private final Activity activity;
    /**
     * This is the caller's list, not a copy; a null list counts as zero posts.
     */
    private final List<GameWallItem> items;
    private final OnAreaClickListener clickListener;

    public GameWallAdapter(Activity activity, List<GameWallItem> items, OnAreaClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // For example, 10 posts with the footer showing give 11 rows.
        int count = items == null ? 0 : items.size();
        return isFootViewShow ? count + 1 : count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new WallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_wall, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallHolder row = (WallHolder) holder;
        GameWallItem item = items.get(position);
        // A post without userInfo gets an empty name, and the image loader is called with a null
        // url. This way a recycled row does not keep the previous poster's name.
        if (item.userInfo != null) {
            row.userName.setText(item.userInfo.userName);
            GlideUtils.loadImageDefault(activity, item.userInfo.headIcon, row.userIcon);
        } else {
            row.userName.setText("");
            GlideUtils.loadImageDefault(activity, (String) null, row.userIcon);
        }
        row.content.setText(item.content);
        GlideUtils.loadImageDefault(activity, item.gameIcon, row.gameIcon);
        row.gameName.setText(item.gameName);
        row.gameType.setText(item.gameType);
        row.likeCount.setText(String.valueOf(item.likeCount));
        // The like count is selected only when meLike is exactly 1, which lets any state-based
        // look on that view mark the user's own like.
        row.likeCount.setSelected(item.meLike == 1);
        row.replyCount.setText(String.valueOf(item.replyCount));
        // The listeners are set again on every bind, replacing those left from the row's previous
        // post.
        bindArea(row.userArea, ClickArea.USER_AREA, row);
        bindArea(row.content, ClickArea.COMMENT_AREA, row);
        bindArea(row.gameArea, ClickArea.GAME_AREA, row);
        bindArea(row.likeCount, ClickArea.UP_AREA, row);
        bindArea(row.replyCount, ClickArea.COMMENT_NUM_AREA, row);
    }

    private void bindArea(View view, ClickArea area, WallHolder row) {
        view.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, so it stays correct
            // after rows above are added or removed. NO_POSITION, as during a removal, drops the
            // click.
            if (clickListener != null && row.getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onClick(area, row.getAdapterPosition());
            }
        });
    }

    static class WallHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, when it is built from the inflated row.
         */
        final View userArea = itemView.findViewById(R.id.ll_user_area);
        final ImageView userIcon = itemView.findViewById(R.id.iv_user_icon);
        final TextView userName = itemView.findViewById(R.id.tv_user_name);
        final TextView content = itemView.findViewById(R.id.tv_content);
        final View gameArea = itemView.findViewById(R.id.ll_game_area);
        final ImageView gameIcon = itemView.findViewById(R.id.iv_game_icon);
        final TextView gameName = itemView.findViewById(R.id.tv_game_name);
        final TextView gameType = itemView.findViewById(R.id.tv_game_type);
        final TextView likeCount = itemView.findViewById(R.id.tv_like_count);
        final TextView replyCount = itemView.findViewById(R.id.tv_reply_count);

        WallHolder(View itemView) {
            super(itemView);
        }
    }
}
