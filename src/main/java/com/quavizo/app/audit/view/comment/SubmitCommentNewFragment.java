/*
 * Lets the user write a text-only post and sends it. initView retitles the shared submit-comment
 * layout, hides its picture strip and wires the post button to post. post checks the login and the
 * text, then calls submitFiles with an empty picture list. An OK reply shows a toast, returns
 * RESULT_OK to the opening fragment and closes this one; any other non-null reply shows its
 * message.
 */
package com.quavizo.app.audit.view.comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.audit.vm.SubmitViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.util.ToastUtil;
import com.yqsy.yuanqi.R;

import java.util.ArrayList;

/**
 * Writes a new post of the comment list (not tied to a game): its text, sent with
 * SubmitViewModel.submitFiles.
 */
public class SubmitCommentNewFragment extends BaseFragment<SubmitViewModel> {

    private EditText mEtComment;

    public static SubmitCommentNewFragment newInstance() {
        return new SubmitCommentNewFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_submit_comment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        mEtComment = findViewById(R.id.et_comment);
        mEtComment.setHint("分享你的新鲜事");
        ((TextView) findViewById(R.id.ic_actionbar_title)).setText("发布动态");
        findViewById(R.id.ic_actionbar_back).setOnClickListener(v -> pop());
        // The layout's picture strip is hidden because this screen sends no pictures.
        findViewById(R.id.recyclerView_thumbnail).setVisibility(View.GONE);
        findViewById(R.id.tv_post_comment).setOnClickListener(v -> post());
    }

    private void post() {
        String content = mEtComment.getText().toString().trim();
        // Returns without a warning of its own if checkAuditLogin fails or there is no view model.
        if (!checkAuditLogin() || mViewModel == null) {
            return;
        }
        // The text was trimmed, so a post of only spaces counts as empty and gets the warning.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showWarning("请输入内容");
            return;
        }
        mViewModel.submitFiles(content, new ArrayList<>(), new DataCallback<BaseVo>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(BaseVo data) {
                // A null reply does nothing beyond ending the loading state in onFinish.
                if (data != null && data.isStateOK()) {
                    ToastUtil.showSuccess("发布成功");
                    setFragmentResult(RESULT_OK, null);
                    pop();
                } else if (data != null) {
                    ToastUtil.showError(data.getMsg());
                }
            }

            @Override
            public void onFinish() {
                loadingComplete();
            }
        });
    }
}
