/*
 * Binds the header row of a question list: an ask button and the answer count. One
 * CommentReplyDialog is created from the activity in the constructor and reused for every click.
 * Tapping the button shows that dialog and passes it the caller's ConfirmCallback.
 */
package com.quavizo.app.aprajna.view.comment.qa;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.aprajna.view.comment.CommentReplyDialog;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.view.game.AuditBaseAdapter;
import com.quavizo.app.base.adapter.BaseViewHolder;

/**
 * 审核服- 问答列表头部
 */

public class QaHeaderAdapter extends AuditBaseAdapter<AuditQAInfoVo.DataBean, QaHeaderAdapter.QaHeaderViewHolder> {

    private CommentReplyDialog dialog;

    private CommentReplyDialog.ConfirmCallback askListener;

    public QaHeaderAdapter(Activity context, CommentReplyDialog.ConfirmCallback listener) {
        super(context);
        dialog = new CommentReplyDialog(context);
        askListener = listener;
    }

    @Override
    public QaHeaderViewHolder createViewHolder(View view) {
        return new QaHeaderViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_game_qa_header;
    }

    @Override
    protected void bindViewHolder(@NonNull QaHeaderViewHolder holder, @NonNull AuditQAInfoVo.DataBean item) {
        holder.askButton.setText("我要问");
        // The listener is set again on each bind; setOnClickListener replaces any listener a
        // recycled button already had, so one tap shows the dialog once.
        holder.askButton.setOnClickListener(v->dialog.showWithDefaultHint(2, askListener));

        // String.valueOf stops setText from treating the count as a resource id.
        holder.countView.setText(String.valueOf(item.getAnswer_count()));
    }

    public class QaHeaderViewHolder extends BaseViewHolder {
        private TextView askButton = findViewById(R.id.check);
        private TextView countView = findViewById(R.id.num);
        public QaHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
