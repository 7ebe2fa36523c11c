/*
 * Customer-service screen. initView sets the title, binds the views and asks the view model for
 * KefuInfoVo. A valid response goes to setViewValue, which fills in the QQ-group row and the email
 * text. It also wires three buttons: the online-service button opens the Unicorn service activity,
 * the group button launches QQ's join-group URI, and the email button copies the email to the
 * clipboard. The click handlers read kefuInfoBean, which setViewValue stores before it attaches
 * them. When QQ is missing or too old, the launch exception is caught and a toast is shown.
 */
package com.quavizo.app.aprajna.view.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.yqsy.yuanqi.R;
import com.quavizo.app.audit.data.model.kefu.KefuInfoVo;
import com.quavizo.app.audit.vm.kefu.KefuCenterViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.utils.DateUtils;

public class AopKefuCenterFragment extends BaseFragment<KefuCenterViewModel> {
    private TextView mTvFanliQq;
    private Button mBtnFanliQq;
    private LinearLayout mLlTag1;
    private TextView mTvQqGroup;
    private Button mBtnGameQqGroup;
    private TextView mTvEmail;
    private Button mBtnCopyEmail;

    /**
     * Holds the most recent data passed to setViewValue. It is assigned before the click listeners
     * exist, so it is non-null whenever they fire.
     */
    KefuInfoVo.DataBean kefuInfoBean;

    private void bindView() {
        mTvFanliQq = findViewById(R.id.tv_fanli_qq);
        mBtnFanliQq = findViewById(R.id.btn_fanli_qq);
        mLlTag1 = findViewById(R.id.ll_tag_1);
        mTvQqGroup = findViewById(R.id.tv_qq_group);
        mBtnGameQqGroup = findViewById(R.id.btn_game_qq_group);
        mTvEmail = findViewById(R.id.tv_email);
        mBtnCopyEmail = findViewById(R.id.btn_copy_email);
    }

    private void getKefuInfoData() {
        // Without a view model nothing is requested and the state view is not switched.
        if (null != mViewModel) {
            mViewModel.loadKefuCenter(new DataCallback<KefuInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // showSuccess is placed in onAfter, not in onSuccess, so it does not depend on
                    // the data check below.
                    showSuccess();
                }

                @Override
                public void onSuccess(KefuInfoVo data) {
                    // The state flag and both the outer and inner objects must be valid. Otherwise
                    // the views keep their layout defaults.
                    if (null != data && data.isStateOK() && null != data.getData()) {
                        setViewValue(data.getData());
                    }
                }
            });
        }
    }

    /**
     * 发起手Q客户端申请加群流程
     *
     * @param key 由官网生成的key
     */
    private void joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the k parameter inside a URL that is already
        // percent-encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // If no installed app handles the scheme, startActivity throws, and the catch below
            // turns that into a toast.
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    private void openQQChat(String QQ) {
        try {
            // The QQ number is appended to the uin parameter as given, without encoding.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
            //跳转到临时会话页面
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("android.intent.action.VIEW");
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            showToast("未安装手Q或安装的版本不支持");
        }
    }

    private void setViewValue(KefuInfoVo.DataBean data) {
        if (null == data) return;

        kefuInfoBean = data;

        // When lhh_kf is absent, the group row and the text above it keep whatever they showed
        // before.
        if (null != data.getLhh_kf()) {

            mTvFanliQq.setText("");
            // TextUtils.isEmpty treats null as empty, so the group row is hidden when the group
            // number is either null or "".
            if (TextUtils.isEmpty(data.getLhh_kf().getQq_qun())) {
                mLlTag1.setVisibility(View.GONE);
            } else {
                mLlTag1.setVisibility(View.VISIBLE);

                mTvQqGroup.setText(data.getLhh_kf().getQq_qun());
            }
        }

        mTvEmail.setText(data.getTs_email());

        // This button opens the Unicorn online-service activity with a fixed title and source, not
        // a QQ chat.
        mBtnFanliQq.setOnClickListener(v -> {
            ConsultSource consultSource = new ConsultSource("在线客服", "在线客服", "");

            Unicorn.openServiceActivity(activity, "在线客服",consultSource);
        });
        // The button does nothing unless getLhh_kf() was present in the data.
        mBtnGameQqGroup.setOnClickListener(v -> {
            if (null != kefuInfoBean.getLhh_kf()) {
                joinQQGroup(kefuInfoBean.getLhh_kf().getQq_qun_key());
            }
        });

        mBtnCopyEmail.setOnClickListener(v -> {
            // The toast appears only when copyToClipboard returns true. A false result gives no
            // feedback.
            if (DateUtils.copyToClipboard(_mActivity, kefuInfoBean.getTs_email())) {
                showToast("复制成功");
            }
        });
    }


    private void showToast(String msg) {
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    private void toBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //修改iconBack 和 title
        initActionBackBarAndTitle("客服中心");

        // bindView must run before the request, because setViewValue writes to the bound views.
        bindView();
        getKefuInfoData();
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aop_kefu_center;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
