/*
 * Lets the user write a comment on the game named in the arguments and send it with pictures. The
 * add button opens the system content picker for several images, and onActivityResult turns each
 * returned URI into a File in the pictures list. submit checks for text and a login, then hands
 * the game id, text and pictures to the view model. The view model's callback locks the button
 * while the comment is sent and reports the result.
 */
package com.quavizo.app.core.view.community.comment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.community.comment.CommentViewModel;
import com.yqsy.yuanqi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 写点评: a comment on a game, with pictures picked from the device, sent as comment_add
 * (multipart). The screen that opened it hears RESULT_OK once it is sent.
 */
public class WriteCommentsFragment extends BaseFragment<CommentViewModel> {

    /** Request code of the picture picker. */
    public static final int REQUEST_PICTURES = 17;

    /**
     * Pictures only accumulate: each pick adds to them, nothing here removes one, and all of them
     * are sent on submit.
     */
    private final List<File> pictures = new ArrayList<>();
    private EditText mEtComment;
    private TextView mTvPictureCount;
    private TextView mTvSubmit;

    public static WriteCommentsFragment newInstance(String gameid, String gamename) {
        WriteCommentsFragment fragment = new WriteCommentsFragment();
        Bundle args = new Bundle();
        args.putString("gameid", gameid);
        args.putString("gamename", gamename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_write_comment;
    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle(getArguments().getString("gamename"));
        mEtComment = findViewById(R.id.et_comment);
        mTvPictureCount = findViewById(R.id.tv_picture_count);
        mTvSubmit = findViewById(R.id.tv_submit);
        findViewById(R.id.tv_add_picture).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true),
                REQUEST_PICTURES));
        mTvSubmit.setOnClickListener(v -> submit());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, a cancelled pick and an empty Intent all leave the list as it
        // was.
        if (requestCode != REQUEST_PICTURES || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A multiple pick returns its images in ClipData. A single pick may arrive only as the
        // Intent's data, hence the fallback.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPicture(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addPicture(data.getData());
        }
        mTvPictureCount.setText("已选" + pictures.size() + "张图片");
    }

    /** A file picture as it is; any other is copied into the cache first. */
    private void addPicture(Uri uri) {
        // A file URI already names a path, so it is used directly without a copy.
        if ("file".equals(uri.getScheme())) {
            pictures.add(new File(uri.getPath()));
            return;
        }
        // The cache name uses the list size, so the third picture becomes comment_pic2.jpg. After
        // a failed copy the size does not grow, and the next copy reuses that name.
        File file = new File(_mActivity.getCacheDir(), "comment_pic" + pictures.size() + ".jpg");
        try (InputStream in = _mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            pictures.add(file);
        } catch (IOException | RuntimeException e) {
            // A failed open, read or copy skips the picture; only a fully copied file reaches the
            // list.
            ToastUtil.showError("图片读取失败");
        }
    }

    private void submit() {
        String content = mEtComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showWarning("请输入点评内容");
            return;
        }
        // The text is checked before the login, so an empty comment gets its warning before any
        // login check.
        if (!checkLogin()) {
            return;
        }
        mViewModel.submitComment(getArguments().getString("gameid"), content, null, pictures, new DataCallback<BaseVo>() {
            @Override
            public void onStart() {
                // onStart disables the button so a second tap cannot send the comment twice, and
                // onFinish enables it again.
                mTvSubmit.setEnabled(false);
                loading("提交中...");
            }

            @Override
            public void onSuccess(BaseVo data) {
                if (data != null && data.isStateOK()) {
                    ToastUtil.showSuccess(TextUtils.isEmpty(data.getMsg()) ? "点评成功" : data.getMsg());
                    // Only an OK reply reaches this line, so after a refused comment the screen
                    // that opened this one is not told anything.
                    resultEventAction();
                } else {
                    ToastUtil.showError(data == null ? "点评失败" : data.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showError(msg);
            }

            @Override
            public void onFinish() {
                mTvSubmit.setEnabled(true);
                loadingComplete();
            }
        });
    }
}
