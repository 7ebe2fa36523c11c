/*
 * Lets the user write a review of one game, attach images and submit it. On every edit the draft
 * text is written to a config file under a key made from commentEditKey and the game id. The draft
 * is restored when the screen opens and removed after a successful submit. Submitting runs
 * sentCommentAction, which checks the text length and image sizes. It then calls compressAction,
 * which compresses any images with Luban, and then commentUpload, which hands the text and files
 * to the view model. Image entries come from the thumbnail adapter, which starts with one type-1
 * entry and grows with paths returned to onActivityResult.
 */
package com.quavizo.app.aprajna.view.comment;

import android.content.Intent;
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
import com.quavizo.app.utils.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

/**
 * // 提交点评
 */

public class AopSubmitCommentFragment extends BaseFragment<SubmitViewModel> implements View.OnClickListener {
    private ImageView mIcActionbarBack;
    private TextView mIcActionbarTitle;
    private TextView mTvPostComment;
    private EditText mEtComment;
    private RecyclerView mRecyclerViewThumbnail;
    /**
     * Prefix of the per-game draft key; the full key is this string followed by gameid.
     */
    private String commentEditKey = "COMMENT_EDIT_KEY";
    ThumbnailAdapter mThumbnailAdapter;
    String gameid;
    String gamename;

    @Override
    public Object getStateEventKey() {
        return null;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_submit_comment;
    }
    @Override
    public void initView(Bundle state) {
        if (getArguments() != null) {
            // 游戏id
            gameid = getArguments().getString("gameid");
            // 游戏名称
            gamename = getArguments().getString("gamename");
        }
        super.initView(state);
        showSuccess();
        bindView();
    }

    private void bindView() {
        this.mIcActionbarBack = this.findViewById(R.id.ic_actionbar_back);
        this.mIcActionbarTitle = this.findViewById(R.id.ic_actionbar_title);
        this.mTvPostComment = this.findViewById(R.id.tv_post_comment);
        this.mEtComment = this.findViewById(R.id.et_comment);
        this.mRecyclerViewThumbnail = this.findViewById(R.id.recyclerView_thumbnail);
        this.mIcActionbarBack.setOnClickListener((v) -> {
            this.pop();
        });
        //设置标题
        mIcActionbarTitle.setText(gamename);
        this.mTvPostComment.setOnClickListener(this);


        mEtComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed draft is saved before the length check. When the text is cut,
                // setText runs this watcher again with 499 characters, which saves the cut text
                // and does not cut again.
                String comment = mEtComment.getText().toString().trim();
                saveEditComment(gameid,comment);
                // Example: 520 characters after trimming become the first 499, and the cursor
                // moves to the end.
                if (comment.length() > 499) {
                    mEtComment.setText(comment.substring(0, 499));
                    mEtComment.setSelection(mEtComment.getText().toString().length());
                    ToastUtil.showWarning("亲，字数超过啦~");
                }
            }
        });

        // getSavedEditComment returns null if reading fails, and isEmpty treats that as no draft.
        String cacheComment = getSavedEditComment(gameid);
        if (!TextUtils.isEmpty(cacheComment)) {
            mEtComment.setText(cacheComment);
            mEtComment.setSelection(cacheComment.length());
        }
        initList();
    }

    ////////////////////////////图片相关/////////////////////////////
    private void initList() {
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 4);
        mRecyclerViewThumbnail.setLayoutManager(manager);
        List<ThumbnailBean> thumbnailBeanList = new ArrayList<>();
        // The list starts with one type-1 entry; type-1 entries are skipped when files are
        // collected for upload, so this one is never sent as an image.
        ThumbnailBean thumbnailBean = new ThumbnailBean();
        thumbnailBean.setType(1);

        thumbnailBeanList.add(thumbnailBean);

        mThumbnailAdapter = new ThumbnailAdapter(this,thumbnailBeanList);
        mRecyclerViewThumbnail.setAdapter(mThumbnailAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x11 with data is handled. Each returned path becomes a type-0,
        // imageType-0 entry, the kind sentCommentAction collects, and is passed to the adapter
        // through addData.
        if (requestCode == 0x11 && data != null) {
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            List<ThumbnailBean> imageList = new ArrayList<>();
            for (String path : resultList) {
                ThumbnailBean thumbnailBean = new ThumbnailBean();
                thumbnailBean.setType(0);
                thumbnailBean.setImageType(0);
                thumbnailBean.setLocalUrl(path);
                imageList.add(thumbnailBean);
            }
            if (mThumbnailAdapter != null) {
                mThumbnailAdapter.addData(imageList);
                mThumbnailAdapter.notifyDataSetChanged();
                mThumbnailAdapter.afterDataChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_post_comment:
                // Posting needs checkAuditLogin to pass and a mobile number on the signed-in
                // user's info; otherwise nothing is sent.
                if (checkAuditLogin()) {
                    if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getMobile())) {
                        ToastUtil.showWarning("请先绑定手机号码哦！");
                        return;
                    }
                    sentCommentAction();
                }
                break;
            default:
                break;
        }
    }

    private void sentCommentAction() {
        final String commentContent = mEtComment.getText().toString().trim();
        // Length is counted after trimming, so leading and trailing spaces do not count toward the
        // 15-character minimum.
        if (commentContent.length() < 15) {
            ToastUtil.showWarning("亲，点评内容不要少于15字哦~");
            return;
        }
        if (mThumbnailAdapter != null) {
            List<ThumbnailBean> thumbnailBeanList = mThumbnailAdapter.getDataList();
            List<File> imageList = new ArrayList<>();
            File imgFile = null;
            for (int i = 0; i < thumbnailBeanList.size(); i++) {
                ThumbnailBean thumbnailBean = thumbnailBeanList.get(i);
                // Entries of type 1 or imageType 1 are skipped: their size is not checked and they
                // are not uploaded.
                if (thumbnailBean.getType() == 1 || thumbnailBean.getImageType() == 1) {
                    continue;
                }
                imgFile = new File(thumbnailBean.getLocalUrl());
                //图片最大不超过3M
                long imagesize = (long) FileUtil.getFileSize(imgFile, FileSizeUnit.MB);
                if ((int) imagesize > 3) {
                    ToastUtil.showWarning("第" + (i + 1) + "张图片大小超过了3MB，请选择小于3MB的图片");
                    return;
                }
                imageList.add(imgFile);
            }
            // Reached only when every collected file passed the size check; the list may be empty.
            compressAction(commentContent,imageList);
        }
    }

    private void compressAction(String commentContent,List<File> imageList) {
        if (imageList == null) {
            return;
        }
        // With no images the comment is sent at once and no compression dialog is shown.
        if (imageList.isEmpty()) {
            commentUpload(commentContent,imageList);
        } else {
            loading("图片压缩中...");
            Luban compressor = Luban.compress(_mActivity, imageList);
            compressor.putGear(3);
            compressor.setMaxSize(200);
            compressor.launch(new OnMultiCompressListener() {
                @Override
                public void onStart() {
                    Logger.debug("compress start");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.debug("compress error");
                    e.printStackTrace();
                    loadingComplete();
                }

                @Override
                public void onSuccess(List<File> files) {
                    // The compressed files are uploaded, not the originals; the loading dialog
                    // stays up until commentUpload's onComplete closes it.
                    commentUpload(commentContent,files);
                }
            });
        }
    }

    private void commentUpload(String commentContent,List<File> imageList) {
        if (mViewModel != null) {
            mViewModel.submit(gameid,commentContent,imageList, new DataCallback() {
                @Override
                public void onResult(BaseVo baseVo) {
                    // A null result shows nothing; a non-OK state shows the server message and
                    // keeps both the draft and the screen.
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            ToastUtil.showSuccess("提交成功！");
                            deleteSaveEditComment(gameid);
                            // -1 matches the value of Activity.RESULT_OK.
                            setFragmentResult(-1,null);
                            pop();
                        } else {
                            ToastUtil.showError(baseVo.getMsg());
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // Closes the loading dialog opened in compressAction; on the no-image path
                    // none was opened.
                    super.onComplete();
                    loadingComplete();
                }
            });
        }
    }

    ////////////////////////////缓存点评内容/////////////////////////////
    private void saveEditComment(String gameid,String content) {
        // Called from the text watcher, so every edit writes the config file.
        ConfigFileReader.of(StorageManager.getInstance().getConfigPath(_mActivity)).put(commentEditKey + gameid,content);
    }

    private String getSavedEditComment(String gameid) {
        try {
            // Any exception while reading is printed and turned into a null result.
            return ConfigFileReader.of(StorageManager.getInstance().getConfigPath(_mActivity)).get(commentEditKey + gameid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void deleteSaveEditComment(String gameid) {
        // Called only after a successful submit, so a failed or abandoned post keeps its draft.
        ConfigFileReader.of(StorageManager.getInstance().getConfigPath(_mActivity)).remove(commentEditKey + gameid);
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    public static AopSubmitCommentFragment newInstance(String gameid,String gamename) {
        AopSubmitCommentFragment fragment = new AopSubmitCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        bundle.putString("gamename",gamename);
        fragment.setArguments(bundle);
        return fragment;
    }
}
