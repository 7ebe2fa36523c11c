/*
 * Lists the replies under a game comment. Each row shows avatar, nickname and time, then the reply
 * text. When the reply targets another user, a "回复@nickname:" prefix is prepended and colored. The
 * text after the prefix is a clickable span that asks the hosting comment detail fragment to start
 * a reply to this reply.
 */
package com.quavizo.app.aprajna.view.comment.qa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.view.comment.AopCommentDetailFragment;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

/**
 * 游戏评论详情 回复列表
 */

public class AuditReplyAdapter extends BaseRecyclerAdapter<AuditReplyInfoVo, AuditReplyAdapter.ReplyViewHolder> {

    public AuditReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public ReplyViewHolder createViewHolder(View view) {
        return new ReplyViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_reply_item;
    }

    @Override
    protected void bindViewHolder(@NonNull ReplyViewHolder holder, @NonNull AuditReplyInfoVo reply) {
        GlideUtils.loadImage(context, reply.getCommunity_info().getUser_icon(), holder.avatarView, R.mipmap.ic_user_login);
        try {
            // reply_time is in seconds. It is multiplied by 1000 to get milliseconds and shown
            // without the year.
            long data = reply.getReply_time();
            data = data * 1000;
            holder.timeView.setText(DateUtils.formatDate(data, "MM-dd HH:mm"));
            holder.nicknameView.setText(reply.getCommunity_info().getUser_nickname());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //回复内容
        String toNickname = reply.getTo_community_info() != null ? reply.getTo_community_info().getUser_nickname() : "";
        //是否有引用
        boolean isquote = false;
        // A null target, or a target with an empty nickname, leaves the prefix empty, so the whole
        // text is the reply content.
        if (!TextUtils.isEmpty(toNickname)) {
            isquote = true;
            toNickname = "回复@" + toNickname + ":";
        }
        String replyContent = toNickname + reply.getContent();

        SpannableString spannableString = new SpannableString(replyContent);
        int color = ResourceUtils.getColor(R.color.audit_main_color);

        if (isquote) {
            int quoteLength = toNickname.length();
            // The color starts at index 2 to skip the two characters of "回复" and ends at the
            // prefix length. For the nickname "Amy", the prefix "回复@Amy:" has length 7, so "@Amy:"
            // in [2,7) is colored.
            spannableString.setSpan(new ForegroundColorSpan(color), 2, quoteLength , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The click acts only when the inherited fragment is an AopCommentDetailFragment;
                // instanceof is already false for null.
                if (fragment != null && fragment instanceof AopCommentDetailFragment) {
                    ((AopCommentDetailFragment) fragment).replyComment(reply);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default, so the content
                // looks like plain text.
                ds.setUnderlineText(false);
            }
        };
        int quoteLength = toNickname.length();
        // The clickable range runs from the end of the prefix to the end of the text: [7, end) in
        // the example above, or the whole text when there is no prefix.
        spannableString.setSpan(clickableSpan, quoteLength, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches to the ClickableSpan; without it, taps on the text do
        // nothing.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentView.setText(spannableString);
    }

    public class ReplyViewHolder extends BaseViewHolder {
        private AppCompatImageView avatarView = findViewById(R.id.profile_image);
        private TextView nicknameView = findViewById(R.id.tv_user_nickname); // 用户昵称
        private TextView contentView = findViewById(R.id.tv_game_user_answer); // 回复内容
        private TextView timeView = findViewById(R.id.tv_time);

        public ReplyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
