/*
 * Fills the header of a question detail from one AuditQADetailTopVo: the asker's avatar and
 * nickname, the question time, the question text and the answer count. getLayoutId and
 * createViewHolder supply the row layout and a DetailTopViewHolder. The holder's constructor finds
 * the five views once, and bindViewHolder copies the item's fields into them.
 */
package com.quavizo.app.audit.view.qa.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

public class AuditQADetailTopAdapter extends AuditBaseAdapter<AuditQADetailTopVo, AuditQADetailTopAdapter.DetailTopViewHolder> {

    public AuditQADetailTopAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audit_qa_detail_top;
    }

    @Override
    public DetailTopViewHolder createViewHolder(View view) {
        return new DetailTopViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull DetailTopViewHolder holder, @NonNull AuditQADetailTopVo vo) {
        GlideUtils.loadImage(mContext,vo.getUser_icon(),holder.avatar,R.mipmap.ic_user_login);
        holder.nickname.setText(vo.getUser_nickname());
        // The question time is multiplied by 1000 in long arithmetic. It is shown in the form
        // yyyy-MM-dd HH:mm, with hours on a 24-hour clock.
        holder.time.setText(DateUtils.formatDate(vo.getQa_time() * 1000L,"yyyy-MM-dd HH:mm"));
        holder.question.setText(vo.getQuesion_content());
        // The count is turned into a string and placed into the
        // string_game_question_info_answer_count resource. The result is parsed by Html.fromHtml,
        // so HTML tags inside that resource are rendered as styling instead of shown as text.
        holder.answerCount.setText(Html.fromHtml(mContext.getResources().getString(R.string.string_game_question_info_answer_count, String.valueOf(vo.getAnswerCount()))));
    }






    public class DetailTopViewHolder extends BaseViewHolder {
        private AppCompatImageView avatar;
        private TextView nickname;
        private TextView time;
        private TextView question;
        private TextView answerCount;

        public DetailTopViewHolder(View itemView) {
            super(itemView);
            this.avatar = findView(R.id.profile_image);
            this.nickname = findView(R.id.tv_user_nickname);
            this.time = findView(R.id.tv_time);
            this.question = findView(R.id.tv_game_question_title);
            this.answerCount = findView(R.id.tv_count_answer_total);

        }
    }
}
