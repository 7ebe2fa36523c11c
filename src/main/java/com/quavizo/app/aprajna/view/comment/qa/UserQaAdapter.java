/*
 * Shows a user's questions in a CustomRecyclerView list: one row per question, with game icon and
 * name, the question text and its date, plus an optional footer row. It keeps the caller's list
 * reference instead of copying into its own holders, so changes the caller makes to that list show
 * up at the next bind or count. The constructor's type picks the row layout, and a tap on a row's
 * "more" view reports its position to the inherited listener.
 */
package com.quavizo.app.aprajna.view.comment.qa;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class UserQaAdapter extends CustomRecyclerView.BaseRecyclerAdapter {
    class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public ImageView gameIconView;
        public TextView gameNameView;
        public TextView contentView;
        public TextView dateView;
        public TextView moreView;

        /**
         * Looks up the row's views once per holder; only the more view is clickable.
         */
        public QuestionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            gameNameView = itemView.findViewById(R.id.game_name);
            gameIconView = itemView.findViewById(R.id.game_icon);
            contentView = itemView.findViewById(R.id.content);
            dateView = itemView.findViewById(R.id.date);
            moreView = itemView.findViewById(R.id.more);

            moreView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps on a holder that has lost its position, where getAdapterPosition returns -1,
            // are ignored.
            if (listener != null && getAdapterPosition() > -1) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    public List<UserQaCenterInfoVo.QaCenterQuestionVo> questions;
    public int viewType;

    /**
     * The list is stored as given, not copied. A null list makes getItemCount throw.
     */
    public UserQaAdapter(List<UserQaCenterInfoVo.QaCenterQuestionVo> questions, int type) {
        this.questions = questions;
        viewType = type;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;

        final UserQaCenterInfoVo.QaCenterQuestionVo questionItem = questions.get(position);

        questionViewHolder.gameNameView.setText(questionItem.getGamename());
        GlideUtils.loadCenterCropImage(questionViewHolder.itemView.getContext(), questionItem.getGameicon(), questionViewHolder.gameIconView, R.mipmap.ic_placeholder);
        questionViewHolder.contentView.setText(questionItem.getContent());
        // add_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        // There is no try here, since nothing is parsed from a string.
        long date = questionItem.getAdd_time() * 1000L;
        questionViewHolder.dateView.setText(DateUtils.formatDate(date, "MM-dd HH:mm"));
    }

    @Override
    public int getItemCount() {
        // When the footer flag is set, the count is one more than the list size; for example, 4
        // questions give 5.
        if (isFootViewShow) {
            return questions.size() + 1;
        } else {
            return questions.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the constructor's type, not the parameter: 1 inflates aop_item_commet_2, and any
        // other value inflates aop_item_commet_1. Each is given full width and content height.
        switch (this.viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_commet_2, parent, false);
                ViewGroup.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view1.setLayoutParams(lp1);
                return new QuestionViewHolder(view1);
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.aop_item_commet_1, parent, false);
                ViewGroup.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view2.setLayoutParams(lp2);
                return new QuestionViewHolder(view2);

        }
    }
}
