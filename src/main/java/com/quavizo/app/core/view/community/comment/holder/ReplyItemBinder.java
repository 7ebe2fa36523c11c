package com.quavizo.app.core.view.community.comment.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.view.community.comment.CommentDetailFragment;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.yqsy.yuanqi.R;

/**
 * One reply of a comment: a tap on it answers it, a tap on its like count likes it (once), in
 * the hosting CommentDetailFragment.
 */
public class ReplyItemBinder extends BaseRecyclerAdapter<CommentInfoVo.ReplyInfoVo, ReplyItemBinder.ViewHolder> {

    public ReplyItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_reply;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull CommentInfoVo.ReplyInfoVo bean) {
        CommunityInfoVo user = bean.getCommunity_info();
        if (user != null) {
            GlideUtils.loadImageDefault(context, user.getUser_icon(), holder.icon);
            holder.name.setText(user.getUser_nickname());
        }
        CommunityInfoVo to = bean.getR_community_info();
        holder.content.setText(to == null ? bean.getContent() : "回复 " + to.getUser_nickname() + "：" + bean.getContent());
        holder.time.setText(DateUtils.formatDate(bean.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.likes.setText(String.valueOf(bean.getLike_count()));
        holder.likes.setSelected(bean.getMe_like() == 1);
        holder.itemView.setOnClickListener(v -> {
            if (fragment instanceof CommentDetailFragment) {
                ((CommentDetailFragment) fragment).replyComment(bean);
            }
        });
        holder.likes.setOnClickListener(v -> {
            if (fragment instanceof CommentDetailFragment && bean.getMe_like() != 1) {
                ((CommentDetailFragment) fragment).setReplyLike(bean.getRid());
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {
        final ImageView icon;
        final TextView name, content, time, likes;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = findViewById(R.id.iv_user_icon);
            name = findViewById(R.id.tv_user_name);
            content = findViewById(R.id.tv_comment_content);
            time = findViewById(R.id.tv_comment_time);
            likes = findViewById(R.id.tv_like_count);
        }
    }
}
