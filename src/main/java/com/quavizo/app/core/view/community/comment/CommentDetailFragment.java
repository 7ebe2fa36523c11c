/*
 * Shows one comment floor and its replies in a paged list. The first request fetches the floor
 * comment together with its first page of replies, and later pages come from a separate reply
 * request. The header row, the reply rows and an empty placeholder are each drawn by their own
 * binder. A bottom bar under the list shows the reply count and a like button, and holds a
 * write-reply entry and a jump toggle. Replies are typed in a bottom dialog that is built once;
 * the shared cid and rid fields choose which floor and which reply the text is sent to.
 */
package com.quavizo.app.core.view.community.comment;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.ReplyListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.view.community.comment.holder.CommentHeaderBinder;
import com.quavizo.app.core.view.community.comment.holder.ReplyItemBinder;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.quavizo.app.core.vm.community.comment.CommentViewModel;
import com.quavizo.app.utils.resource.ResourceUtils;

import java.util.List;

/**
 * @function：评论详情列表
 */
public class CommentDetailFragment extends BaseListFragment<CommentViewModel> implements View.OnClickListener {
    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * The bottom-bar views are found in setBottomView; mEtComment and mTvCommentRelease stay null
     * until showEditDialog first builds the dialog.
     */
    private FrameLayout mFlWriteComment, mFlComment;
    private TextView mTvCommentCount;
    private ImageView mIvActionCommentPrize;
    private EditText mEtComment;
    private TextView mTvCommentRelease;
    private CenterDialog mEditDialog;
    //楼层id
    private int cid;
    //被回复的回复id
    private int rid;
    /**
     * Current reply page: every full reload resets it to 1, onLoadMore raises it, and a failed
     * page request steps it back.
     */
    private int page = 1;
    /**
     * Page size sent with both requests and also reported by getPageCount.
     */
    private int pageCount = 12;
    private LinearLayoutManager layoutManager;
    /**
     * Index of a reply to jump to on first load; -1 means no jump.
     */
    private int replyPosition;
    //首次进来的时候评论定位
    private boolean isSetReplyPosition = false;
    //是否滑动标记
    private boolean isScroll = false;

    /**
     * Passes -1, the value setReplyPosition treats as no jump.
     */
    public static CommentDetailFragment newInstance(int cid) {
        return newInstance(cid, -1);
    }


    /**
     * Both values travel in the arguments bundle and are read back in initView.
     */
    public static CommentDetailFragment newInstance(int cid, int replyPosition) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        bundle.putInt("replyPosition", replyPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public void initView(Bundle state) {
        // Without arguments cid and replyPosition keep their field default of 0, not -1.
        if (getArguments() != null) {
            cid = getArguments().getInt("cid");
            replyPosition = getArguments().getInt("replyPosition", -1);
        }
        super.initView(state);
        initActionBackBarAndTitle("");
        setTitleBottomLine(View.GONE);
        showSuccess();
        setBottomView();
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f5f5f5));
        initData();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder();
        // One binder per row type: the floor header (DataBean), each reply (ReplyInfoVo) and the
        // empty placeholder.
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        builder.bind(CommentInfoVo.DataBean.class, new CommentHeaderBinder(_mActivity));
        builder.bind(CommentInfoVo.ReplyInfoVo.class, new ReplyItemBinder(_mActivity));

        MultiTypeAdapter adapter = builder.build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Kept in a field because setReplyPosition and the fl_comment toggle call
        // scrollToPositionWithOffset, which is a LinearLayoutManager method.
        layoutManager = new LinearLayoutManager(_mActivity);
        return layoutManager;
    }

    /**
     * 初始化评论请求
     */
    private void initData() {
        // Restarts paging, so after any reload the next load-more asks for page 2.
        page = 1;
        getCommentDetailData();
    }

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        // A new login reloads everything, because the header's like state depends on the user.
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative page means no further loading.
        if (page < 0) {
            return;
        }
        // Page 1 arrived with the detail request, so the first load-more fetches page 2 of
        // replies.
        page++;
        getCommentReplyData();
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    //评论详情数据要求
    private void getCommentDetailData() {
        if (null != mViewModel) {
            page = 1;
            // onComplete ends the refresh or load-more indicator, separately from onSuccess.
            mViewModel.loadComments(cid, page, pageCount, new DataCallback<CommentInfoVo>() {

                @Override
                public void onComplete() {
                    super.onComplete();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(CommentInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // The list is cleared only after a successful response, so a failed
                            // reload keeps the old rows and shows the server message in a toast.
                            clearData();
                            if (data.getData() != null) {
                                CommentInfoVo.DataBean bean = data.getData();
                                setViewValue(bean);
                                // The header is added first at adapter position 0, and replies
                                // follow from position 1.
                                addData(bean);
                                List<CommentInfoVo.ReplyInfoVo> replyInfoVoList = bean.getReply_list();
                                if (replyInfoVoList != null && replyInfoVoList.size() > 0) {
                                    addAllData(replyInfoVoList);
                                } else {
                                    // With no replies, a placeholder with 24dp top padding goes
                                    // under the header and paging is switched off.
                                    addData(new EmptyDataVo(R.mipmap.img_empty_data_2).setLayout(2).setPaddingTop((int) (24 * density)));
                                    setListNoMore(true);
                                }
                                //定位
                                if (page == 1 && !isSetReplyPosition) {
                                    // Only the first successful load jumps; isSetReplyPosition
                                    // then stays true, so reloads after a like or a reply do not
                                    // scroll again.
                                    setReplyPosition();
                                }

                            }
                        } else {
                            ToastUtil.showToast(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置回复定位
     */
    private void setReplyPosition() {
        if (replyPosition != -1) {
            // The rows are notified before the scroll so the layout manager knows about them.
            notifyData();
            // The target is replyPosition + 2; for example, 3 scrolls adapter position 5 to the
            // top edge.
            layoutManager.scrollToPositionWithOffset(replyPosition + 2, 0);
        }
        // Set even when no jump was requested, so this runs once.
        isSetReplyPosition = true;
    }

    private void getCommentReplyData() {
        if (null != mViewModel) {
            // Fetches later reply pages only; the results are appended after the rows already
            // shown.
            mViewModel.loadCommentReplies(cid, page, pageCount, new DataCallback<ReplyListVo>() {

                @Override
                public void onComplete() {
                    super.onComplete();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(ReplyListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                // Null data from a successful response ends paging.
                                addAllData(data.getData());
                            } else {
                                setListNoMore(true);
                            }
                        } else {
                            // Rolls the page back on a server error; for example, a failed page 3
                            // leaves page at 2, so the next load-more asks for page 3 again.
                            if (page > 1) {
                                page--;
                            }
                            ToastUtil.showToast(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置标题及底部栏的内容信息
     */
    private void setViewValue(CommentInfoVo.DataBean bean) {
        setTitle(bean.getGamename());
        // The badge appears only for a positive count: 5 shows "5", while 0 hides it.
        if (bean.getReply_count() > 0) {
            mTvCommentCount.setText(String.valueOf(bean.getReply_count()));
            mTvCommentCount.setVisibility(View.VISIBLE);
        } else {
            mTvCommentCount.setVisibility(View.GONE);
        }
        // A me_like of 1 shows the selected icon and disables the button; any other value restores
        // the plain icon and enables it.
        if (bean.getMe_like() == 1) {
            mIvActionCommentPrize.setImageResource(R.mipmap.ic_comment_praise_select);
            mIvActionCommentPrize.setEnabled(false);
        } else {
            mIvActionCommentPrize.setImageResource(R.mipmap.ic_comment_praise);
            mIvActionCommentPrize.setEnabled(true);
        }
    }

    //底部栏视图
    private void setBottomView() {
        // Inflated without a parent, so layout params are set by hand below before it is added to
        // the list's bottom container.
        View layout = LayoutInflater.from(_mActivity).inflate(R.layout.layout_comment_detail_bottom, null);

        mFlWriteComment = layout.findViewById(R.id.fl_write_comment);
        mFlComment = layout.findViewById(R.id.fl_comment);
        mTvCommentCount = layout.findViewById(R.id.tv_comment_count);
        mIvActionCommentPrize = layout.findViewById(R.id.iv_action_comment_prize);

        mFlWriteComment.setOnClickListener(this);
        mIvActionCommentPrize.setOnClickListener(this);
        mFlComment.setOnClickListener(this);

        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff4f4f));
        // A red badge background with 6dp corners, converted to pixels with density.
        drawable.setCornerRadius(6 * density);

        mTvCommentCount.setBackground(drawable);
        mTvCommentCount.setVisibility(View.GONE);

        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(ContextCompat.getColor(_mActivity, R.color.color_f4f5f6));
        // A pill-shaped entry with 18dp corners and a 1dp border.
        drawable2.setCornerRadius(18 * density);
        drawable2.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_efefef));

        mFlWriteComment.setBackground(drawable2);

        // If there is no bottom container, the bar is never shown, but its views still exist, so
        // setViewValue can keep writing to them.
        if (null != mFlListBottom) {
            mFlListBottom.setVisibility(View.VISIBLE);
            mFlListBottom.addView(layout);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_write_comment:
                if (checkLogin()) {
                    // rid 0 sends the reply to the floor comment itself, not to one reply.
                    rid = 0;
                    showEditDialog("回复Ta");
                }
                break;
            case R.id.iv_action_comment_prize:
                if (checkLogin()) {
                    setCommentLike(cid);
                }
                break;
            case R.id.fl_comment:
                // The first tap jumps to adapter position 2 with a 44dp offset, and the next tap
                // smooth-scrolls back to the header; isScroll only counts taps, not manual
                // scrolling.
                if (!isScroll) {
                    notifyData();
                    layoutManager.scrollToPositionWithOffset(2, (int) (44 * density));
                } else {
                    notifyData();
                    mRecyclerView.smoothScrollToPosition(0);
                }
                isScroll = !isScroll;
                break;
            case R.id.tv_comment_release:
                if (checkLogin()) {
                    // Trimmed text that is empty or over 150 characters is refused with a toast,
                    // and the dialog stays open.
                    String content = mEtComment.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showWarningToast("请输入内容");
                        return;
                    }
                    if (content.length() > 150) {
                        ToastUtil.showWarningToast("亲，字数超过了~");
                        return;
                    }
                    setCommentReply(content);
                } else {
                    // When the user is not logged in, the dialog is closed.
                    if (mEditDialog != null && mEditDialog.isShowing()) {
                        mEditDialog.dismiss();
                    }
                }
                //发送后同样执行评论点赞
                if (checkLogin()) {
                    setCommentLike(cid);
                }
                break;
            default:
                break;

        }
    }

    //对回复进行编辑
    private void showEditDialog(String msg) {
        // The dialog and its views are built once and reused; later calls only change the hint and
        // show it again.
        if (null == mEditDialog) {

            View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_comment, null);
            mEditDialog = new CenterDialog(_mActivity, dialogView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            mEtComment = dialogView.findViewById(R.id.et_comment);
            mTvCommentRelease = dialogView.findViewById(R.id.tv_comment_release);

            mEtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String commentText = mEtComment.getText().toString().trim();
                    // Trimmed text longer than 149 characters is cut to its first 149 and the
                    // cursor moves to the end; for example, pasting 160 leaves 149. setText runs
                    // this watcher again, which then finds 149 and cuts nothing.
                    if (commentText.length() > 149) {
                        mEtComment.setText(commentText.substring(0, 149));
                        mEtComment.setSelection(mEtComment.getText().toString().length());
                        ToastUtil.showWarningToast("亲，字数超过啦~");
                    }
                    // Uses the length measured before any cut, so release is disabled only when
                    // the trimmed text is empty, for example spaces only.
                    if (commentText.length() == 0) {
                        mTvCommentRelease.setEnabled(false);
                        mTvCommentRelease.setTextColor(ResourceUtils.getColor(R.color.color_b7b7b7));
                    } else {
                        mTvCommentRelease.setEnabled(true);
                        mTvCommentRelease.setTextColor(ResourceUtils.getColor(R.color.color_007aff));
                    }
                }
            });

            mTvCommentRelease.setOnClickListener(this);

            // Dismissing empties the input, which runs the watcher and disables release, then
            // hides the keyboard.
            mEditDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mEtComment.getText().clear();
                    CommentDetailFragment.this.hideSoftInput();
                }
            });

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ResourceUtils.getColor(R.color.color_f4f5f6));
            drawable.setCornerRadius(18 * density);
            drawable.setStroke((int) (1 * density), ResourceUtils.getColor(R.color.color_efefef));

            mEtComment.setBackground(drawable);
        }
        // The hint names who is being replied to.
        mEtComment.setHint(msg);
        showSoftInput(mEtComment);
        mEditDialog.show();
    }

    //对回复楼层物进行点评
    public void replyComment(CommentInfoVo.ReplyInfoVo bean) {
        // rid is set to the chosen reply, but the dialog opens only when the reply carries
        // community info; otherwise rid changes and nothing is shown.
        if (bean == null) return;
        if (checkLogin()) {
            rid = bean.getRid();
            if (bean.getCommunity_info() != null) {
                showEditDialog("回复：" + bean.getCommunity_info().getUser_nickname());
            }
        }
    }

    /**
     * 评论点赞请求
     */
    private void setCommentLike(final int commentId) {
        if (checkLogin()) {
            if (null != mViewModel) {
                // Success reloads the whole detail, so setViewValue refreshes the header's like
                // icon and reply count.
                mViewModel.loadCommentCount(commentId, new DataCallback() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null) {
                            if (((BaseVo) data).isStateOK()) {
                                initData();
                            } else {
                                ToastUtil.showToast(((BaseVo) data).getMsg());
                            }
                        }
                    }
                });
            }
        }
    }

    public void setReplyLike(final int replyId) {
        if (checkLogin()) {
            if (null != mViewModel) {
                // Success updates the matching row in place instead of reloading.
                mViewModel.deleteComment(replyId, new DataCallback() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null) {
                            if (((BaseVo) data).isStateOK()) {
                                refreshCommentList(replyId, 1);
                            } else {
                                ToastUtil.showToast(((BaseVo) data).getMsg());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 刷新列表
     */
    private void refreshCommentList(int replyId, int action) {
        // Searches the rows for the first reply with this rid and stops at it; action 1 adds one
        // like and marks it as liked, while other actions change nothing.
        if (mDelegateAdapter != null) {
            for (Object vo : mDelegateAdapter.getItems()) {
                if (vo instanceof CommentInfoVo.ReplyInfoVo) {
                    if (((CommentInfoVo.ReplyInfoVo) vo).getRid() == replyId) {
                        if (action == 1) {
                            ((CommentInfoVo.ReplyInfoVo) vo).setLike_count(((CommentInfoVo.ReplyInfoVo) vo).getLike_count() + 1);
                            ((CommentInfoVo.ReplyInfoVo) vo).setMe_like(1);
                            notifyData();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * 回复评论
     */
    public void setCommentReply(String commentText) {
        if (checkLogin()) {
            if (null != mViewModel) {
                // Sends the text to floor cid, aimed at reply rid, where 0 means the floor itself.
                mViewModel.reportComment(cid, commentText, rid, new DataCallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Release stays disabled while the request runs and is enabled again in
                        // onComplete, so the same text is not sent twice.
                        mTvCommentRelease.setEnabled(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mTvCommentRelease.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null) {
                            if (((BaseVo) data).isStateOK()) {
                                ToastUtil.showSuccessToast("回复成功");
                                // Reloads the list, then dismisses the dialog, which also clears
                                // the input.
                                initData();
                                if (mEditDialog != null && mEditDialog.isShowing()) {
                                    mEditDialog.dismiss();
                                }
                            } else {
                                ToastUtil.showToast(((BaseVo) data).getMsg());
                            }
                        }
                    }
                });
            }
        }

    }
}
