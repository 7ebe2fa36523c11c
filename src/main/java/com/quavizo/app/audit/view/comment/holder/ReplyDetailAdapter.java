/*
 * Shows one reply per row on the comment detail screen, with the author's avatar and nickname, the
 * text and a formatted reply time. The adapter inflates item_audit_reply and hands each
 * AuditReplyInfoVo to ReplyHolder.bind. A row's click goes to the hosting fragment only when that
 * fragment is an AuditCommentDetailFragment.
 */
package com.quavizo.app.audit.view.comment.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.view.comment.AuditCommentDetailFragment;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.yqsy.yuanqi.R;

/**
 * A reply on a game comment's detail screen; tapping it writes a reply to that reply.
 */
public class ReplyDetailAdapter extends BaseRecyclerAdapter<AuditReplyInfoVo, ReplyDetailAdapter.ReplyHolder> {

    public ReplyDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_reply;
    }

    @Override
    public ReplyHolder createViewHolder(View view) {
        return new ReplyHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ReplyHolder holder, @NonNull AuditReplyInfoVo item) {
        CommunityInfoVo user = item.getCommunity_info();
        // A reply without community info still binds, with a null icon and nickname, so the row
        // shows the placeholder avatar and an empty name.
        holder.bind(user == null ? null : user.getUser_icon(), user == null ? null : user.getUser_nickname(), item);
        holder.itemView.setOnClickListener(v -> {
            // Under any other host fragment, or none, tapping the row does nothing.
            if (fragment instanceof AuditCommentDetailFragment) {
                ((AuditCommentDetailFragment) fragment).replyComment(item);
            }
        });
    }

    /** The views of a reply (item_audit_reply), shared by both comment detail screens. */
    public static class ReplyHolder extends BaseViewHolder {
        /**
         * These initialisers run after super(itemView) returns, so each lookup searches the row
         * view that was passed in.
         */
        private final ImageView avatar = findViewById(R.id.profile_image);
        private final TextView nickname = findViewById(R.id.tv_user_nickname);
        private final TextView content = findViewById(R.id.tv_content);
        private final TextView time = findViewById(R.id.tv_time);

        public ReplyHolder(View itemView) {
            super(itemView);
        }

        public void bind(String icon, String name, AuditReplyInfoVo item) {
            GlideUtils.loadRoundedImage(itemView.getContext(), icon, avatar, R.mipmap.ic_user_login);
            nickname.setText(name);
            content.setText(item.getContent());
            // The reply time is turned into a string first because CommentDetailAdapter.time
            // formats a string value.
            time.setText(CommentDetailAdapter.time(String.valueOf(item.getReply_time())));
        }
    }
}
