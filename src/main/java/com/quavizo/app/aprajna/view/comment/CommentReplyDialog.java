/*
 * Shows one reusable edit dialog for replying, answering or asking a question, and hands the
 * entered text to a callback. Both show methods create the dialog on first use. On each call they
 * reset its title, hint, button label and text and rebind both buttons, so only the latest
 * callback is kept. They differ only in where the hint comes from.
 */
package com.quavizo.app.aprajna.view.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;

public class CommentReplyDialog {

    /**
     * The three arrays run in parallel and are indexed by the type passed to the show methods: 0
     * reply, 1 answer, 2 ask. Any other type throws ArrayIndexOutOfBoundsException.
     */
    private String[] titles = new String[]{"回复", "回答", "我要提问"};
    private String[] hints = new String[]{"我要回复", "提交", "请详细描述你的问题哦~"};
    private String[] confirmLabels = new String[]{"回复", "我来回答", "提问"};

    private CenterDialog dialog;
    private Activity activity;

    public CommentReplyDialog(Activity activity) {
        this.activity = activity;
    }

    public void showWithHint(int type, String hint, ConfirmCallback callback) {
        if (dialog == null) {
            // Built once and reused. Touching outside and the back key do not close it, so only
            // the two buttons dismiss it.
            dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_dialog_edit, null), -1, -2, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        TextView tvTitle = dialog.findViewById(R.id.title);
        EditText editText = dialog.findViewById(R.id.content);
        TextView tvConfirm = dialog.findViewById(R.id.btn_confirm);
        TextView tvCancel = dialog.findViewById(R.id.btn_cancel);

        tvTitle.setText(titles[type]);
        editText.setHint(hint);
        tvConfirm.setText(confirmLabels[type]);
        // Clears text left from an earlier showing, since the same dialog and EditText are reused.
        editText.setText("");
        tvConfirm.setOnClickListener(v->{
            // The trimmed text must be non-empty, but the callback receives the untrimmed text,
            // spaces included.
            if (checkNotEmpty(editText.getText().toString())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the callback runs, so the callback may open it
                // again.
                callback.onConfirm(editText.getText().toString());
            }
        });
        tvCancel.setOnClickListener(v->{
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public void showWithDefaultHint(int type,ConfirmCallback callback) {
        if (dialog == null) {
            dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_dialog_edit, null), -1, -2, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        TextView tvTitle = dialog.findViewById(R.id.title);
        EditText editText = dialog.findViewById(R.id.content);
        TextView tvConfirm = dialog.findViewById(R.id.btn_confirm);
        TextView tvCancel = dialog.findViewById(R.id.btn_cancel);

        tvTitle.setText(titles[type]);
        // Unlike showWithHint, this method takes the hint from hints by type.
        editText.setHint(hints[type]);
        tvConfirm.setText(confirmLabels[type]);
        editText.setText("");
        tvConfirm.setOnClickListener(v->{
            if (checkNotEmpty(editText.getText().toString())) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.onConfirm(editText.getText().toString());
            }
        });
        tvCancel.setOnClickListener(v->{
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows an error toast and returns false when the text is blank after trimming.
     */
    private boolean checkNotEmpty(String content) {
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showError("提交的内容不能为空");
            return false;
        }
        return true;
    }

    public interface ConfirmCallback {
        void onConfirm(String content);
    }
}
