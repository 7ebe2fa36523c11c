/*
 * Shows one game item for purchase, lets the user pick a payment method, and runs the buy flow
 * through the view model. initView copies the item details from the argument bundle, binds the
 * views, fills them, and preselects Alipay (pay type 1); tapping the WeChat row switches to pay
 * type 3. The confirm button first checks the session user for a real name and id card, then
 * requests a payment order. For pay type "1" the returned pay string goes to AlipayHelper. Success
 * sets RESULT_OK and pops the fragment; failure or cancel cancels the stored trade number.
 */
package com.quavizo.app.audit.view.transaction.buy;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.log.core.Logger;

import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.view.user.AuditCertificationFragment;
import com.quavizo.app.audit.vm.transaction.AuditTransactionViewModel;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.transaction.PayBeanVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.callback.PayCallback;
import com.quavizo.app.core.pay.alipay.AlipayHelper;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.session.UserSession;
import com.quavizo.app.glide.GlideUtils;

public class AuditTransactionBuyFragment extends BaseFragment<AuditTransactionViewModel> implements View.OnClickListener {

    /**
     * Item details copied from the argument bundle in initView; they stay null (buyAgain 0) when
     * no arguments were set.
     */
    private String gid;
    private String good_pic;
    private String good_title;
    private String gamename;
    private String good_price;
    private String gameid;
    private String game_type;
    private int buyAgain;

    private ImageView mIvTransactionImage;
    private TextView mTvTransactionTitle;
    private TextView mTvTransactionGameName;
    private TextView mTvTransactionPrice;
    private LinearLayout mLlTransactionPayWayAlipay;
    private LinearLayout mLlTransactionPayWayWechat;
    private ImageView mIvSelectAlipay;
    private ImageView mIvSelectWechat;
    private Button mBtnConfirmPay;
    private TextView mTvPriceWechat;
    private TextView mTvPriceAlipay;
    private TextView mTvTips;
    /**
     * Set to true after a successful payment or after an order cancel is requested.
     */
    private boolean isAnyDataChange = false;

    /**
     * Same as the full overload, with buyAgain fixed at 0.
     */
    public static AuditTransactionBuyFragment newInstance(String gid, String good_pic, String good_title, String gamename, String good_price, String gameid, String game_type) {
        return newInstance(gid, good_pic, good_title, gamename, good_price, gameid, game_type, 0);
    }

    public static AuditTransactionBuyFragment newInstance(String gid, String good_pic, String good_title, String gamename, String good_price, String gameid, String game_type, int buyAgain) {
        AuditTransactionBuyFragment fragment = new AuditTransactionBuyFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in initView.
        bundle.putString("gid", gid);
        bundle.putString("good_pic", good_pic);
        bundle.putString("good_title", good_title);
        bundle.putString("gamename", gamename);
        bundle.putString("good_price", good_price);
        bundle.putString("gameid", gameid);
        bundle.putString("game_type", game_type);
        bundle.putInt("buyAgain", buyAgain);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Fields are filled before setGoodInfo runs, because it writes them into the views.
        if (getArguments() != null) {
            gid = getArguments().getString("gid");
            good_pic = getArguments().getString("good_pic");
            good_title = getArguments().getString("good_title");
            gamename = getArguments().getString("gamename");
            good_price = getArguments().getString("good_price");
            gameid = getArguments().getString("gameid");
            game_type = getArguments().getString("game_type");
            buyAgain = getArguments().getInt("buyAgain");
        }
        super.initView(savedInstanceState);

        initActionBackBarAndTitle("购买商品");
        showSuccess();

        // bindViews must come first: setGoodInfo writes into the bound views and calls onClick on
        // the Alipay row.
        bindViews();
        setGoodInfo();
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_audit_transaction_buy;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }


    private void bindViews() {
        mIvTransactionImage = findViewById(R.id.iv_transaction_image);
        mTvTransactionTitle = findViewById(R.id.tv_transaction_title);
        mTvTransactionGameName = findViewById(R.id.tv_transaction_game_name);
        mTvTransactionPrice = findViewById(R.id.tv_transaction_price);
        mLlTransactionPayWayAlipay = findViewById(R.id.ll_transaction_pay_way_alipay);
        mTvPriceAlipay = findViewById(R.id.tv_price_alipay);
        mIvSelectAlipay = findViewById(R.id.iv_select_alipay);
        mLlTransactionPayWayWechat = findViewById(R.id.ll_transaction_pay_way_wechat);
        mTvPriceWechat = findViewById(R.id.tv_price_wechat);
        mIvSelectWechat = findViewById(R.id.iv_select_wechat);
        mTvTips = findViewById(R.id.tv_tips);
        mBtnConfirmPay = findViewById(R.id.btn_confirm_pay);

        setLayoutViews();
        setListeners();

        // The tip string resource is parsed as HTML, so its markup renders as styled text.
        mTvTips.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.string_transaction_pay_tips)));

    }

    private void setGoodInfo() {
        GlideUtils.loadRoundedImage(_mActivity, good_pic, mIvTransactionImage, R.mipmap.ic_placeholder);
        mTvTransactionGameName.setText(gamename);
        mTvTransactionTitle.setText(good_title);
        mTvTransactionPrice.setText(good_price);
        // Both payment rows show the negated price, for example "12.00" becomes "-12.00". onClick
        // keeps only the selected row's label visible.
        mTvPriceWechat.setText("-" + good_price);
        mTvPriceAlipay.setText("-" + good_price);

        // Simulates a tap on the Alipay row, so Alipay starts selected with pay_type 1 and the
        // matching label and icons.
        onClick(mLlTransactionPayWayAlipay);
    }

    private void setLayoutViews() {

        GradientDrawable gradientDrawable = new GradientDrawable();
        // Radius is 16 scaled by density and the stroke is half a unit. For example, density 3
        // gives a 48 px radius and (int) 1.5 = 1 px stroke.
        gradientDrawable.setCornerRadius(16 * density);
        gradientDrawable.setStroke((int) (0.5 * density), ContextCompat.getColor(_mActivity, R.color.color_eeeeee));
        mTvTransactionGameName.setBackground(gradientDrawable);

    }

    private void setListeners() {
        mLlTransactionPayWayAlipay.setOnClickListener(this);
        mLlTransactionPayWayWechat.setOnClickListener(this);
        mBtnConfirmPay.setOnClickListener(this);
    }

    /**
     * Selected payment method: 1 for Alipay, 3 for WeChat. It is sent to requestPayment and
     * compared as a string in doPay.
     */
    private int pay_type = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_transaction_pay_way_alipay:
                mTvPriceAlipay.setVisibility(View.VISIBLE);
                mTvPriceWechat.setVisibility(View.GONE);
                mIvSelectAlipay.setImageResource(R.mipmap.ic_transaction_pay_select);
                mIvSelectWechat.setImageResource(R.mipmap.ic_transaction_pay_normal);
                pay_type = 1;
                break;
            case R.id.ll_transaction_pay_way_wechat:
                mTvPriceAlipay.setVisibility(View.GONE);
                mTvPriceWechat.setVisibility(View.VISIBLE);
                mIvSelectAlipay.setImageResource(R.mipmap.ic_transaction_pay_normal);
                mIvSelectWechat.setImageResource(R.mipmap.ic_transaction_pay_select);
                pay_type = 3;
                break;
            case R.id.btn_confirm_pay:
                // A pay type of 0 gets a warning and no request is sent.
                if (pay_type == 0) {
                    ToastUtil.showWarning("请选择正确的支付方式");
                    return;
                }
                actionBuyTradeGood(pay_type);
                break;
            default:
                break;
        }
    }

    /**
     * Checks identity first. Only then asks the view model for a payment order, whose result is
     * handed to doPay with the same pay type.
     */
    private void actionBuyTradeGood(final int payType) {
        LhhUserInfoVo.DataBean userInfo = UserSession.getInstance().getUserInfo();
        String real_name = "";
        String idcard = "";
        if (userInfo != null) {
            real_name = userInfo.getReal_name();
            idcard = userInfo.getIdcard();
        }

        // Buying requires a verified real name and id card
        if (TextUtils.isEmpty(real_name) || TextUtils.isEmpty(idcard)) {
            // Opens certification prefilled with whatever values exist and stops; the user must
            // tap confirm again afterwards.
            start(AuditCertificationFragment.newInstance(real_name, idcard));
            return;
        }

        // Without a view model nothing is requested and nothing is shown.
        if (mViewModel != null) {
            mViewModel.requestPayment(gid, payType, new DataCallback<PayBeanVo>() {
                @Override
                public void onData(PayBeanVo data) {
                    // payType is turned into a string so it matches the "1" case in doPay.
                    doPay(String.valueOf(payType), data);
                }
            });
        }
    }

    /**
     * Trade number of the latest Alipay order, kept so that a failed or cancelled payment can
     * cancel that order.
     */
    private String aliOutTradeNo;
    private void doPay(String payWay, PayBeanVo data) {
        // A non-OK state or a missing data body shows the server message instead of paying.
        if (data.isStateOK() && data.getData() != null) {
            PayInfoVo.DataBean payBean = data.getData();
            switch (payWay) {
                case "1":
                    // Stored before launching Alipay because the fail and cancel callbacks read
                    // it.
                    aliOutTradeNo = payBean.getOut_trade_no();
                    AlipayHelper.getInstance().pay(_mActivity, payBean.getPay_str(), new PayCallback() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.showSuccess("支付成功");
                            onAlipaySuccess();
                        }

                        @Override
                        public void onFail(String resultStatus) {
                            Logger.log("resultStatus:" + resultStatus);
                            ToastUtil.showError("支付失败");
                            onAlipayFail();
                        }

                        @Override
                        public void onCancel() {
                            ToastUtil.showError("支付取消");
                            // Cancel is treated like a failure, so the order is cancelled here
                            // too.
                            onAlipayFail();
                        }
                    });
                    break;
            }
        } else {
            ToastUtil.showMessage(data.getMsg());
        }
    }

    private void onAlipaySuccess() {
        isAnyDataChange = true;
        Toast.makeText(App.getInstance(), "支付成功", Toast.LENGTH_SHORT).show();
        // The result is set before pop so the previous fragment receives RESULT_OK.
        setFragmentResult(RESULT_OK, null);
        pop();
    }

    private void onAlipayFail() {
        Toast.makeText(App.getInstance(), "支付失败", Toast.LENGTH_SHORT).show();
        // Uses the trade number stored in doPay to cancel the unpaid order.
        buyingGoodCancelAction(aliOutTradeNo);
    }

    private void buyingGoodCancelAction(String tradeNo) {
        isAnyDataChange = true;
        // Without a view model the cancel request is skipped, but isAnyDataChange is still set.
        if (mViewModel != null) {
            mViewModel.cancelOrder(tradeNo);
        }
    }
}
