/*
 * Binds one answer per row in a question-and-answer detail view: the answerer's avatar and
 * nickname from the nested community info, the answer text and the answer time. The base adapter
 * uses getLayoutId and createViewHolder to build each row, then calls bindViewHolder once per
 * item.
 */
package com.quavizo.app.aprajna.view.comment.qa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

/**
 * 审核服- 问答详情 用户答案列表
 */

public class AuditAnswerAdapter extends AuditBaseAdapter<AuditAnswerInfoVo, AuditAnswerAdapter.AnswerViewHolder> {

    public AuditAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public AnswerViewHolder createViewHolder(View view) {
        return new AnswerViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_qa_item;
    }

    @Override
    protected void bindViewHolder(@NonNull AnswerViewHolder holder, @NonNull AuditAnswerInfoVo item) {
        GlideUtils.loadImage(context, item.getCommunity_info().getUser_icon(), holder.avatarView, R.mipmap.ic_user_login);
        holder.nicknameView.setText(item.getCommunity_info().getUser_nickname());
        holder.contentView.setText(item.getContent());
        // add_time is in seconds. Multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 before it is formatted to the
        // minute.
        holder.timeView.setText(DateUtils.formatDate(item.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm"));
    }

    /**
     * Java runs field initializers after super(itemView) returns, so each view lookup below
     * happens once per holder, after the base holder is constructed.
     */
    public class AnswerViewHolder extends BaseViewHolder {
        private AppCompatImageView avatarView = findViewById(R.id.profile_image);
        private TextView nicknameView = findViewById(R.id.tv_user_nickname); // 用户昵称

        private TextView contentView = findViewById(R.id.tv_game_user_answer); // 回答内容
        private TextView timeView = findViewById(R.id.tv_time);     // 回答时间

        public AnswerViewHolder(View itemView) {
            super(itemView);
        }
    }

}
