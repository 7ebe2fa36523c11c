/*
 * Shows one answer row per AuditAnswerInfoVo. The holder looks up the avatar, nickname, answer
 * text and time views once. bindViewHolder then fills those views from each item's community info,
 * content and add time.
 */
package com.quavizo.app.audit.view.qa.adapter;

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

public class AuditGameAnswerAdapter extends AuditBaseAdapter<AuditAnswerInfoVo, AuditGameAnswerAdapter.AnswerViewHolder> {
    public AuditGameAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_qa_game_answer;
    }

    @Override
    public AnswerViewHolder createViewHolder(View view) {
        return new AnswerViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull AnswerViewHolder holder, @NonNull AuditAnswerInfoVo vo) {
        GlideUtils.loadImage(mContext,vo.getCommunity_info().getUser_icon(),holder.avatar,R.mipmap.ic_user_login);
        holder.nickname.setText(vo.getCommunity_info().getUser_nickname());
        holder.content.setText(vo.getContent());
        holder.time.setText(DateUtils.formatDate(vo.getAdd_time() * 1000L, "MM月dd日"));
    }




    /**
     * The holder resolves its four views once, when it is built, so binding each item only sets
     * values on fields that are already found.
     */
    public class AnswerViewHolder extends BaseViewHolder {
        private AppCompatImageView avatar;
        private TextView nickname;
        private TextView content;
        private TextView time;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            this.avatar = findView(R.id.profile_image);
            this.nickname = findView(R.id.tv_user_nickname);
            this.content = findView(R.id.tv_game_user_answer);
            this.time = findView(R.id.tv_answer_time);

        }
    }
}
