/*
 * Binds the games a user may comment on to rows of item_no_comment. Each row shows the icon, name,
 * genre, an optional comment, and a status text chosen by verify_status. A tap on a game in review
 * does nothing; a tap on any other game opens WriteCommentsFragment through the given fragment.
 */
package com.quavizo.app.core.view.community.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.community.comment.data.CommentNoData;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

import java.util.List;

/**
 * The games of the comment station: each with its review state (0 to comment, 1 in review,
 * 2 refused with its reason); a game still to comment opens the comment screen.
 */
public class NoCommentListAdapter extends RecyclerView.Adapter<NoCommentListAdapter.ViewHolder> {

    private final BaseFragment fragment;
    /**
     * The list is kept as passed in, so changes to it show only after the owner calls a notify
     * method.
     */
    private final List<CommentNoData> list;

    public NoCommentListAdapter(BaseFragment fragment, List<CommentNoData> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentNoData data = list.get(position);
        GlideUtils.loadImageDefault(holder.itemView.getContext(), data.gameicon, holder.icon);
        holder.name.setText(data.gamename);
        holder.genre.setText(data.genre_str);
        holder.content.setText(data.content);
        // An empty or null comment hides its text view, so a row without a comment loses that line
        // instead of showing a gap.
        holder.content.setVisibility(TextUtils.isEmpty(data.content) ? View.GONE : View.VISIBLE);
        // Any value other than 1 or 2, including 0, shows the comment prompt. Status 2 with the
        // reason "x" reads "未通过：x".
        switch (data.verify_status) {
            case 1:
                holder.status.setText("审核中");
                break;
            case 2:
                holder.status.setText("未通过：" + data.fail_reason);
                break;
            default:
                holder.status.setText("去点评");
                break;
        }
        holder.itemView.setOnClickListener(v -> {
            // Only status 1 blocks the tap, so a game whose comment was refused can be commented
            // on again, just like a new one.
            if (data.verify_status != 1) {
                fragment.startFragment(WriteCommentsFragment.newInstance(data.gameid, data.gamename));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name, genre, content, status;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_game_icon);
            name = itemView.findViewById(R.id.tv_game_name);
            genre = itemView.findViewById(R.id.tv_game_genre);
            content = itemView.findViewById(R.id.tv_comment_content);
            status = itemView.findViewById(R.id.tv_comment_status);
        }
    }
}
