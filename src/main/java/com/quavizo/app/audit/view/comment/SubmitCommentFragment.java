/*
 * Lets a signed-in user write a comment on a game, optionally with pictures, and submit it. The
 * text is saved as a per-game draft on each edit and restored when the screen opens, and the draft
 * is removed only after a successful submit. Picked images come back through onActivityResult into
 * the thumbnail grid. On submit, sentCommentAction checks the text length and each local image's
 * size, and compressAction shrinks the images with Luban. commentUpload then sends the text and
 * files through the view model, sets a result and closes the screen.
 */
package com.quavizo.app.audit.view.comment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import common.log.core.Logger;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.view.comment.adapter.ThumbnailAdapter;
import com.quavizo.app.audit.vm.SubmitViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.util.file.FileSizeUnit;
import com.quavizo.app.core.util.file.FileUtil;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.utils.config.ConfigFileReader;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

public class SubmitCommentFragment extends BaseFragment<SubmitViewModel> implements View.OnClickListener {

    /**
     * Holds the add-picture item plus one item per picked image; sentCommentAction reads its list
     * back on submit.
     */
    ThumbnailAdapter mThumbnailAdapter;
    private ImageView mIcActionbarBack;
    private TextView mIcActionbarTitle;
    private TextView mTvPostComment;
    private EditText mEtComment;
    private RecyclerView mRecyclerViewThumbnail;

    /**
     * Prefix of the draft key with the game id appended, so game "42" stores its draft under
     * COMMENT_EDIT_KEY42 and each game keeps its own draft.
     */
    private String commentEditKey = "COMMENT_EDIT_KEY";

    /**
     * Both come from the arguments set in newInstance: gameid keys the draft and is sent with the
     * submit, and gamename becomes the title.
     */
    String gameid;
    String gamename;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    public static SubmitCommentFragment newInstance(String gameid, String gamename) {
        SubmitCommentFragment fragment = new SubmitCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        bundle.putString("gamename", gamename);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_submit_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            gameid = getArguments().getString("gameid");
            gamename = getArguments().getString("gamename");
        }
        super.initView(savedInstanceState);
        // The content is shown right away; nothing is fetched before it appears.
        showSuccess();

        bindView();
    }

    private void bindView() {
        mIcActionbarBack = findViewById(R.id.ic_actionbar_back);
        mIcActionbarTitle = findViewById(R.id.ic_actionbar_title);
        mTvPostComment = findViewById(R.id.tv_post_comment);
        mEtComment = findViewById(R.id.et_comment);
        mRecyclerViewThumbnail = findViewById(R.id.recyclerView_thumbnail);

        mIcActionbarBack.setOnClickListener((view) -> pop());

        mIcActionbarTitle.setText(gamename);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ResourceUtils.getColor(R.color.audit_main_color));
        drawable.setCornerRadius(80 * 0.3f * density);
        mTvPostComment.setBackground(drawable);
        mTvPostComment.setOnClickListener(this);

        // Every change saves the trimmed text as the draft before the length check. Text over 499
        // characters is cut to 499, and setText fires this watcher again, which saves the
        // shortened text, so the stored draft also ends at 499 characters.
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = mEtComment.getText().toString().trim();
                saveEditComment(gameid,msg);
                if (msg.length() > 499) {
                    mEtComment.setText(msg.substring(0, 499));
                    mEtComment.setSelection(mEtComment.getText().toString().length());
                    ToastUtil.showWarning("亲，字数超过啦~");
                }
            }
        });

        // The draft is restored after the watcher is attached, so setText here re-saves the same
        // draft. getSavedEditComment returns null on a read error, which isEmpty treats as no
        // draft.
        String msg = getSavedEditComment(gameid);
        if (!TextUtils.isEmpty(msg)){
            mEtComment.setText(msg);
            mEtComment.setSelection(msg.length());
        }

        initList();
    }

    /**
     * Called only after a successful submit, so an abandoned or failed comment stays saved as a
     * draft.
     */
    private void deleteSaveEditComment(String gameid) {
        ConfigFileReader.of(StorageManager.getInstance().getConfigPath(_mActivity)).remove(commentEditKey + gameid);
    }

    private void saveEditComment(String gameid, String editComment) {
        ConfigFileReader.of(StorageManager.getInstance().getConfigPath(_mActivity)).put(commentEditKey + gameid, editComment);
    }

    private String getSavedEditComment(String gameid) {
        // Any exception while reading is printed and turned into a null result.
        try {
            return ConfigFileReader.of(StorageManager.getInstance().getConfigPath(_mActivity)).get(commentEditKey + gameid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initList() {
        // Four thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        mRecyclerViewThumbnail.setLayoutManager(gridLayoutManager);

        List<ThumbnailBean> itemList = new ArrayList<>();
        // The list starts with a single type 1 item, which sentCommentAction skips as the add
        // button; picked images are appended after it.
        ThumbnailBean bean = new ThumbnailBean();
        bean.setType(1);
        itemList.add(bean);

        mThumbnailAdapter = new ThumbnailAdapter(this, itemList);
        mRecyclerViewThumbnail.setAdapter(mThumbnailAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_post_comment:
                if (checkAuditLogin()) {
                    // Besides checkAuditLogin, submitting needs a mobile number on the session's
                    // user info; without one only a warning is shown.
                    if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getMobile())){
                        ToastUtil.showWarning("请先绑定手机号码哦！");
                    }else{
                        sentCommentAction();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 17 with result data is handled, and resultCode is not checked. Each
        // path under "select_result" becomes a type 0, imageType 0 item, which sentCommentAction
        // counts as a local image to upload.
        if (requestCode == 17 && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            List<ThumbnailBean> itemList = new ArrayList<>();
            for (String path : pathList) {
                ThumbnailBean bean = new ThumbnailBean();
                bean.setType(0);
                bean.setImageType(0);
                bean.setLocalUrl(path);
                itemList.add(bean);
            }
            if (null != mThumbnailAdapter) {
                // New items are appended, so images picked over several rounds add up.
                mThumbnailAdapter.addData(itemList);
                mThumbnailAdapter.notifyDataSetChanged();
                mThumbnailAdapter.afterDataChanged();
            }
        }
    }

    private void sentCommentAction() {
        String content = mEtComment.getText().toString().trim();
        // The trimmed text must be at least 15 characters; 14 characters shows a warning and
        // nothing is sent.
        if (content.length() < 15) {
            ToastUtil.showWarning("亲，点评内容不要少于15字哦~");
            return;
        }
        if (mThumbnailAdapter != null) {
            List<ThumbnailBean> list = mThumbnailAdapter.getDataList();
            List<File> picList = new ArrayList<>();
            // i is the item's index in the adapter list, so the image number i + 1 in the warning
            // counts from 1 over that whole list.
            for (int i = 0; i < list.size(); i++) {
                ThumbnailBean bean = list.get(i);
                //跳过添加按钮项和非本地图片
                if (bean.getType() == 1 || bean.getImageType() == 1) {
                    continue;
                }
                File file = new File(bean.getLocalUrl());
                // The size in megabytes is cast to int, dropping any fractional part before the
                // test: 4.2 becomes 4 and is rejected. The first oversized image stops the whole
                // submit.
                int size = (int) FileUtil.getFileSize(file, FileSizeUnit.MB);
                if (size > 3) {
                    ToastUtil.showWarning("第" + (i + 1) + "张图片大小超过了3MB，请选择小于3MB的图片");
                    return;
                }
                picList.add(file);
            }
            // Nothing is sent when the adapter is null.
            compressAction(content, picList);
        }
    }

    /**
     * On an OK result the draft is deleted, -1 (Activity.RESULT_OK) is set as the fragment result
     * and the screen closes; a non-OK result only shows its message. onAfter ends the loading
     * state after every response, which closes the compression dialog opened in compressAction.
     */
    private void commentUpload(String commentStr, List<File> picList) {
        if (mViewModel != null) {
            mViewModel.submit(gameid, commentStr, picList, new DataCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.showSuccess("提交成功！");
                            deleteSaveEditComment(gameid);
                            setFragmentResult(-1, null);
                            pop();
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }
            });
        }
    }

    /**
     * A null list sends nothing, and an empty list uploads the text at once without the loading
     * dialog. Otherwise the images are compressed with Luban (gear 3, max size 200), and the
     * compressed files rather than the originals are uploaded. The loading dialog stays up until
     * commentUpload's onAfter.
     */
    private void compressAction(final String content, List<File> picList) {
        if (picList == null) {
            return;
        }
        if (picList.isEmpty()) {
            commentUpload(content, picList);
        } else {
            loading("图片压缩中...");
            Luban.compress(_mActivity, picList)
                    .putGear(3)
                    .setMaxSize(200)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            Logger.print("compress start");
                        }

                        @Override
                        public void onError(Throwable error) {
                            // On a compression error no upload happens; the loading is dismissed
                            // and the user is told.
                            Logger.print("compress error");
                            error.printStackTrace();
                            loadingComplete();
                            ToastUtil.showError("图片压缩失败，请重试");
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            commentUpload(content, fileList);
                        }
                    });
        }

    }
}
