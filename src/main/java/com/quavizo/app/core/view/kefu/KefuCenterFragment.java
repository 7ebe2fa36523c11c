/*
 * Builds the manual customer-service screen. On view creation it binds the contact rows, starts
 * three view-model requests and fills the screen from their callbacks. The contact-info response
 * is kept in kefuInfoBean and drives the group, phone and email rows and their click handlers. The
 * VIP response shows or hides the VIP row, and the agent-list response fills a three-column grid.
 * Tapping an agent stores its id in selectedKid, which both rating dialogs read when they submit
 * through evaluateKefu, and a successful rating reloads the agent list.
 */
package com.quavizo.app.core.view.kefu;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.kefu.EvaluationVo;
import com.quavizo.app.core.data.model.kefu.KefuInfoDataVo;
import com.quavizo.app.core.data.model.kefu.KefuPersionListVo;
import com.quavizo.app.core.data.model.kefu.VipKefuInfoDataVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.device.PhoneUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.view.kefu.adapter.KefuPersonAdapter;
import com.quavizo.app.core.vm.kefu.KefuViewModel;
import com.quavizo.app.qiyu.UserInfoUtil;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;

//人工客服
public class KefuCenterFragment extends BaseFragment<KefuViewModel> {
    private LinearLayout mLlTop;
    private LinearLayout mLlKefu;
    /**
     * Item rows one to four each pair a text view with an action button. Only rows two (group) and
     * three (phone) are shown or hidden by setViewValue; rows one and four keep their layout
     * visibility.
     */
    private LinearLayout mLlKefuItem1;
    private TextView mTvKefuText1;
    private Button mBtnKefuText1;
    private LinearLayout mLlKefuItem2;
    private TextView mTvKefuText2;
    private Button mBtnKefuText2;
    private LinearLayout mLlKefuItem3;
    private TextView mTvKefuText3;
    private Button mBtnKefuText3;
    private LinearLayout mLlKefuItem4;
    private TextView mTvKefuText4;
    private Button mBtnKefuText4;
    private Button mBtnKefuText6;
    private LinearLayout mLlGradeKefu;

    private TextView mTvNeedBindPhone;
    private RecyclerView mRecyclerView;
    /**
     * Package-private and shared with the rating dialogs: the satisfaction dialog's dismiss
     * listener clears its selection, and getGraderKefuList replaces its contents.
     */
    KefuPersonAdapter mAdapter;

    private LinearLayout mLlKefuVip;
    private Button mBtnKefuVip;

    private TextView mTvKefuTips;

    private TextView mBtnWechatOfficialAccounts;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_kefu_center;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setStatusBar(0);
        initActionBackBarAndTitle("人工客服");
        setTitleColor(ContextCompat.getColor(_mActivity, R.color.white));
        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLine(View.GONE);

        bindViews();
    }

    /**
     * Besides finding views, this wires the copy button, builds the empty grid and starts all
     * network loading. It therefore runs once per view creation and must follow the layout being
     * set.
     */
    private void bindViews() {
        mLlTop = findViewById(R.id.ll_top);
        mLlKefu = findViewById(R.id.ll_kefu);
        mLlKefuItem1 = findViewById(R.id.ll_kefu_item_1);
        mTvKefuText1 = findViewById(R.id.tv_kefu_text_1);
        mBtnKefuText1 = findViewById(R.id.btn_kefu_text_1);
        mLlKefuItem2 = findViewById(R.id.ll_kefu_item_2);
        mTvKefuText2 = findViewById(R.id.tv_kefu_text_2);
        mBtnKefuText2 = findViewById(R.id.btn_kefu_text_2);
        mLlKefuItem3 = findViewById(R.id.ll_kefu_item_3);
        mTvKefuText3 = findViewById(R.id.tv_kefu_text_3);
        mBtnKefuText3 = findViewById(R.id.btn_kefu_text_3);
        mLlKefuItem4 = findViewById(R.id.ll_kefu_item_4);
        mTvKefuText4 = findViewById(R.id.tv_kefu_text_4);
        mBtnKefuText4 = findViewById(R.id.btn_kefu_text_4);
        //官方微博
        mBtnKefuText6 = findViewById(R.id.btn_kefu_text_6);
        mLlGradeKefu = findViewById(R.id.ll_grade_kefu);
        mTvNeedBindPhone = findViewById(R.id.tv_need_bind_phone);
        mRecyclerView = findViewById(R.id.recyclerView);

        mLlKefuVip = findViewById(R.id.ll_kefu_vip);
        mBtnKefuVip = findViewById(R.id.btn_kefu_vip);
        //客服提示
        mTvKefuTips = findViewById(R.id.tv_kefu_tips);

        //微信公众号复制
        mBtnWechatOfficialAccounts = findViewById(R.id.btn_wechat_official_accounts);
        // Nothing happens beyond the copy if the clipboard helper reports failure: no toast, no
        // disable and no app launch.
        mBtnWechatOfficialAccounts.setOnClickListener(v -> {
            //复制微信公众号
            boolean isCopy = DateUtils.copyToClipboard(_mActivity, "游戏助手");
            if (isCopy) {
                ToastUtil.showSuccess("已复制，去微信搜索公众号，稍后自动为你调起微信");
                // Disabling the button for the delay stops repeated taps from queueing several
                // delayed launches of the messaging app.
                mBtnWechatOfficialAccounts.setEnabled(false);

                // After 4000 ms the button is re-enabled first, so it becomes usable again even
                // when the launch fails and the "not installed" error is shown.
                mBtnWechatOfficialAccounts.postDelayed(() -> {
                    mBtnWechatOfficialAccounts.setEnabled(true);
                    //调起微信
                    boolean isInstallWechat = DateUtils.launchApp(_mActivity, "com.tencent.mm");
                    if (!isInstallWechat) {
                        ToastUtil.showError("你未安装微信");
                    }
                }, 4000);
            }
        });

        // initList must run before getNetWorkData. The agent-list callback calls mAdapter.clear()
        // and setData, which need the adapter created here.
        initList();

        getNetWorkData();

        // The support SDK's user info is refreshed on every view creation. When no one is logged
        // in it is set to null instead of keeping whatever was set before.
        if (UserManager.getInstance().isLogin()) {
            //设置登录用户信息
            UserInfoUtil.setUserInfo(UserManager.getInstance().getUserInfo());
        } else {
            UserInfoUtil.setUserInfo(null);
        }
    }

    /**
     * 评价客服
     * @param connectValue
     * @param after_stall
     * @param after_stall_value
     */
    private void evaluateKefu(String connectValue,int after_stall,String after_stall_value) {
        if (mViewModel != null) {
            mViewModel.sendKefuMessage(connectValue, after_stall, after_stall_value, new DataCallback<EvaluationVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    loading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    loadingComplete();
                }

                @Override
                public void onSuccess(EvaluationVo data) {
                    if (data != null) {
                        // On a success state the thank-you toast is picked by the returned type: 1
                        // and -1 each have their own message, and any other type shows none. The
                        // agent list is reloaded in every success case. A non-success state shows
                        // the server message instead, and a null response is ignored.
                        if (data.isStateOK()) {
                            if (data.getType() == 1) {
                                ToastUtil.showPositive("感谢您对我们工作的肯定！");
                            } else if (data.getType() == -1) {
                                ToastUtil.showPositive("我们将努力做的更好！");
                            }
                            //刷新列表
                            getGraderKefuList();
                        } else {
                            ToastUtil.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Id of the last tapped agent, set by the grid click listener before the satisfaction dialog
     * opens. Both rating submissions read it, so it must be set before either dialog can submit.
     */
    private String selectedKid;
    /**
     * 显示满意度调查问卷Dialog
     */
    private void showGradeKefuDialog() {
        // Width -1 and height -2 are the same values as MATCH_PARENT and WRAP_CONTENT, and the
        // dialog is anchored to the bottom of the screen.
        CenterDialog centerDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_grade_kefu, null), -1, -2, Gravity.BOTTOM);
        LinearLayout mLlGradeSatisfaction = centerDialog.findViewById(R.id.ll_grade_satisfaction);
        LinearLayout mLlGradeNotSatisfaction = centerDialog.findViewById(R.id.ll_grade_not_satisfaction);
        {
            GradientDrawable gd = new GradientDrawable();
            // The radius is 20 scaled by the screen density field; at a density of 3.0 the corners
            // get a 60-pixel radius. The second block repeats this with a different fill colour.
            gd.setCornerRadius(20 * density);
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
            mLlGradeSatisfaction.setBackground(gd);
        }
        {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(20 * density);
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_b19aff));
            mLlGradeNotSatisfaction.setBackground(gd);
        }
        // Any way of closing this dialog clears the grid selection, including the satisfied
        // button, which dismisses it after sending.
        centerDialog.setOnDismissListener(dialog -> {
            if(mAdapter != null){
                mAdapter.clearSelection();
            }
        });
        mLlGradeSatisfaction.setOnClickListener(v -> {
            // A satisfied rating needs no text, so it sends type 1 with an empty string and closes
            // the dialog straight away.
            evaluateKefu(selectedKid,1,"");
            centerDialog.dismiss();
        });
        // This opens the reason dialog on top without dismissing the satisfaction dialog, so the
        // grid selection is only cleared when that first dialog is closed.
        mLlGradeNotSatisfaction.setOnClickListener(v -> {
            //不满意的条件评分
            showFillNotSatisfactionReasonDialog();
        });
        centerDialog.show();
    }


    /**
     * 显示不满意原因Dialog
     */
    private void showFillNotSatisfactionReasonDialog() {
        // Reuses a generic question-entry layout and overrides its title, button text and hint
        // below.
        CenterDialog centerDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_ask_question, null), -1, -2, Gravity.BOTTOM);
        TextView mTvTitle = centerDialog.findViewById(R.id.tv_title);
        TextView mTvBtnConfirm = centerDialog.findViewById(R.id.tv_btn_confirm);
        EditText mEtAnswerCommit = centerDialog.findViewById(R.id.et_answer_commit);

        mTvTitle.setText("满意度调查问卷");
        mTvBtnConfirm.setText("确认");
        mEtAnswerCommit.setHint("请描述您所不满意的地方，我们将认真听取您的意见并及时改正。");

        // Clearing the field and hiding the keyboard on every dismissal keeps the old text and
        // keyboard from lingering after the dialog closes.
        centerDialog.setOnDismissListener(dialog -> {
            mEtAnswerCommit.getText().clear();
            hideSoftInput();
        });
        mTvBtnConfirm.setOnClickListener(v -> {
            // The text is trimmed before both checks, so whitespace-only input counts as empty and
            // surrounding spaces do not count toward the limit.
            String s = mEtAnswerCommit.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showError("请输入内容");
                return;
            }
            // The limit is applied to the trimmed length: 100 characters passes, 101 shows the
            // error and keeps the dialog open for editing.
            if(s.length()> 100){
                ToastUtil.showError("100字以内哦~");
                return;
            }
            // A valid reason is sent as type -1 with the text, and only then is the dialog
            // dismissed; a rejected input returns before reaching this.
            evaluateKefu(selectedKid,-1,s);
            centerDialog.dismiss();
        });

        {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(20 * density);
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));
            mTvBtnConfirm.setBackground(gd);
        }
        // The keyboard is requested for the field before the dialog is shown, so typing can start
        // immediately.
        showSoftInput(mEtAnswerCommit);
        centerDialog.show();
    }

    private void showKefuPhoneDialog(){
        int mScreenWidth = ScreenUtil.getScreenWidth(_mActivity);
        // The dialog is as wide as the screen minus 24 dp converted to pixels, with wrapped
        // height, and is centred.
        CenterDialog centerDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_kefu_phone, null), mScreenWidth - ScreenUtil.dp2px(_mActivity, 24), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView mTvCancel = centerDialog.findViewById(R.id.tv_cancel);
        TextView mTvSubmit = centerDialog.findViewById(R.id.tv_submit);
        mTvCancel.setOnClickListener(v -> {
            if (centerDialog.isShowing()) {
                centerDialog.dismiss();
            }
        });
        // The dialog closes first in every case. The call is only tried when contact info has
        // loaded; with kefuInfoBean still null the tap just closes the dialog.
        mTvSubmit.setOnClickListener(v -> {
            if (centerDialog.isShowing()) {
                centerDialog.dismiss();
            }
            if (kefuInfoBean != null) {
                // Both the hardware check and the ability-to-call check must pass. Either failing,
                // or an exception from the call itself, gives the same "device cannot make calls"
                // error.
                if (PhoneUtil.hasPhoneFeature(_mActivity) && PhoneUtil.canCall(_mActivity)) {
                    try {
                        PhoneUtil.callPhone(_mActivity, kefuInfoBean.getKefu_phone());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showError("当前设备不支持通话");
                    }
                } else {
                    ToastUtil.showError("当前设备不支持通话");
                }
            }
        });
        centerDialog.show();
    }
    private void showKefuQQDialog(){
        int mScreenWidth = ScreenUtil.getScreenWidth(_mActivity);
        CenterDialog centerDialog = new CenterDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_kefu_qq, null), mScreenWidth - ScreenUtil.dp2px(_mActivity, 24), LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView mTvCancel = centerDialog.findViewById(R.id.tv_cancel);
        TextView mTvSubmit = centerDialog.findViewById(R.id.tv_contact);
        mTvCancel.setOnClickListener(v -> {
            if (centerDialog.isShowing()) {
                centerDialog.dismiss();
            }
        });
        // Confirming closes the dialog and opens the Unicorn in-app service chat, using the same
        // label for the window title and the consult source.
        mTvSubmit.setOnClickListener(v -> {
            if (centerDialog.isShowing()) {
                centerDialog.dismiss();
            }
            //在线客服
            ConsultSource source = new ConsultSource("在线客服", "在线客服", "");
            Unicorn.openServiceActivity(activity, "在线客服", source);
        });
        centerDialog.show();
    }

    private void initList(){
        // Three columns per row, so agents are laid out three across.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity,3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // the surrounding page.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts empty; rows appear only when getGraderKefuList succeeds.
        ArrayList<KefuPersionListVo.DataBean> list = new ArrayList<>();
        mAdapter = new KefuPersonAdapter(_mActivity, list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, position, data) -> {
            // While the bind-phone notice is visible, rating is blocked and the notice's own text
            // is shown as the error.
            if (mTvNeedBindPhone.getVisibility() == View.VISIBLE) {
                ToastUtil.showError(mTvNeedBindPhone.getText());
                return;
            }
            if (data != null && data instanceof KefuPersionListVo.DataBean) {
                //评价客服
                mAdapter.notifyDataSetChanged();
                selectedKid = ((KefuPersionListVo.DataBean) data).getKid();
                showGradeKefuDialog();
            }
        });
    }

    /**
     * Does nothing without a view model or a logged-in user. In that case the grid keeps its
     * current contents, which are empty on a first load.
     */
    private void getGraderKefuList(){
        if(mViewModel == null){
            return;
        }
        if(!UserManager.getInstance().isLogin()){
            return;
        }
        mViewModel.loadKefuChat(new DataCallback<KefuPersionListVo>() {
            @Override
            public void onSuccess(KefuPersionListVo data) {
                if(data != null){
                    if(data.isStateOK()){
                        // The list is cleared before refilling, so a success response with null
                        // data leaves an empty grid instead of the previous agents.
                        mAdapter.clear();
                        if(data.getData() != null){
                            mAdapter.setData(data.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.show(data.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Loads contact details and passes them to setViewValue only when the state is OK and data is
     * present. Otherwise the contact rows keep their layout defaults.
     */
    private void getKefuInfoData(){
        if(mViewModel != null){
            mViewModel.loadKefuInfo(new DataCallback<KefuInfoDataVo>() {
                @Override
                public void onSuccess(KefuInfoDataVo data) {
                    if(data != null){
                        if(data.isStateOK() && data.getData() != null){
                            setViewValue(data.getData());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // showSuccess runs in onAfter, so it does not depend on the state and data
                    // checks in onSuccess above.
                    showSuccess();
                }
            });
        }
    }
    private void getVipKefuInfoData(){
        if(mViewModel != null){
            // Loads VIP support settings. The row's visibility and its button listener are both
            // set from the same response, so they always match each other.
            mViewModel.loadKefuQuestions(new DataCallback<VipKefuInfoDataVo>() {
                @Override
                public void onSuccess(VipKefuInfoDataVo data) {
                    if(data != null){
                        if(data.isStateOK() && data.getData() != null){
                            VipKefuInfoDataVo.DataBean dataBean = data.getData();
                            if(dataBean.isShowVipKefu()){
                                //显示VIP客服
                                mLlKefuVip.setVisibility(View.VISIBLE);
                                mBtnKefuVip.setOnClickListener(v -> {
                                    // The level is read from the response captured when the
                                    // listener was set. Level 1 only displays the row, level 2
                                    // copies the VIP QQ number, and any other level does nothing
                                    // on tap.
                                    int level = dataBean.getLevel();
                                    switch (level){
                                        case 1:
                                            //仅显示
                                            break;
                                        case 2:
                                            //复制VIP客服QQ
                                            boolean isCopy = DateUtils.copyToClipboard(_mActivity, dataBean.getVip_qq());
                                            if (isCopy) {
                                                ToastUtil.showSuccess("已复制VIP客服QQ,请添加好友联系");
                                            }
                                            break;
                                    }
                                });
                            }else {
                                //不显示VIP客服
                                mLlKefuVip.setVisibility(View.GONE);
                                // The listener is removed along with hiding the row, so an earlier
                                // VIP listener does not survive a response that turns the feature
                                // off.
                                mBtnKefuVip.setOnClickListener(null);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Last contact-info bean, stored by setViewValue. The phone dialog reads it at tap time to get
     * the number, and stays inert while it is null.
     */
    KefuInfoDataVo.DataBean kefuInfoBean;
    private void setViewValue(KefuInfoDataVo.DataBean data){
        if(data == null){
            return;
        }
        // The bean is stored before any view is touched, so the phone dialog has data even if a
        // later step in this method fails.
        kefuInfoBean = data;
        // The tips text and the group row are only updated when the jy_kf block is present.
        // Without it they keep their previous state.
        if (data.getJy_kf() != null) {
            String qq_num = data.getJy_kf().getQq_num();
            // A null QQ number is treated as empty so the suffix spans can still be placed; with
            // an empty number they start at index 0.
            if(qq_num == null){
                qq_num = "";
            }
            // The spans cover the five-character suffix that follows the number. For a number like
            // "12345", start is 5 and end is 10, which is exactly the suffix.
            SpannableString spannableString = new SpannableString(qq_num + "(企业号)");
            int start = qq_num.length();
            int end = start + 5;
            // AbsoluteSizeSpan's int constructor takes pixels, so the 10 is scaled by density by
            // hand; at a density of 2.0 the suffix is 20 px.
            int textSize = (int) (10 * density);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(_mActivity, R.color.color_818181)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            //客服提示
            mTvKefuTips.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.string_kefu_tips)));

            //qq群
            if(!TextUtils.isEmpty(data.getJy_kf().getQq_qun())){
                // The group row is shown only for a non-empty group value, and its text is that
                // value.
                mLlKefuItem2.setVisibility(View.VISIBLE);
                mTvKefuText2.setText(data.getJy_kf().getQq_qun());
            }else {
                mLlKefuItem2.setVisibility(View.GONE);
            }
        }

        //电话
        if(!TextUtils.isEmpty(data.getKefu_phone())){
            // The phone row is shown only for a non-empty number; the same number is what the
            // phone dialog later dials from kefuInfoBean.
            mLlKefuItem3.setVisibility(View.VISIBLE);
            mTvKefuText3.setText(data.getKefu_phone());
        }else {
            mLlKefuItem3.setVisibility(View.GONE);
        }

        // The email text is set with no emptiness check, and row four is never hidden here.
        mTvKefuText4.setText(data.getTs_email());

        //联系客服
        mBtnKefuText1.setOnClickListener(v -> {
            // All action listeners are replaced on each successful contact-info response. They
            // capture this response's bean, so a later response changes what the buttons use. The
            // group button reads the join key from jy_kf when it is tapped.
            showKefuQQDialog();
        });
        //QQ群
        mBtnKefuText2.setOnClickListener(v -> {
            //加入QQ群
            joinQQGroup(data.getJy_kf().getQq_qun_key());
        });
        //电话
        mBtnKefuText3.setOnClickListener(v -> {
            //拨打电话
            showKefuPhoneDialog();
        });
        //邮箱
        mBtnKefuText4.setOnClickListener(v -> {
            //复制反馈邮箱
            boolean isCopy = DateUtils.copyToClipboard(_mActivity, data.getTs_email());
            // Copies the email from the captured bean; a success toast appears only when the copy
            // helper reports success.
            if (isCopy) {
                ToastUtil.showSuccess("复制成功");
            }
        });
        //官方微博
        mBtnKefuText6.setOnClickListener(v -> {
            //复制官方微博名
            boolean isCopy = DateUtils.copyToClipboard(_mActivity, "星河乐园官方微博");
            // Copies a fixed name rather than anything from the response, so it works even before
            // contact info has loaded.
            if (isCopy) {
                ToastUtil.showSuccess("已复制，请前往搜索官博并关注");
            }
        });
    }
    private void toBrowser(String url){
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url=Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Builds a deep link for a QQ client with the group key appended after the already-encoded k
     * parameter, and hands it to the system.
     */
    private void joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // startActivity throws when no app handles the link, for example when no QQ client is
            // installed. The catch turns that into an error toast instead of a crash.
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            ToastUtil.showError("未安装手Q或安装的版本不支持");
        }
    }

    private void openQQChat(String number) {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showError("未安装手Q或安装的版本不支持");
        }
    }

    /**
     * The requests run independently; neither waits for the other, and only the contact info
     * request ends the loading state.
     */
    public void getNetWorkData() {
        getKefuInfoData();

        getVipKefuInfoData();
        // The contact-info and VIP requests do not check login, but this call returns without
        // loading when no user is logged in.
        getGraderKefuList();
    }
}
