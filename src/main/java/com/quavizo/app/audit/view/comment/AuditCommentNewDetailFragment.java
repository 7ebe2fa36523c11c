/*
 * Shows one audit comment with its replies in a paged list, and lets the signed-in user post a
 * reply to it. getNetWorkData loads the comment and puts it in row 0. It then either shows the
 * replies carried in its reply_list or asks getMoreReplyList for page 1. After that, onLoadMore
 * keeps calling getMoreReplyList until the page field turns negative. The bottom reply bar opens a
 * lazily built dialog whose release button validates the text and hands it to setCommentReply,
 * which reloads the screen through setRefresh on success. The page, cid and rid fields are shared
 * by the load and reply paths.
 */
package com.quavizo.app.audit.view.comment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyList;
import com.quavizo.app.audit.view.comment.binder.AuditCommentItemBinder;
import com.quavizo.app.audit.view.comment.binder.AuditReplyItemBinder;
import com.quavizo.app.audit.view.comment.holder.ReplyDetailAdapter;
import com.quavizo.app.audit.vm.AuditCommentRepository;
import com.quavizo.app.audit.vm.comment.CommentViewModel;
import com.quavizo.app.base.BaseListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.view.user.welfare.adapter.EmptyDataAdapter;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditCommentNewDetailFragment extends BaseListFragment<CommentViewModel> implements View.OnClickListener {

    /**
     * Id of the comment shown; read from the "cid" argument in initView and passed to every load
     * and reply call.
     */
    private String cid;
    /**
     * Cleared before the write dialog opens from the bottom bar; setCommentReply sends whatever
     * value it holds with the reply.
     */
    private String rid;//评论的ID  (回复用得着)
    private LinearLayout mContentLayout;
    private FrameLayout mFlContentLayout;
    private FrameLayout mFlWriteComment;
    private FrameLayout mFlComment;
    private ImageView mIvActionCommentPrize;
    private TextView mTvCommentCount;

    /**
     * Built once by showEditDialog and reused; mEtComment and mTvCommentRelease are only assigned
     * during that first build, so they stay null until the dialog has been shown once.
     */
    private CenterDialog mEditDialog;
    private EditText mEtComment;
    private TextView mTvCommentRelease;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Stores cid under the "cid" key, which initView reads back; going through the arguments
     * Bundle keeps the id when the system recreates the fragment.
     */
    public static AuditCommentNewDetailFragment newInstance(String cid) {
        AuditCommentNewDetailFragment fragment = new AuditCommentNewDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    /**
     * Inflates the bottom reply bar and pins it, 48dp tall, to the bottom of fl_content_layout.
     * content_layout gets a bottom margin of the same height so the list's last rows are not
     * hidden behind the bar; at density 2.0 both the bar height and the margin are 96 px.
     */
    private void bindView() {
        mFlContentLayout = findViewById(R.id.fl_content_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mContentLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f4f4f4));

        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_comment_detail_write, null);
        mTvCommentCount = headerView.findViewById(R.id.tv_comment_count);
        mIvActionCommentPrize = headerView.findViewById(R.id.iv_action_comment_prize);
        mFlWriteComment = headerView.findViewById(R.id.fl_write_comment);
        mFlComment = headerView.findViewById(R.id.fl_comment);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff4f4f));
        // 20 * 0.3 gives the reply-count badge a 6dp corner radius, e.g. 18 px at density 3.0.
        drawable.setCornerRadius(20 * 0.3f * density);
        mTvCommentCount.setBackground(drawable);

        // Stays hidden until getNetWorkData receives a reply count above zero.
        mTvCommentCount.setVisibility(View.GONE);

        int height = (int) (48 * density);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, height);
        mContentLayout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams1.gravity = Gravity.BOTTOM;
        mFlContentLayout.addView(headerView, layoutParams1);

        // Only these two header views get this fragment as listener here; the release button is
        // wired later in showEditDialog.
        mFlWriteComment.setOnClickListener(this);
        mIvActionCommentPrize.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments cid stays null and is still passed to the load and reply calls.
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }

        super.initView(savedInstanceState);

        bindView();

        initActionBackBarAndTitle("动态详情");

        // setRefresh is the same call setCommentReply makes to reload the screen after a
        // successful reply.
        setRefresh();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Each model class is mapped to its own binder, so the rows added through addData and
        // addAllData (the comment, reply items, reply_list entries and the empty-state
        // placeholder) pick their layout by class.
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        builder.bind(AuditComment.class, new AuditCommentItemBinder(_mActivity));
        builder.bind(AuditReplyInfo.class, new AuditReplyItemBinder(_mActivity));
        // The replies that come with the comment itself (reply_list).
        builder.bind(AuditReplyInfoVo.class, new ReplyDetailAdapter(_mActivity));
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        MultiTypeAdapter multiTypeAdapter = builder.build();
        // The fragment itself is stored on the adapter under tag_fragment.
        multiTypeAdapter.setTag(R.id.tag_fragment, this);
        return multiTypeAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * page is the last reply page loaded: 0 before the first, -1 once no more pages exist.
     * getMoreReplyList asks for page + 1, so the first request asks for page 1.
     */
    int page = 0;
    /**
     * Page size sent with each replies request and returned by getPageCount; a page with fewer
     * items than this marks the end of the list.
     */
    int pageCount = 10;

    @Override
    public int getPageCount() {
        return pageCount;
    }

    /**
     * A pull refresh and a state refresh both restart from the comment itself, which resets page
     * to 0.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        //page < 0 表示没有更多数据
        if (page < 0) {
            return;
        }
        getMoreReplyList();
    }

    /**
     * Reloads the comment and then its first reply page from scratch, creating a new
     * AuditCommentRepository for each call.
     */
    private void getNetWorkData() {
        page = 0;

        AuditCommentRepository commentRepository = new AuditCommentRepository();
        commentRepository.loadComment(cid, new AuditCommentRepository.CommentCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                // On failure the rows already shown stay, and only the refresh indicator is
                // stopped.
                ToastUtil.showError(msg);
                refreshAndLoadMoreComplete();
            }

            @Override
            public void onSuccess(AuditComment auditComment) {
                // The badge shows the raw reply count, e.g. 12 shows "12"; zero or below hides it.
                if (auditComment.getReply_count() > 0) {
                    mTvCommentCount.setText(String.valueOf(auditComment.getReply_count()));
                    mTvCommentCount.setVisibility(View.VISIBLE);
                } else {
                    mTvCommentCount.setVisibility(View.GONE);
                }

                // A me_like value of 1 shows the selected icon and disables the button; any other
                // value shows the plain icon and re-enables it.
                if (auditComment.getMe_like() == 1) {
                    mIvActionCommentPrize.setImageResource(R.mipmap.ic_comment_praise_select);
                    mIvActionCommentPrize.setEnabled(false);
                } else {
                    mIvActionCommentPrize.setImageResource(R.mipmap.ic_comment_praise);
                    mIvActionCommentPrize.setEnabled(true);
                }

                // Clearing first puts the comment in row 0 and drops replies from any earlier
                // load.
                clearData();
                addData(auditComment);

                // If the comment response already carries replies, they are shown as page 1 and
                // no page is requested. Otherwise page 1 is fetched separately.
                if (auditComment.getReply_list()!=null){
                    addAllData(auditComment.getReply_list());
                    page = 1;
                }else{
                    // getMoreReplyList adds and notifies its replies from its own callback,
                    // separately from the notifyData call below.
                    getMoreReplyList();
                }
                notifyData();
                refreshAndLoadMoreComplete();
            }
        });
    }

    /**
     * Loads the next reply page. page advances only after a successful response, so a failed page
     * is asked for again on the next load-more.
     */
    private void getMoreReplyList() {
        if (null != mViewModel) {
            // nextPage is held in a local so the page field changes only when this request
            // succeeds.
            final int nextPage = page + 1;
            mViewModel.loadReplies(cid, nextPage, pageCount, new DataCallback<AuditReplyList>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditReplyList data) {
                    // A null response or a non-OK state leaves page unchanged; in every case
                    // showSuccess still runs.
                    if (data != null) {
                        if (data.isStateOK()) {
                            page = nextPage;
                            if (data.getData() != null) {
                                addAllData(data.getData());

                                // A short page ends paging: with pageCount 10, a page of 7 replies
                                // sets page to -1 so onLoadMore stops asking, while a full page of
                                // 10 keeps page at its number.
                                if (data.getData().size() < getPageCount()) {
                                    page = -1;
                                }
                            } else {
                                // page was just set to nextPage, so page 1 here means the very
                                // first reply page came back without a list, and the empty-data
                                // placeholder is added under the comment.
                                if (page == 1) {
                                    EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.audit_no_data);
                                    addDataWithNotifyData(emptyDataVo);
                                }
                                // A page without a list ends paging whatever its number.
                                page = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                    showSuccess();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // One handler serves the bottom bar's write area, the praise icon and the dialog's release
        // button.
        switch (v.getId()) {
            case R.id.fl_write_comment:
                if (checkAuditLogin()) {
                    // A reply started from the bottom bar is therefore sent with rid cleared.
                    rid = "";
                    showEditDialog("向Ta请教");
                }
                break;
            // The praise icon has no action here; only its enabled state and image are set, in
            // getNetWorkData.
            case R.id.iv_action_comment_prize:
                break;
            case R.id.tv_comment_release:
                if (checkAuditLogin()) {
                    // The text is trimmed before the checks, so input made only of spaces counts
                    // as empty.
                    String content = mEtComment.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showWarning("请输入内容");
                        return;
                    }
                    // More than 150 characters is rejected here; the dialog's text watcher already
                    // cuts input down to 149.
                    if (content.length() > 150) {
                        ToastUtil.showWarning("亲，字数超过了~");
                        return;
                    }
                    ToastUtil.showInfo("您回复的内容为：" + content);
                    setCommentReply(content);
                } else {
                    // When checkAuditLogin returns false, an open dialog is closed, which also
                    // clears its text through the dismiss listener.
                    if (null != mEditDialog && mEditDialog.isShowing()) {
                        mEditDialog.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Sends the reply for cid with the current rid. On an OK result the screen reloads and the
     * dialog closes, clearing its text. On a non-OK result the dialog stays open with the text
     * kept so the user can retry, and a null response does nothing.
     */
    private void setCommentReply(String content) {
        if (mViewModel != null) {
            mViewModel.replyComment(cid, rid, content, new DataCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.showSuccess("回复成功");
                            setRefresh();
                            if (null != mEditDialog && mEditDialog.isShowing()) {
                                mEditDialog.dismiss();
                            }
                        } else {
                            ToastUtil.showError(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * The dialog, its text watcher, release listener and dismiss handler are built only on the
     * first call; later calls reuse them and just set the hint, show the keyboard and show the
     * dialog.
     */
    private void showEditDialog(String hintMsg) {
        if (mEditDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_comment, null);
            mEditDialog = new CenterDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            mEtComment = view.findViewById(R.id.et_comment);
            mTvCommentRelease = view.findViewById(R.id.tv_comment_release);
            mEtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The trimmed text is measured, so leading and trailing spaces don't count
                    // toward the limit.
                    String msg = mEtComment.getText().toString().trim();
                    if (msg.length() > 149) {
                        // Input over 149 characters is replaced by its first 149 trimmed
                        // characters, with the cursor moved to the end. setText runs this watcher
                        // again, but the length is then 149, so no further cut happens.
                        mEtComment.setText(msg.substring(0, 149));
                        mEtComment.setSelection(mEtComment.getText().toString().length());
                        ToastUtil.showWarning("亲，字数超过啦~");
                    }
                    // The release button is enabled and coloured only while the trimmed text is
                    // non-empty.
                    if (msg.length() == 0) {
                        mTvCommentRelease.setEnabled(false);
                        mTvCommentRelease.setTextColor(ResourceUtils.getColor(R.color.color_b7b7b7));
                    } else {
                        mTvCommentRelease.setEnabled(true);
                        mTvCommentRelease.setTextColor(ResourceUtils.getColor(R.color.color_007aff));
                    }

                }
            });
            mTvCommentRelease.setOnClickListener(this);

            // Any dismissal, after a successful reply or by the user, empties the field and hides
            // the keyboard, so the next open starts blank.
            mEditDialog.setOnDismissListener(dialog -> {
                mEtComment.getText().clear();
                hideSoftInput();
            });

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ResourceUtils.getColor(R.color.color_f4f5f6));
            // 30 * 0.6 gives the input field an 18dp corner radius, drawn with a 1dp border.
            drawable.setCornerRadius(30 * 0.6f * density);
            drawable.setStroke((int) (1 * density), ResourceUtils.getColor(R.color.color_efefef));

            mEtComment.setBackground(drawable);
        }

        mEtComment.setHint(hintMsg);
        showSoftInput(mEtComment);
        mEditDialog.show();
    }
}
