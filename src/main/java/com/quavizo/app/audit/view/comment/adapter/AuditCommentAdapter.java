/*
 * Shows the posts of the list it is given, holding that same list object, and routes each tap to
 * the listener by post id. Each row is built from item_audit_comment with
 * CommentDetailAdapter.CommentHolder. bind fills the row from the post's own user_icon,
 * user_nickname and pic_list.
 */
package com.quavizo.app.audit.view.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.view.comment.holder.CommentDetailAdapter;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;
import com.yqsy.yuanqi.R;

import java.util.List;

/**
 * The rows of the post list, then the paging footer; a row, its reply count and its like tell the
 * listener which post was tapped.
 */
public class AuditCommentAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    public interface CommentActionListener {
        void onItemClick(String commentId);

        void onCommentClick(String commentId);

        void onLikeClick(String commentId);
    }

    private final Context context;
    private final List<AuditComment> list;
    private final CommentActionListener actionListener;

    public AuditCommentAdapter(Context context, List<AuditComment> list, CommentActionListener actionListener) {
        this.context = context;
        this.list = list;
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        // One more than the number of posts, for the footer that follows them; an empty list still
        // counts one.
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new CommentDetailAdapter.CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_audit_comment, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes the posts list directly, so it must be below list.size().
        AuditComment item = list.get(position);
        CommentDetailAdapter.CommentHolder holder = (CommentDetailAdapter.CommentHolder) viewHolder;
        holder.bind(item.user_icon, item.user_nickname, item, item.pic_list);
        // Listeners are set again on every bind, so a recycled holder always reports the post it
        // now shows.
        holder.itemView.setOnClickListener(v -> actionListener.onItemClick(item.getCid()));
        holder.replyCount.setOnClickListener(v -> actionListener.onCommentClick(item.getCid()));
        holder.like.setOnClickListener(v -> actionListener.onLikeClick(item.getCid()));
    }
}
