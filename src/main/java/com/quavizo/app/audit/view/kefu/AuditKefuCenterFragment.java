/*
 * Shows a customer service screen whose contact rows and buttons are filled from a single request
 * to the view model. initView binds the views, then getKefuInfoData fetches the data. A
 * successful, OK-state response goes to setViewValue. That method stores the data in kefuInfoBean,
 * fills the text, hides the QQ group and phone rows when they have no value, and installs the
 * click listeners. The listeners read kefuInfoBean at click time and hand off to another app
 * through an intent, to the phone helper or to the clipboard.
 */
package com.quavizo.app.audit.view.kefu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.kefu.KefuInfoVo;
import com.quavizo.app.audit.vm.kefu.KefuCenterViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.util.device.PhoneUtil;
import com.quavizo.app.utils.DateUtils;

public class AuditKefuCenterFragment extends BaseFragment<KefuCenterViewModel> {

    private ScrollView mLlContentLayout;
    private TextView mTvFanliQq;
    private TextView mTvQqGroup;
    private TextView mTvTelephone;
    private TextView mTvEmail;
    private Button mBtnFanliQq;
    private Button mBtnGameQqGroup;
    private Button mBtnGameQqPhone;
    private Button mBtnCopyEmail;
    private LinearLayout mLlBtGameKefu;
    private LinearLayout mLlTag1;
    private LinearLayout mLlKefuTagPhone;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_kefu_center;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("客服中心");
        // Views are bound before the request starts, so setViewValue finds them in place.
        bindView();
        getKefuInfoData();
    }

    private void bindView() {
        mLlContentLayout = findViewById(R.id.ll_content_layout);
        mLlBtGameKefu = findViewById(R.id.ll_bt_game_kefu);
        mTvFanliQq = findViewById(R.id.tv_fanli_qq);
        mBtnFanliQq = findViewById(R.id.btn_fanli_qq);
        mLlTag1 = findViewById(R.id.ll_tag_1);
        mTvQqGroup = findViewById(R.id.tv_qq_group);
        mBtnGameQqGroup = findViewById(R.id.btn_game_qq_group);
        mLlKefuTagPhone = findViewById(R.id.ll_kefu_tag_phone);
        mTvTelephone = findViewById(R.id.tv_telephone);
        mBtnGameQqPhone = findViewById(R.id.btn_game_qq_phone);
        mTvEmail = findViewById(R.id.tv_email);
        mBtnCopyEmail = findViewById(R.id.btn_copy_email);
    }

    /**
     * The last data passed to setViewValue. The click listeners read it when clicked, and it stays
     * null until a response is applied.
     */
    KefuInfoVo.DataBean kefuInfoBean;

    private void getKefuInfoData() {
        if (mViewModel != null) {
            mViewModel.loadKefuCenter(new DataCallback<KefuInfoVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    showSuccess();
                }

                @Override
                public void onSuccess(KefuInfoVo data) {
                    // Null data, a non-OK state or a null data bean leave the views as laid out.
                    if (data != null && data.isStateOK()) {
                        KefuInfoVo.DataBean dataBean = data.getData();
                        if (dataBean != null) {
                            setViewValue(dataBean);
                        }
                    }
                }
            });
        }
    }

    private void setViewValue(KefuInfoVo.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        kefuInfoBean = dataBean;
        // Without the lhh_kf block, the QQ number, the group row and the group text are left
        // untouched.
        if (dataBean.getLhh_kf() != null) {
            mTvFanliQq.setText(dataBean.getLhh_kf().getQq_num());
            // An empty group number hides the group row. Otherwise the row is shown with the
            // number.
            if (TextUtils.isEmpty(dataBean.getLhh_kf().getQq_qun())) {
                mLlTag1.setVisibility(View.GONE);
            } else {
                mLlTag1.setVisibility(View.VISIBLE);
                mTvQqGroup.setText(dataBean.getLhh_kf().getQq_qun());
            }
        }

        // The phone row appears only when the phone number is non-empty.
        if (!TextUtils.isEmpty(dataBean.getKefu_phone())) {
            mLlKefuTagPhone.setVisibility(View.VISIBLE);
            mTvTelephone.setText(dataBean.getKefu_phone());
        } else {
            mLlKefuTagPhone.setVisibility(View.GONE);
        }
        mTvEmail.setText(dataBean.getTs_email());

        // When is_yinxiao is 1, the button opens yinxiao_url in a browser. Any other value opens a
        // chat with qq_num.
        mBtnFanliQq.setOnClickListener(v -> {
            if (kefuInfoBean != null && kefuInfoBean.getLhh_kf() != null) {
                if (kefuInfoBean.getLhh_kf().getIs_yinxiao() == 1) {
                    toBrowser(kefuInfoBean.getLhh_kf().getYinxiao_url());
                } else {
                    openQQChat(kefuInfoBean.getLhh_kf().getQq_num());
                }
            }
        });

        mBtnGameQqGroup.setOnClickListener(v -> {
            if (kefuInfoBean != null && kefuInfoBean.getLhh_kf() != null) {
                joinQQGroup(kefuInfoBean.getLhh_kf().getQq_qun_key());
            }
        });

        mBtnGameQqPhone.setOnClickListener(v -> {
            // Calls only when the device reports a phone feature and PhoneUtil allows calling.
            // Otherwise, or if the call throws, a toast is shown instead.
            if (PhoneUtil.hasPhoneFeature(_mActivity)
                    && PhoneUtil.canCall(_mActivity)) {
                try {
                    PhoneUtil.callPhone(_mActivity, kefuInfoBean.getKefu_phone());
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("当前设备不支持通话");
                }
            } else {
                showToast("当前设备不支持通话");
            }
        });

        mBtnCopyEmail.setOnClickListener(v -> {
            // The toast appears only when copyToClipboard reports success.
            if (DateUtils.copyToClipboard(_mActivity, kefuInfoBean.getTs_email())) {
                showToast("复制成功");
            }
        });
    }

    private void openQQChat(String qq_num) {
        try {
            // The QQ number is appended to the chat URI as given, without encoding.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq_num;
            Intent intent = new Intent("android.intent.action.VIEW", Uri
                    .parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    private void joinQQGroup(String key) {
        Intent intent = new Intent();
        // The group key is appended as given to the end of a query string that is already
        // URL-encoded inside the URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    private void toBrowser(String browserUrl) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW"); // 调系统的网络软件
        Uri content_url = Uri.parse(browserUrl);
        intent.setData(content_url);
        // Uses the fragment's own startActivity, while the other helpers go through _mActivity.
        startActivity(intent);
    }

    private void showToast(String msg) {
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
