/*
 * Binds one AuditComment into item_audit_comment through the shared CommentHolder.
 * CommentDetailAdapter reads the author from community_info; this binder instead passes the post's
 * own user_icon and user_nickname to bind, together with the post and its pic_list. bind takes the
 * time, the content and the like state from the post itself.
 */
package com.quavizo.app.audit.view.comment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.view.comment.holder.CommentDetailAdapter;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.yqsy.yuanqi.R;

/**
 * The head of a post's detail screen: the post, its author and its pictures (pic_list).
 */
public class AuditCommentItemBinder extends BaseRecyclerAdapter<AuditComment, CommentDetailAdapter.CommentHolder> {

    public AuditCommentItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_comment;
    }

    @Override
    public CommentDetailAdapter.CommentHolder createViewHolder(View view) {
        return new CommentDetailAdapter.CommentHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull CommentDetailAdapter.CommentHolder holder, @NonNull AuditComment item) {
        holder.bind(item.user_icon, item.user_nickname, item, item.pic_list);
    }
}
