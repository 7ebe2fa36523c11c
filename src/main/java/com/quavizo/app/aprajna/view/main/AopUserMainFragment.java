/*
 * Shows the signed-in user's profile center: avatar, nickname, username, bound phone and real-name
 * status are read from UserSession and written into the layout, while the praise count is fetched
 * through the view model. initView sets up the title bar and calls bindViews, which fills the
 * profile fields through setData and then calls init to wire the refresh gesture, the entry rows
 * and the first fetch. The phone flag and the praise count are fields shared between these fillers
 * and the click handlers. Bind-phone and certification screens are opened for a result, and
 * returning from either reruns setData so the fields show the new session values.
 */
package com.quavizo.app.aprajna.view.main;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.yqsy.yuanqi.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment;
import com.quavizo.app.aprajna.view.comment.AopMyCommentCenterFragment2;
import com.quavizo.app.aprajna.view.other.message.AopMessageMainFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.user.AuditBindPhoneFragment;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.audit.view.user.AuditModifyPasswordFragment;
import com.quavizo.app.audit.view.user.AuditUserCancelFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.glide.RoundedCornersTransformation;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

/**
 * Static rows and the logout button are routed through onClick, while the message, like, comment
 * and Q&A entries wired in init use their own lambdas.
 */
public class AopUserMainFragment extends BaseFragment<AopCommunityViewModel> implements View.OnClickListener {

    private AppCompatImageView mProfileImage;
    private TextView mTvUserNickname;
    private TextView mTvUsername;
    private TextView mTvUserBindPhone;
    private ImageView mIvArrowRealNameSystem;
    private LinearLayout mLlRealNameSystem;
    private TextView mTvRealNameSystem;

    /**
     * True only after setBindPhone found a non-empty mobile in the session; it gates the
     * change-password row and tells the bind-phone screen whether a number already exists. When
     * the session has no user info the flag keeps its last value, which is false at start.
     */
    private boolean isSetBindViewPhone = false;//是否设置绑定手机号
    /**
     * Request codes given to startForResult; onFragmentResult compares against both to decide
     * whether to reload the profile fields.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 2001;
    private static final int REQUEST_CODE_CERTIFICATION = 2002;
    private VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    private ScrollView scrollView;
    private TextView myMessage;

    /**
     * setData has to run after the lookups above because it writes into mTvUserBindPhone and the
     * real-name views, and init runs last so the first fetch starts once every field it touches
     * exists.
     */
    private void bindViews() {
        mProfileImage = findViewById(R.id.profile_image);
        mTvUserNickname = findViewById(R.id.tv_user_nickname);
        mTvUsername = findViewById(R.id.tv_user_name);
        LinearLayout mLlBindPhone = findViewById(R.id.ll_bind_phone);
        mTvUserBindPhone = findViewById(R.id.tv_user_bind_phone);

        mLlRealNameSystem = findViewById(R.id.ll_real_name_system);
        mTvRealNameSystem = findViewById(R.id.tv_real_name_system);
        mIvArrowRealNameSystem = findViewById(R.id.iv_arrow_real_name_system);

        LinearLayout mLLAccountCancel = findViewById(R.id.ll_account_cancel);
        LinearLayout mLLUserAgreement = findViewById(R.id.ll_user_agreement);
        LinearLayout mLLPrivacyAgreement = findViewById(R.id.ll_privacy_agreement);
        LinearLayout mLLModify = findViewById(R.id.ll_modify);
        Button btnLogout = findViewById(R.id.btn_logout);


        mLlBindPhone.setOnClickListener(this);
        mLLModify.setOnClickListener(this);
        mLLUserAgreement.setOnClickListener(this);
        mLLPrivacyAgreement.setOnClickListener(this);
        mLLAccountCancel.setOnClickListener(this);

        // The 20 radius is multiplied by the inherited density field, so a density of 3.0 gives a
        // 60 px corner radius on the white logout background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(20 * density);
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        btnLogout.setBackground(gradientDrawable);

        btnLogout.setOnClickListener(this);

        setData();
        init();
    }

    /**
     * Asks for the community stats of the session uid; a successful response only updates count,
     * and no text view is changed by it.
     */
    private void getCommunityUserData() {
        if (mViewModel != null) {
            mViewModel.getCommunityUserInfo(UserSession.getInstance().getUserInfo().getUid(), new DataCallback<CommunityUserVo>() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    showSuccess();
                    // Stops the pull-to-refresh spinner once the request ends; the isRefreshing
                    // check skips the call on the first load started from init, when no pull is in
                    // progress.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(CommunityUserVo data) {
                    // A null response is dropped silently, and one whose state is not OK shows its
                    // message as an error toast and leaves count unchanged.
                    if (data != null) {
                        if (data.isStateOK()) {
                            setCount(data.getData());
                        } else {
                            ToastUtil.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }
    /**
     * Entry views wired in init; myLike only shows count in a toast and opens no screen.
     */
    private TextView myLike,myCommnet,myQA;
    private View commentLayout;
    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Pulling down reruns only the stats request; the session-based profile fields are
        // refreshed only by setData.
        mSwipeRefreshLayout.setOnRefreshListener(() -> initData());

        scrollView = findViewById(R.id.scroll_view);
        mSwipeRefreshLayout.setScrollUpChild(scrollView);


        commentLayout = findViewById(R.id.comment_layout);
        // The comment block is shown only when AppConfig.centerShow is non-zero; it is read once
        // when the view is built.
        if (AppConfig.centerShow == 0) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
        }

        myCommnet = findViewById(R.id.my_comment);
        myQA = findViewById(R.id.my_qa);
        myLike = findViewById(R.id.my_like);
        myMessage = findViewById(R.id.my_message);


        // Every entry here that opens a screen first calls checkAuditLogin and does nothing when
        // it returns false.
        myMessage.setOnClickListener(v -> {
            if (checkAuditLogin()) {
                AopMessageMainFragment fragment = new AopMessageMainFragment();
                start(fragment);
            }
        });
        myLike.setOnClickListener(v -> {
            // count stays 0 until a successful stats response, so a tap before the fetch ends
            // shows the no-praise toast; with count 5 the toast text contains 5.
            if (count > 0) {
                ToastUtil.normal("被赞" + count + "次，真棒！");
            } else {
                ToastUtil.normal("暂未收到赞哦~");
            }
        });


        // Index 0 opens the comment tab and 1 the Q&A tab; AppConfig.centerModule 1 selects the
        // first center fragment, any other value the second.
        myCommnet.setOnClickListener(v->{
            if(!checkAuditLogin()) {
                return;
            }
            // Index 0 opens the comment tab; centerModule is also passed through so the opened
            // fragment receives the same setting.
            if(AppConfig.centerModule==1){
                start(AopMyCommentCenterFragment.newInstance(0,AppConfig.centerModule));
            }else {
                start(AopMyCommentCenterFragment2.newInstance(0,AppConfig.centerModule));
            }
        });
        myQA.setOnClickListener(v->{
            if(!checkAuditLogin()) {
                return;
            }
            if(AppConfig.centerModule==1){
                start(AopMyCommentCenterFragment.newInstance(1,AppConfig.centerModule));
            }else {
                start(AopMyCommentCenterFragment2.newInstance(1,AppConfig.centerModule));
            }
        });

        // The first fetch starts only after every listener and mSwipeRefreshLayout are set, so
        // onComplete finds the refresh layout in place.
        initData();
    }

    private void initData() {
        getCommunityUserData();
    }

    /**
     * Shows the session mobile, or the not-set text when it is empty, and keeps isSetBindViewPhone
     * in step with what is shown.
     */
    private void setBindPhone() {
        LhhUserInfoVo.DataBean data = UserSession.getInstance().getUserInfo();
        if (null != data) {
            String mobile = data.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                mTvUserBindPhone.setText(mobile);
                isSetBindViewPhone = true;
            } else {
                mTvUserBindPhone.setText("未设置");
                isSetBindViewPhone = false;
            }
        }
    }
    /**
     * Praise total copied from the last successful stats response; it keeps its previous value
     * when the response carries no community_stat.
     */
    private int count;

    private void setCount(CommunityUserVo.DataBean data) {
        if (data != null) {
            CommunityUserVo.CommunityStatBean community_stat = data.getCommunity_stat();
            if (community_stat != null) {
                count = community_stat.getBe_praised_count();
            }
        }

    }

    /**
     * Rereads the session into all three profile areas; called once from bindViews and again
     * whenever the bind-phone or certification screen returns.
     */
    private void setData() {
        setUserInfo();
        setBindPhone();
        setRealNameSystem();
    }

    /**
     * Certification counts as done only when both real name and id card are non-empty: the two
     * DateUtils-formatted values are joined with a comma, the arrow is hidden and the row's
     * listener removed so it cannot be opened again. Otherwise the row opens the certification
     * screen filled with whatever partial values exist, for example a name with an empty id card.
     */
    private void setRealNameSystem() {
        LhhUserInfoVo.DataBean userBean = UserSession.getInstance().getUserInfo();
        if (userBean != null) {
            String real_name = userBean.getReal_name();
            String idcard = userBean.getIdcard();
            if (!TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(idcard)) {
                String userName = DateUtils.formatRealName(real_name);
                String userId = DateUtils.formatIdCard(idcard);
                String certificationText = userName + "," + userId;
                mTvRealNameSystem.setText(certificationText);
                mIvArrowRealNameSystem.setVisibility(View.GONE);
                mLlRealNameSystem.setOnClickListener(null);

            } else {
                mTvRealNameSystem.setText("未设置");
                mIvArrowRealNameSystem.setVisibility(View.VISIBLE);
                mLlRealNameSystem.setOnClickListener(view -> {
                    startForResult(AuditCertificationFragment.newInstance(real_name, idcard), REQUEST_CODE_CERTIFICATION);
                });
            }
        }
    }

    /**
     * Returns early when the session has no user, leaving the avatar and names as the layout set
     * them.
     */
    private void setUserInfo() {
        LhhUserInfoVo.DataBean data = UserSession.getInstance().getUserInfo();
        if (null == data)
            return;
        com.bumptech.glide.BitmapTypeRequest requestBuilder = Glide.with(_mActivity).load(data.getUser_icon())
                .asBitmap();
        // Corner radius is density times 3, truncated to int: a density of 2.75 gives 8.25, so 8
        // px.
        requestBuilder.transform(new RoundedCornersTransformation(_mActivity, (int) (ScreenUtil.getDensity(_mActivity) * 3)));
        requestBuilder.placeholder(R.mipmap.ic_user_login);
        requestBuilder.into(mProfileImage);

        mTvUserNickname.setText(data.getUser_nickname());
        mTvUsername.setText(data.getUsername());
    }

    /**
     * Only the positive button logs out the session and then pops this fragment; the negative
     * button just closes the dialog and leaves the session as it was.
     */
    private void userLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle("提示");
        builder.setMessage("是否退出登录");
        builder.setPositiveButton("是", (dialog, which) -> {
            dialog.dismiss();
            UserSession.getInstance().logout();
            pop();
        });
        builder.setNegativeButton("否", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();

        initActionBackBarAndTitle("个人中心");
        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLine(View.GONE);
        setTitleColor(ContextCompat.getColor(_mActivity, R.color.white));

        bindViews();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account_cancel:
                /*账号注销*/
                AuditUserCancelFragment imApplicationFragment =
                        new AuditUserCancelFragment();
                start(imApplicationFragment);
                break;
            case R.id.ll_user_agreement:
                /*用户协议*/
                goUserAgreement();
                break;
            case R.id.ll_privacy_agreement:
                /*隐私协议*/
                goPrivacyAgreement();
                break;
            // Changing the password is refused with a warning toast until a phone number is bound.
            case R.id.ll_modify:
                /*修改密码*/
                if (isSetBindViewPhone) {
                    start(AuditModifyPasswordFragment.newInstance());
                } else {
                    ToastUtil.warning("您还未绑定手机号");
                }
                break;
            case R.id.btn_logout:
                userLogout();
                break;
            // Passes the current flag and the shown text, which is the not-set label when no
            // number is bound.
            case R.id.ll_bind_phone:
                /*绑定手机号*/
                startForResult(AuditBindPhoneFragment.newInstance(isSetBindViewPhone, mTvUserBindPhone.getText().toString()), REQUEST_CODE_BIND_PHONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BIND_PHONE || requestCode == REQUEST_CODE_CERTIFICATION) {
            setData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_user_1;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }
}
