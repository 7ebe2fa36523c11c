/*
 * Binds a UserQaCenterInfoVo.QaCenterQuestionVo to item_qa_question. This is the binder that
 * UserQaCollapsingListFragment and its subclasses register. The ViewHolder finds its five views
 * once. Each bind loads the game icon through Glide, then writes the name, question text, answer
 * count and day.
 */
package com.quavizo.app.core.view.community.qa;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.yqsy.yuanqi.R;

/** One question of a Q&A list: its game, text, answer count and date. */
public class QaQuestionBinder extends BaseRecyclerAdapter<UserQaCenterInfoVo.QaCenterQuestionVo, QaQuestionBinder.ViewHolder> {

    public QaQuestionBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_qa_question;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull UserQaCenterInfoVo.QaCenterQuestionVo vo) {
        GlideUtils.loadImageDefault(context, vo.getGameicon(), holder.icon);
        holder.name.setText(vo.getGamename());
        holder.content.setText(vo.getContent());
        // The count is followed by 个回答; for example, 4 answers read "4个回答".
        holder.answers.setText(vo.getAnswer_count() + "个回答");
        // add_time is in seconds, so multiplying by 1000 gives the milliseconds formatDate takes.
        // The pattern keeps only the day, not the time.
        holder.time.setText(DateUtils.formatDate(vo.getAdd_time() * 1000L, "yyyy-MM-dd"));
    }

    public static class ViewHolder extends BaseViewHolder {
        final ImageView icon;
        final TextView name, content, answers, time;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = findViewById(R.id.iv_game_icon);
            name = findViewById(R.id.tv_game_name);
            content = findViewById(R.id.tv_question_content);
            answers = findViewById(R.id.tv_answer_count);
            time = findViewById(R.id.tv_question_time);
        }
    }
}
