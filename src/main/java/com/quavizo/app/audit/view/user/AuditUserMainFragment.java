/*
 * Personal center screen that fills avatar, nickname, username, bound phone and real-name rows
 * from the UserSession user. Every row click goes through one onClick switch keyed on view id. The
 * bind-phone and certification screens are started for a result. When either returns, setData
 * re-reads the session and redraws all three sections. setBindPhone also sets the
 * isSetBindViewPhone flag, which decides whether the password-change row opens its screen. Logout
 * asks for confirmation first.
 */
package com.quavizo.app.audit.view.user;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtil;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.glide.RoundedCornersTransformation;
import com.quavizo.app.utils.DateUtils;

public class AuditUserMainFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout mLlContentLayout;
    private AppCompatImageView mProfileImage;
    private LinearLayout mLlLayoutLogin;
    private TextView mTvUserNickname;
    private TextView mTvUsername;
    private TextView mTvBindPhone;
    private LinearLayout mLlLayoutLoginBanner;
    private LinearLayout mLlBindPhone;
    private TextView mTvUserBindPhone;
    private LinearLayout ll_account_cancel;
    private LinearLayout mLlUserAgreement;
    private LinearLayout mLlPrivacyAgreement;
    private LinearLayout mLlModify;
    private Button mBtnLogout;
    /**
     * Set only by setBindPhone: true for a non-empty mobile, false for an empty one. It is left as
     * it was when the session has no user.
     */
    private boolean isSetBindViewPhone = false;

    private LinearLayout mLlRealNameSystem;
    private TextView mTvRealNameSystem;
    private ImageView mIvArrowRealNameSystem;

    /**
     * Both request codes are checked in onFragmentResult; they only need to differ from each
     * other.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 2001;
    private static final int REQUEST_CODE_CERTIFICATION = 2002;

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_user_main;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("个人中心");
        setActionBackBar(R.mipmap.ic_actionbar_back_white);
        setTitleBottomLine(View.GONE);
        setTitleColor(ContextCompat.getColor(_mActivity,R.color.white));
        bindViews();
    }

    private void bindViews(){
        this.mLlContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        this.mProfileImage = (AppCompatImageView) findViewById(R.id.profile_image);
        this.mLlLayoutLogin = (LinearLayout) findViewById(R.id.ll_layout_login);
        this.mTvUserNickname = (TextView) findViewById(R.id.tv_user_nickname);
        this.mTvUsername = (TextView) findViewById(R.id.tv_username);
        this.mTvBindPhone = (TextView) findViewById(R.id.tv_bind_phone);
        this.mLlLayoutLoginBanner = (LinearLayout) findViewById(R.id.ll_layout_login_banner);
        this.mLlBindPhone = (LinearLayout) findViewById(R.id.ll_bind_phone);
        this.mTvUserBindPhone = (TextView) findViewById(R.id.tv_user_bind_phone);
        this.mLlRealNameSystem = (LinearLayout) findViewById(R.id.ll_real_name_system);
        this.mTvRealNameSystem = (TextView) findViewById(R.id.tv_real_name_system);
        this.mIvArrowRealNameSystem = (ImageView) findViewById(R.id.iv_arrow_real_name_system);
        this.ll_account_cancel = (LinearLayout) findViewById(R.id.ll_account_cancel);
        this.mLlUserAgreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
        this.mLlPrivacyAgreement = (LinearLayout) findViewById(R.id.ll_privacy_agreement);
        this.mLlModify = (LinearLayout) findViewById(R.id.ll_modify);
        this.mBtnLogout = (Button) findViewById(R.id.btn_logout);

        mLlBindPhone.setOnClickListener(this);
        mLlModify.setOnClickListener(this);
        mLlUserAgreement.setOnClickListener(this);
        mLlPrivacyAgreement.setOnClickListener(this);
        ll_account_cancel.setOnClickListener(this);

        GradientDrawable gd_bg = new GradientDrawable();
        // The radius is 20 times the base class's density field, for example 60 px when density is
        // 3.
        gd_bg.setCornerRadius(20 * density);
        gd_bg.setColor(Color.parseColor("#FFFFFF"));
        mBtnLogout.setBackground(gd_bg);

        // Same radius and white fill as the logout button, so the login banner and the button
        // share one rounded-card look.
        GradientDrawable gd_loginbanner_bg = new GradientDrawable();
        gd_loginbanner_bg.setCornerRadius(20 * density);
        gd_loginbanner_bg.setColor(ContextCompat.getColor(_mActivity,R.color.white));
        mLlLayoutLoginBanner.setBackground(gd_loginbanner_bg);

        mBtnLogout.setOnClickListener(this);

        setData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_bind_phone:
                // Passes the text of mTvBindPhone, which carries the "绑定手机：" prefix from
                // setUserInfo. With no mobile, the argument is "绑定手机：未绑定".
                startForResult(AuditBindPhoneFragment.newInstance(isSetBindViewPhone,mTvBindPhone.getText().toString()),REQUEST_CODE_BIND_PHONE);
                break;
            case R.id.ll_modify://修改密码
                // The flag comes from the last setData pass, so it reflects the session at the
                // time of that refresh.
                if (isSetBindViewPhone){
                    start(AuditModifyPasswordFragment.newInstance());
                }else {
                    ToastUtil.warning("您还未绑定手机号");
                }
                break;
            case R.id.ll_privacy_agreement://隐私协议
                goPrivacyAgreement();
                break;
            case R.id.ll_user_agreement://用户协议
                goUserAgreement();
                break;
            case R.id.btn_logout://退出登录
                userLogout();
                break;
            case R.id.ll_account_cancel:
                start(new AuditUserCancelFragment());
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BIND_PHONE
                || requestCode == REQUEST_CODE_CERTIFICATION) {
            setData();
        }
    }

    /**
     * setBindPhone must run for isSetBindViewPhone to be current. setRealNameSystem also rebinds
     * that row's click handler on each call.
     */
    private void setData() {
        setUserInfo();
        setBindPhone();
        setRealNameSystem();
    }

    private void setUserInfo() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        // Without a session user the method returns early, so views keep whatever a previous pass
        // showed.
        if (userInfo == null) {
            return;
        }
        //头像
        Glide.with(_mActivity)
                .load(userInfo.getUser_icon())
                .asBitmap()
                .transform(new RoundedCornersTransformation(_mActivity, (int) (3 * ScreenUtil.getDensity(_mActivity))))
                .placeholder(R.mipmap.ic_user_login)
                .into(mProfileImage);

        //昵称
        mTvUserNickname.setText("昵称：" + userInfo.getUser_nickname());
        //用户名
        mTvUsername.setText("用户名：" + userInfo.getUsername());
        //绑定手机号
        String mobile = userInfo.getMobile();
        // TextUtils.isEmpty treats both null and "" as no mobile.
        if (TextUtils.isEmpty(mobile)) {
            mobile = "未绑定";
        }
        mTvBindPhone.setText("绑定手机：" + mobile);
    }

    private void setBindPhone() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String mobile = userInfo.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                mTvUserBindPhone.setText(mobile);
                isSetBindViewPhone = true;
            } else {
                mTvUserBindPhone.setText("未设置");
                isSetBindViewPhone = false;
            }
        }
    }

    private void setRealNameSystem() {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            String real_name = userInfo.getReal_name();
            String idcard = userInfo.getIdcard();
            // Both values must be non-empty to count as certified. If either is missing, the row
            // offers certification instead.
            if (!TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(idcard)) {
                String showName = DateUtils.formatRealName(real_name);
                String showIdCard = DateUtils.formatIdCard(idcard);
                String display = showName + "," + showIdCard;
                mTvRealNameSystem.setText(display);

                mIvArrowRealNameSystem.setVisibility(View.GONE);
                // Removes any listener left from an earlier pass, so a row refreshed after
                // certification no longer opens the certification screen.
                mLlRealNameSystem.setOnClickListener(null);
            } else {
                mTvRealNameSystem.setText("未设置");

                mIvArrowRealNameSystem.setVisibility(View.VISIBLE);
                // Passes the current values, one of which may be empty or null, so the
                // certification screen receives whatever part is already stored.
                mLlRealNameSystem.setOnClickListener(v ->
                        startForResult(AuditCertificationFragment.newInstance(real_name, idcard), REQUEST_CODE_CERTIFICATION)
                );
            }
        }
    }

    /**
     * Only the positive button logs out and pops this fragment; the negative one just closes the
     * dialog.
     */
    private void userLogout() {
        new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    UserSession.getInstance().logout();
                    pop();
                })
                .setNegativeButton("否", (dialogInterface, i) -> dialogInterface.dismiss())
                .create()
                .show();
    }
}
