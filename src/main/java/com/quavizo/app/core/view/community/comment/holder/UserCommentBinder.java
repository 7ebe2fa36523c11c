/*
 * Binds a CommentInfoVo.DataBean to item_user_comment: the game's icon and name, the comment's
 * text, and one line combining likes and replies. The ViewHolder caches its four views once by id.
 * bindViewHolder fills them and sets a click that opens CommentDetailFragment for the comment's
 * cid through the hosting fragment.
 */
package com.quavizo.app.core.view.community.comment.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.view.community.comment.CommentDetailFragment;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

/** One comment of a user's comment centre: the game, the text and its counts; a tap opens it. */
public class UserCommentBinder extends BaseRecyclerAdapter<CommentInfoVo.DataBean, UserCommentBinder.ViewHolder> {

    public UserCommentBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_comment;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull CommentInfoVo.DataBean bean) {
        GlideUtils.loadImageDefault(context, bean.getGameicon(), holder.icon);
        holder.name.setText(bean.getGamename());
        holder.content.setText(bean.getContent());
        // Both counts share one view. For example, 3 likes and 5 replies read "赞 3 · 回复 5".
        holder.counts.setText("赞 " + bean.getLike_count() + " · 回复 " + bean.getReply_count());
        holder.itemView.setOnClickListener(v -> {
            // Without a host fragment the tap does nothing. The listener is replaced on each bind,
            // so it always opens the cid of the bean currently in the row.
            if (fragment != null) {
                fragment.startFragment(CommentDetailFragment.newInstance(bean.getCid()));
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        final ImageView icon;
        final TextView name, content, counts;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = findViewById(R.id.iv_game_icon);
            name = findViewById(R.id.tv_game_name);
            content = findViewById(R.id.tv_comment_content);
            counts = findViewById(R.id.tv_comment_counts);
        }
    }
}
