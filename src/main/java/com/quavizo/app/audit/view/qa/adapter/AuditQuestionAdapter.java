/*
 * Binds one question row: the question text, a total-answers line, and a preview of its first two
 * answers at most together with the last answer's time. A question with no answers shows a
 * no-answer panel instead. The holder looks up every sub-view once. bindViewHolder picks one of
 * the two panels from the item's answer list and, inside the list panel, switches the two answer
 * slots on or off.
 */
package com.quavizo.app.audit.view.qa.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.qa.AnswerInfoVo;
import com.quavizo.app.utils.DateUtils;

public class AuditQuestionAdapter extends AuditBaseAdapter<AuditQuestionInfoVo, AuditQuestionAdapter.QuestionViewHolder> {

    public AuditQuestionAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_audit_qa_question;
    }

    @Override
    public QuestionViewHolder createViewHolder(View view) {
        return new QuestionViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull QuestionViewHolder holder, @NonNull AuditQuestionInfoVo vo) {
        holder.title.setText(vo.getContent());

        int a_count = vo.getA_count();
        // The total comes from a_count, not from the size of the answer list, so it can be larger
        // than the two previews shown. The formatted resource string is parsed as HTML, so any
        // markup in it is rendered.
        holder.allAnswer.setText(Html.fromHtml(mContext.getResources().getString(R.string.string_game_question_all_answer,String.valueOf(a_count))));

        // A null answer list and an empty answer list both take the no-answer branch.
        if (vo.getAnswer_list() != null && vo.getAnswer_list().size() > 0){
            holder.answerListLayout.setVisibility(View.VISIBLE);
            holder.noAnswerLayout.setVisibility(View.GONE);

            // Both answer slots are hidden first and turned back on only for answers that exist. A
            // list with one answer leaves the second slot hidden, and a list with five answers
            // shows only the first two.
            holder.answer1Layout.setVisibility(View.GONE);
            holder.answer2Layout.setVisibility(View.GONE);
            holder.allAnswerLayout.setVisibility(View.VISIBLE);

            if (vo.getAnswer_list().size() >= 1){
                holder.answer1Layout.setVisibility(View.VISIBLE);
                // Each list element is cast to AnswerInfoVo to read its content.
                holder.answer1.setText(((AnswerInfoVo) vo.getAnswer_list().get(0)).getContent());
            }
            if (vo.getAnswer_list().size() >= 2){
                holder.answer2Layout.setVisibility(View.VISIBLE);
                holder.answer2.setText(((AnswerInfoVo) vo.getAnswer_list().get(1)).getContent());
            }

            // The last answer time is multiplied by 1000 in long arithmetic and shown as month and
            // day.
            holder.date.setText(DateUtils.formatDate(vo.getLast_answer_time() * 1000L,"MM月dd日"));

        }else {
            holder.answerListLayout.setVisibility(View.GONE);
            holder.noAnswerLayout.setVisibility(View.VISIBLE);
        }
    }






    /**
     * Views are held in fields so bindViewHolder can change their text and visibility without
     * looking them up again.
     */
    public class QuestionViewHolder extends BaseViewHolder {
        private TextView title;
        private LinearLayout answerListLayout;
        private LinearLayout answer1Layout;
        private TextView answer1;
        private LinearLayout answer2Layout;
        private TextView answer2;
        private LinearLayout allAnswerLayout;
        private TextView allAnswer;
        private TextView date;
        private FrameLayout noAnswerLayout;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            LinearLayout rootView = findView(R.id.rootView);
            this.title = findView(R.id.tv_game_question_title);
            this.answerListLayout = findView(R.id.ll_answer_list);
            this.answer1Layout = findView(R.id.ll_answer_1);
            this.answer1 = findView(R.id.tv_answer_1);
            this.answer2Layout = findView(R.id.ll_answer_2);
            this.answer2 = findView(R.id.tv_answer_2);
            this.allAnswerLayout = findView(R.id.ll_answer_all);
            this.allAnswer = findView(R.id.tv_all_answer);
            this.date = findView(R.id.tv_date);
            this.noAnswerLayout = findView(R.id.fl_no_answer_list);


        }
    }
}
