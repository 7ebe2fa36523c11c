/*
 * Binds the question shown at the top of a question-and-answer detail view: the asker's avatar and
 * nickname, the time asked, the question text and the total number of answers. It inflates the
 * same layout as the game comment adapter and uses that layout's title and answer-count views for
 * the question and its count.
 */
package com.quavizo.app.aprajna.view.comment.qa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;

/**
 * 审核服- 问答详情
 */

public class AuditQaDetailAdapter extends AuditBaseAdapter<AuditQADetailTopVo, AuditQaDetailAdapter.QaDetailViewHolder> {

    public AuditQaDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public QaDetailViewHolder createViewHolder(View view) {
        return new QaDetailViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_qa_detail_top;
    }

    @Override
    protected void bindViewHolder(@NonNull QaDetailViewHolder holder, @NonNull AuditQADetailTopVo item) {
        GlideUtils.loadImage(context, item.getUser_icon(), holder.avatarView, R.mipmap.ic_user_login);
        holder.nicknameView.setText(item.getUser_nickname());
        // qa_time holds seconds. The 1000L factor gives milliseconds in long arithmetic before
        // formatting to the minute; for example, 1,650,000,000 becomes 1,650,000,000,000.
        holder.timeView.setText(DateUtils.formatDate(item.getQa_time() * 1000L, "yyyy-MM-dd HH:mm"));
        holder.titleView.setText(item.getQuesion_content());
        // The count is turned into its decimal string first, because TextView.setText given a bare
        // int looks up a string resource with that id.
        holder.answerCountView.setText(String.valueOf(item.getAnswerCount()));
    }

    public class QaDetailViewHolder extends BaseViewHolder {
        private AppCompatImageView avatarView = findViewById(R.id.profile_image);
        private TextView nicknameView = findViewById(R.id.tv_user_nickname); // 用户昵称

        private TextView timeView = findViewById(R.id.tv_time);     //问题时间
        private TextView titleView = findViewById(R.id.tv_game_question_title); // 问题内容
        private TextView answerCountView = findViewById(R.id.tv_count_answer_total); // 总回答数量

        public QaDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
