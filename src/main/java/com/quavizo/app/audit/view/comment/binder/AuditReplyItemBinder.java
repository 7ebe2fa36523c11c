/*
 * Binds one AuditReplyInfo into item_audit_reply through ReplyDetailAdapter.ReplyHolder. It passes
 * the reply's own user_icon and user_nickname to bind, together with the reply. Unlike
 * AuditCommentItemBinder, it uses a different layout and holder and passes no picture list, so
 * what a reply shows is decided by ReplyHolder.bind.
 */
package com.quavizo.app.audit.view.comment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.quavizo.app.audit.data.model.comment.AuditReplyInfo;
import com.quavizo.app.audit.view.comment.holder.ReplyDetailAdapter;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.yqsy.yuanqi.R;

/**
 * A reply on a post's detail screen, with its author's name and icon.
 */
public class AuditReplyItemBinder extends BaseRecyclerAdapter<AuditReplyInfo, ReplyDetailAdapter.ReplyHolder> {

    public AuditReplyItemBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_reply;
    }

    @Override
    public ReplyDetailAdapter.ReplyHolder createViewHolder(View view) {
        return new ReplyDetailAdapter.ReplyHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ReplyDetailAdapter.ReplyHolder holder, @NonNull AuditReplyInfo item) {
        holder.bind(item.user_icon, item.user_nickname, item);
    }
}
