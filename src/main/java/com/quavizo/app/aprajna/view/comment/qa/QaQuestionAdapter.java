/*
 * Binds each question in a question list to its text and its answer count, shown with the "条"
 * suffix. The base adapter builds rows from getLayoutId and createViewHolder and calls
 * bindViewHolder once per item.
 */
package com.quavizo.app.aprajna.view.comment.qa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;

/**
 * 审核服- 问答列表
 */

public class QaQuestionAdapter extends AuditBaseAdapter<AuditQuestionInfoVo, QaQuestionAdapter.QuestionItemViewHolder> {

    public QaQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public QuestionItemViewHolder createViewHolder(View view) {
        return new QuestionItemViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_game_qa_item;
    }

    @Override
    protected void bindViewHolder(@NonNull QuestionItemViewHolder holder, @NonNull AuditQuestionInfoVo item) {
        holder.contentView.setText(item.getContent());
        // String concatenation turns the count into text, so 5 becomes "5条", and the resource-id
        // overload of setText is never reached.
        holder.countView.setText(item.getA_count()+ "条");
    }

    /**
     * Field initializers run after super(itemView), so the two views are found once per holder.
     */
    public class QuestionItemViewHolder extends BaseViewHolder {
        private TextView contentView = findViewById(R.id.content);
        private TextView countView = findViewById(R.id.num);
        public QuestionItemViewHolder(View itemView) {
            super(itemView);
        }
    }

}
