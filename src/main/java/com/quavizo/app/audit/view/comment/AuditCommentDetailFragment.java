/*
 * Shows one comment with its replies in a paged list and lets the user reply to it. Each refresh
 * loads the comment detail, which sets the title, the reply-count badge and the like icon, and
 * refills the list with the comment followed by its first replies. Load-more then fetches further
 * reply pages. A bottom bar is laid over the list, and its write button opens an edit dialog. The
 * dialog is also opened by the public replyComment, which targets a single reply. The shared `rid`
 * field records which target the dialog was opened for, and setCommentReply sends that target with
 * the text.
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
import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.audit.view.comment.holder.CommentDetailAdapter;
import com.quavizo.app.audit.view.comment.holder.ReplyDetailAdapter;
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

public class AuditCommentDetailFragment extends BaseListFragment<CommentViewModel> implements View.OnClickListener {

    /**
     * Comment id taken from the arguments. It is sent with every load and reply, and it serves as
     * the title until the detail response supplies the game name.
     */
    private String cid;

    private FrameLayout mFlContentLayout;
    private LinearLayout mContentLayout;
    private TextView mTvCommentCount;
    private ImageView mIvActionCommentPrize;

    private FrameLayout mFlWriteComment;
    private FrameLayout mFlComment;

    private CenterDialog mEditDialog;
    private EditText mEtComment;
    private TextView mTvCommentRelease;


    /**
     * Reply target read by setCommentReply at submit time. An empty string targets the comment
     * itself, and a reply's rid targets that reply, so whichever opener ran last decides the
     * target.
     */
    private String rid;

    /**
     * Last reply page loaded. A detail load resets it to 1, and it becomes -1 once a short or
     * empty page shows nothing remains, which makes onLoadMore stop.
     */
    int page = 1;
    /**
     * Page size passed to loadReplies and returned by getPageCount. A response with fewer items
     * than this is treated as the last page.
     */
    int pageCount = 10;

    /**
     * Stores cid under the "cid" key, which initView reads back.
     */
    public static AuditCommentDetailFragment newInstance(String cid) {
        AuditCommentDetailFragment fragment = new AuditCommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isAddStatusBarLayout() {
        return true;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        // Binds each list item class to its own view adapter. The detail response supplies an
        // AuditCommentVo header, replies arrive as AuditReplyInfoVo, and EmptyDataVo is the
        // placeholder used when there is no reply list.
        MultiTypeAdapter.Builder builder = new MultiTypeAdapter.Builder<>();
        builder.bind(AuditCommentVo.class, new CommentDetailAdapter(_mActivity));
        builder.bind(AuditReplyInfoVo.class, new ReplyDetailAdapter(_mActivity));
        builder.bind(EmptyDataVo.class, new EmptyDataAdapter(_mActivity));
        MultiTypeAdapter adapter = builder.build();
        // Stores this fragment on the adapter under tag_fragment.
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }


    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        // cid must be read before the title is set. Without arguments it stays null.
        if (getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        super.initView(state);
        bindView();
        initActionBackBarAndTitle(cid);
        setRefresh();
    }

    private void bindView() {
        mFlContentLayout = findViewById(R.id.fl_content_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mContentLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f4f4f4));

        // Inflated without a parent because its layout params are supplied later, when it is added
        // to mFlContentLayout.
        View layout_comment_detail_write_view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_comment_detail_write, null);

        mTvCommentCount = layout_comment_detail_write_view.findViewById(R.id.tv_comment_count);
        mIvActionCommentPrize = layout_comment_detail_write_view.findViewById(R.id.iv_action_comment_prize);

        mFlWriteComment = layout_comment_detail_write_view.findViewById(R.id.fl_write_comment);
        mFlComment = layout_comment_detail_write_view.findViewById(R.id.fl_comment);

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff4f4f));
        // 6dp corner radius converted to pixels through density.
        shape.setCornerRadius(6 * density);
        mTvCommentCount.setBackground(shape);
        mTvCommentCount.setVisibility(View.GONE);

        // The bar height is 48dp, for example 144px at density 3. The content gets the same bottom
        // margin so that the bar, pinned to the bottom with that height, does not cover the last
        // rows of the list.
        int margin = (int) (48 * density);
        // -1 is MATCH_PARENT for both width and height.
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        contentLayoutParams.setMargins(0, 0, 0, margin);
        mContentLayout.setLayoutParams(contentLayoutParams);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, margin);
        layoutParams.gravity = Gravity.BOTTOM;
        mFlContentLayout.addView(layout_comment_detail_write_view, layoutParams);

        mFlWriteComment.setOnClickListener(this);
        mIvActionCommentPrize.setOnClickListener(this);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getNetWorkData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A page of -1 means the last reply page has already arrived, so no request is sent.
        if (page < 0) {
            return;
        }
        getMoreReplyList();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        getNetWorkData();
    }

    private void getNetWorkData() {
        if (mViewModel != null) {
            // Reset before the request because the detail response carries the first reply page,
            // so the next load-more asks for page 2.
            page = 1;
            mViewModel.loadCommentDetail(cid, new DataCallback<AuditCommentInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ends the refresh and load-more indicators once the callback completes.
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditCommentInfoVo data) {
                    showSuccess();
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                initActionBackBarAndTitle(data.getData().getGamename());
                                // The badge shows only for a positive count. For example, 5 shows
                                // "5" and 0 hides the badge.
                                if (data.getData().getReply_count() > 0) {
                                    mTvCommentCount.setText(String.valueOf(data.getData().getReply_count()));
                                    mTvCommentCount.setVisibility(View.VISIBLE);
                                } else {
                                    mTvCommentCount.setVisibility(View.GONE);
                                }
                                // A value of 1 means the user has already liked the comment. The
                                // icon then shows the selected state and the button is disabled.
                                if (data.getData().getMe_like() == 1) {
                                    mIvActionCommentPrize.setImageResource(R.mipmap.ic_comment_praise_select);
                                    mIvActionCommentPrize.setEnabled(false);
                                } else {
                                    mIvActionCommentPrize.setImageResource(R.mipmap.ic_comment_praise);
                                    mIvActionCommentPrize.setEnabled(true);
                                }
                                // The list is cleared first and the comment is added before its
                                // replies, so the header always stays the first item after a
                                // refresh.
                                clearData();
                                addData(data.getData());
                                // A null reply list shows the empty placeholder and marks the list
                                // as having no more items.
                                if (data.getData().getReply_list() != null) {
                                    addAllData(data.getData().getReply_list());
                                } else {
                                    addDataWithNotifyData(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    setListNoMore(true);
                                }
                                notifyData();
                            }
                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void getMoreReplyList() {
        if (mViewModel != null) {
            // The page is advanced only after a successful response, so a failed page is asked
            // for again on the next load-more.
            final int nextPage = page + 1;
            mViewModel.loadReplies(cid, nextPage, pageCount, new DataCallback<AuditReplyListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    refreshAndLoadMoreComplete();
                }

                @Override
                public void onSuccess(AuditReplyListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            // The page only moves forward when the state is OK. A null response or
                            // an error toast leaves it unchanged.
                            page = nextPage;
                            if (data.getData() != null) {
                                addAllData(data.getData());
                                // A short page ends paging. For example, asking for 10 and getting
                                // 7 sets page to -1, so onLoadMore stops.
                                if (data.getData().size() < getPageCount()) {
                                    page = -1;
                                }
                            } else {
                                // A null reply list is treated the same as reaching the end.
                                page = -1;
                                setListNoMore(true);
                            }
                            notifyData();
                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_write_comment:
                if (checkAuditLogin()) {
                    // Clearing rid makes the submitted text a reply to the comment rather than to
                    // one of its replies.
                    rid = "";
                    showEditDialog("向Ta请教");
                }
                break;
            case R.id.iv_action_comment_prize:
                break;
            case R.id.tv_comment_release:
                if (checkAuditLogin()) {
                    // The trimmed text is checked, so whitespace-only input counts as empty. More
                    // than 150 characters is rejected before anything is sent.
                    String commentStr = mEtComment.getText().toString().trim();
                    if (TextUtils.isEmpty(commentStr)) {
                        ToastUtil.warning("请输入内容");
                        return;
                    }
                    if (commentStr.length() > 150) {
                        ToastUtil.warning("亲，字数超过了~");
                        return;
                    }
                    ToastUtil.normal("您回复的内容为：" + commentStr);
                    setCommentReply(commentStr);
                } else {
                    // Without a login the dialog is closed instead of sending anything.
                    if (mEditDialog != null && mEditDialog.isShowing()) {
                        mEditDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setCommentReply(String reply_content) {
        if (mViewModel != null) {
            mViewModel.replyComment(cid, rid, reply_content, new DataCallback() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtil.success("回复成功");
                            // After a successful reply the list reloads. Dismissing the dialog
                            // then clears the input through the dismiss listener.
                            setRefresh();
                            if (mEditDialog != null && mEditDialog.isShowing()) {
                                mEditDialog.dismiss();
                            }
                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void showEditDialog(String hint) {
        // The dialog and its views are built only on the first call and reused after that. Only
        // the hint changes on each opening.
        if (mEditDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_comment, null);
            mEditDialog = new CenterDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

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
                public void afterTextChanged(Editable editable) {
                    // Trimmed text longer than 149 characters is cut to its first 149 and the
                    // cursor moves to the end. For example, 152 characters become 149. The setText
                    // call re-enters this watcher with text short enough to skip the cut.
                    String et_str = mEtComment.getText().toString().trim();
                    if (et_str.length() > 149) {
                        mEtComment.setText(et_str.substring(0, 149));
                        mEtComment.setSelection(mEtComment.getText().toString().length());
                        ToastUtil.warning("亲，字数超过啦~");
                    }
                    // Release is enabled and shown in the active color only when the trimmed text
                    // is non-empty.
                    if (et_str.length() == 0) {
                        mTvCommentRelease.setEnabled(false);
                        mTvCommentRelease.setTextColor(ResourceUtils.getColor(R.color.color_b7b7b7));
                    } else {
                        mTvCommentRelease.setEnabled(true);
                        mTvCommentRelease.setTextColor(ResourceUtils.getColor(R.color.color_007aff));
                    }
                }
            });

            mTvCommentRelease.setOnClickListener(this);

            // Clearing the text on dismiss means each opening starts empty. The clear also fires
            // the watcher, which disables release again.
            mEditDialog.setOnDismissListener(di -> {
                mEtComment.getText().clear();
                hideSoftInput();
            });

            GradientDrawable loginNameBg = new GradientDrawable();
            loginNameBg.setColor(ResourceUtils.getColor(R.color.color_f4f5f6));
            loginNameBg.setCornerRadius(18 * density);
            loginNameBg.setStroke((int) (1 * density), ResourceUtils.getColor(R.color.color_efefef));
            mEtComment.setBackground(loginNameBg);
        }

        mEtComment.setHint(hint);
        showSoftInput(mEtComment);
        mEditDialog.show();
    }

    public void replyComment(AuditReplyInfoVo auditReplyInfoVo) {
        // The login check comes first, and a null reply is then ignored. Otherwise rid is set to
        // that reply so the submitted text targets it, and the hint names the reply's author.
        if (checkAuditLogin()) {
            if(auditReplyInfoVo == null){
                return;
            }
            rid = auditReplyInfoVo.getRid();
            showEditDialog("回复：" + auditReplyInfoVo.getCommunity_info().getUser_nickname());
        }
    }
}
