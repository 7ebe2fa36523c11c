/*
 * Reuses CommentHeaderBinder.ViewHolder on the item_comment_reply layout, so that layout needs the
 * same view ids as the header layout. Each bind writes the reply through the shared bind method.
 * It marks the like count selected when the user already likes the reply, and it hands both kinds
 * of tap to the hosting fragment.
 */
package com.quavizo.app.core.view.community.comment.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.view.community.comment.CommentDetailFragment;
import com.yqsy.yuanqi.R;

/**
 * One reply of a comment: a tap on it answers it, a tap on its like count likes it (once), in
 * the hosting CommentDetailFragment.
 */
public class ReplyItemBinder extends BaseRecyclerAdapter<CommentInfoVo.ReplyInfoVo, CommentHeaderBinder.ViewHolder> {

    public ReplyItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_reply;
    }

    @Override
    public CommentHeaderBinder.ViewHolder createViewHolder(View view) {
        return new CommentHeaderBinder.ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull CommentHeaderBinder.ViewHolder holder, @NonNull CommentInfoVo.ReplyInfoVo bean) {
        CommunityInfoVo to = bean.getR_community_info();
        // A reply aimed at another user gets that user's nickname in front: nickname "X" and
        // content "ok" give "回复 X：ok". Without r_community_info the content is shown as is.
        holder.bind(context, bean.getCommunity_info(), to == null ? bean.getContent() : "回复 " + to.getUser_nickname() + "：" + bean.getContent(),
                bean.getAdd_time(), bean.getLike_count());
        holder.likes.setSelected(bean.getMe_like() == 1);
        // Listeners are set on every bind, replacing those of a recycled row, so a tap always acts
        // on the bean just bound. A host of another type, or no host, ignores the tap.
        holder.itemView.setOnClickListener(v -> {
            if (fragment instanceof CommentDetailFragment) {
                ((CommentDetailFragment) fragment).replyComment(bean);
            }
        });
        holder.likes.setOnClickListener(v -> {
            // A me_like of 1 means the user already likes the reply, so the tap sends nothing.
            if (fragment instanceof CommentDetailFragment && bean.getMe_like() != 1) {
                ((CommentDetailFragment) fragment).setReplyLike(bean.getRid());
            }
        });
    }
}
