/*
 * Shows a wallet top-up screen where the user picks a preset coin amount or types one, chooses
 * WeChat or Alipay, and pays. The field amount holds the chosen value and paytype holds the
 * channel; the grid click, the edit box focus and text listeners, and the radio group keep them in
 * step. A recharge click checks the amount, passes the real-name gate in checkReal, and asks the
 * view model for an order through doRecharge. doPay then hands the order data to the matching
 * payment helper. Alipay results return through a PayCallback and WeChat results as an EventBus
 * message in onEvent; on success the input is cleared and the user reloaded.
 */
package com.quavizo.app.core.view.user;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.adapter.CoinSelectAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.constant.ReleaseMode;
import com.quavizo.app.constant.ServerEndpoint;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.callback.PayCallback;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.core.event.model.WxPayResult;
import com.quavizo.app.core.pay.BaseWxPayReceiver;
import com.quavizo.app.core.pay.alipay.AlipayHelper;
import com.quavizo.app.core.view.currency.CurrencyMainFragment;
import com.quavizo.app.core.vm.user.TopUpViewModel;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.wechat.WeChatPayHelper;
import com.quavizo.app.utils.sp.SpHelper;

import java.util.Arrays;

import common.log.core.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 充值页
 */
public class TopUpFragment extends BaseFragment<TopUpViewModel> implements View.OnClickListener {

    /**
     * Wrapper around the custom amount box; setPtbEditBackground redraws its background to show
     * focus.
     */
    private LinearLayout mLlEtAmount;

    /*控件*/
    private TextView mTvAccount;
    private TextView mTvPtbCount;
    private RecyclerView mRecyclerViewCoin;
    private EditText mEtPtbCount;
    private RadioGroup mRgRecharge;
    private RadioButton mTabWechatRecharge;
    private RadioButton mTabAlipayRecharge;

    private TextView actionView;

    /*充值金额*/
    private String amount;
    /*充值方式*/
    private int paytype;

    /*充值类型值*/
    private static final int TOP_UP_TYPE_ALIPAY = 3;
    /**
     * Both values are sent to the server as decimal strings, 3 for Alipay and 5 for WeChat, and
     * doPay compares paytype against them to choose the payment helper.
     */
    private static final int TOP_UP_TYPE_WECHAT = 5;

    /**
     * Stays null until initList runs, which is why the focus listener checks it before clearing
     * the selection.
     */
    private CoinSelectAdapter coinsAdapter;

    private Button mBtnRecharge;
    private View mViewSpace;

    public static TopUpFragment newInstance() {
        Bundle args = new Bundle();
        TopUpFragment fragment = new TopUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * After a re-login, the account name and coin balance labels are refilled from UserManager.
     */
    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        setUserGold();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_up;
    }

    @Override
    public int getContentResId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        showSuccess();
        initActionBackBarAndTitle("钱包充值");
        // Views are bound before refreshUser asks the view model to load.
        bindView();
        refreshUser();
    }

    private void bindView(){

        // initViews must run first, because initList and the radio listener below use the views it
        // looks up.
        initViews();
        initList();

        // Only the two tab ids change paytype; any other id leaves it as it was.
        mRgRecharge.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i){
                case R.id.tab_alipay_recharge:
                    paytype = TOP_UP_TYPE_ALIPAY;
                    break;
                case R.id.tab_wechat_recharge:
                    paytype = TOP_UP_TYPE_WECHAT;
                    break;
            }
        });

        // When ReleaseMode is off, the WeChat tab and its spacer are removed from the layout, so
        // Alipay is the only choice.
        if (ReleaseMode.isEnabled()){
            mTabWechatRecharge.setVisibility(View.VISIBLE);
            mViewSpace.setVisibility(View.VISIBLE);
        }else {
            mTabWechatRecharge.setVisibility(View.GONE);
            mViewSpace.setVisibility(View.GONE);
        }

        // Checking after the listener is attached makes it fire, so paytype starts as WeChat, or
        // Alipay while the WeChat tab is hidden; checking earlier would leave paytype at 0 and
        // doPay would start no payment.
        mRgRecharge.check(ReleaseMode.isEnabled() ? R.id.tab_wechat_recharge : R.id.tab_alipay_recharge);
    }


    private void initViews(){
        actionView = findViewById(R.id.action_text);
        actionView.setVisibility(View.VISIBLE);
        actionView.setText("充值明细");
        actionView.setBackgroundResource(R.drawable.shape_stroke_btn);
        actionView.setTextColor(ResourceUtils.getColor(R.color.color_9b9b9b));
        // The action text opens CurrencyMainFragment as the recharge history entry.
        actionView.setOnClickListener(view -> startFragment(new CurrencyMainFragment()));


        mTvAccount = findViewById(R.id.tv_account);
        mTvPtbCount = findViewById(R.id.tv_ptb_count);
        mRecyclerViewCoin = findViewById(R.id.recyclerView_coin);
        mLlEtAmount = findViewById(R.id.ll_et_amount);
        mEtPtbCount = findViewById(R.id.et_ptb_count);
        mRgRecharge = findViewById(R.id.rg_recharge);
        mTabWechatRecharge = findViewById(R.id.tab_wechat_recharge);
        mTabAlipayRecharge = findViewById(R.id.tab_alipay_recharge);
        mBtnRecharge = findViewById(R.id.btn_recharge);
        mViewSpace = findViewById(R.id.view_space);

        // Must follow the lookups above, since it writes to mTvAccount and mTvPtbCount.
        setUserGold();

        // Focusing the box drops the preset choice, so a typed value and a selected grid item are
        // not both active; losing focus only restyles the border.
        mEtPtbCount.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && coinsAdapter != null){
                amount = "";
                coinsAdapter.clearSelection();
            }
            setPtbEditBackground(hasFocus);
        });

        // Draws the unfocused border once, so the box is styled before any focus change.
        setPtbEditBackground(false);
        mEtPtbCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box also clears amount, so once focus has dropped the preset, a
                // cleared box leaves nothing to submit and onClick warns.
                if (TextUtils.isEmpty(mEtPtbCount.getText().toString().trim())){
                    amount = "";
                }
            }
        });
        mBtnRecharge.setOnClickListener(this);
    }

    /**
     * Builds a new white drawable on each call, with 5 dp corners and a 1 dp stroke in
     * color_ff8f19 when focused or color_eeeeee otherwise; at density 3 that gives a 15 px radius
     * and a 3 px stroke.
     */
    private void setPtbEditBackground(boolean focus){
        if (mLlEtAmount != null){
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(5 * density);
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity,R.color.white));
            if (focus){
                gradientDrawable.setStroke((int) (1 * density),ContextCompat.getColor(_mActivity,R.color.color_ff8f19));
            }else{
                gradientDrawable.setStroke((int) (1 * density),ContextCompat.getColor(_mActivity,R.color.color_eeeeee));
            }
            mLlEtAmount.setBackground(gradientDrawable);
        }
    }


    private void initList(){
        // Lays out the coin_list entries in three columns.
        GridLayoutManager manager = new GridLayoutManager(_mActivity,3);
        mRecyclerViewCoin.setLayoutManager(manager);

        String[] coins = getActivity().getResources().getStringArray(R.array.coin_list);

        coinsAdapter = new CoinSelectAdapter(getActivity(), Arrays.asList(coins));

        mRecyclerViewCoin.setAdapter(coinsAdapter);
        coinsAdapter.setOnItemClickListener((view, pos, data) -> {
            // Clearing the box fires afterTextChanged, which empties amount, so amount must be
            // assigned after this clear or the selection would be lost.
            mEtPtbCount.getText().clear();
            mEtPtbCount.clearFocus();
            // Each entry keeps only the text before its first @, so an entry written as 50@x gives
            // 50.
            amount = coins[pos].split("@")[0];
        });

        // Preselects the fourth item; amount is set by hand rather than read from coins[3], so the
        // two must stay in agreement with coin_list.
        coinsAdapter.setSelectedPosition(3);
        amount = "100";

    }


    public void setUserGold(){
        /*更新用户信息*/
        UserInfoVo.DataBean mUserInfo = UserManager.getInstance().getUserInfo();
        // Returns without touching the labels when UserManager has no user info.
        if (mUserInfo == null) {
            return;
        }
        mTvAccount.setText(mUserInfo.getUsername());
        mTvPtbCount.setText(String.valueOf(mUserInfo.getPingtaibi()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_recharge) {
            String edit_amount = mEtPtbCount.getText().toString().trim();

            // A typed value takes priority over a grid selection; this warning fires only when
            // both are empty.
            if (TextUtils.isEmpty(amount) && TextUtils.isEmpty(edit_amount)) {
                ToastUtil.showWarning("请输入充值钱包数量");
                return;
            }

            if (!TextUtils.isEmpty(edit_amount)){
                amount = edit_amount;
            }

            // A non-numeric value such as 1.2.3 makes parseFloat throw; the catch only prints the
            // stack trace, so the user sees no message.
            try {
                float price = Float.parseFloat(amount);
                if (price <= 0){
                    ToastUtil.showWarning("请输入正确的钱包数量！");
                    return;
                }
                // Trace: 5 passes the first check and stops here with the 10-minimum warning, 0 or
                // -3 stop at the first check, and 10 or 12.5 go on to checkReal.
                if (price < 10){
                    ToastUtil.showWarning("钱包数量10个起充！");
                    return;
                }

                checkReal(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads SHOW_NEXT from the SP_COMMON_NAME preferences, defaulting to 1. At 1, the payment
     * proceeds only if checkUserHasRealName returns true; otherwise a true SHOW_REAL flag skips
     * that check. Every route ends in doRecharge with paytype as its decimal string.
     */
    private void checkReal(float realpay){
        SpHelper sp = new SpHelper("SP_COMMON_NAME");
        int showNext = sp.getInt("SHOW_NEXT",1);

        if (showNext == 1){
            if (checkUserHasRealName()){
                doRecharge(String.valueOf(paytype), realpay);
            }
        }else{
            boolean showreal = sp.getBoolean("SHOW_REAL");
            if (showreal){
                doRecharge(String.valueOf(paytype), realpay);
            }else{
                if (checkUserHasRealName()){
                    doRecharge(String.valueOf(paytype), realpay);
                }
            }
        }
    }


    /**
     * 请求充值
     *
     * @param paytype 充值方式
     * @param realpay 充值金额
     */
    private void doRecharge(String paytype, float realpay) {
        // With no view model the click does nothing; the callback shows the loading state from
        // onStart until onComplete.
        if (mViewModel != null) {
            mViewModel.submitTopUp(paytype, String.valueOf(realpay), new DataCallback<PayInfoVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    loading();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    loadingComplete();
                }

                @Override
                public void onSuccess(PayInfoVo data) {
                    // A null response, or an OK state with null data, ends without a message; a
                    // non-OK state shows the server message.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                doPay(data.getData(), realpay);
                            }
                        } else {
                            ToastUtil.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Branches on the field paytype as it stands when the response arrives, not on the string sent
     * in doRecharge.
     */
    private void doPay(PayInfoVo.DataBean data, float realpay){
        String pay_channel = null;

        if (paytype == TOP_UP_TYPE_ALIPAY) {
            PayCallback callback = new PayCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.showSuccess("支付成功");
                    onTopUpSuccess();
                }

                @Override
                public void onFail(String errorMsg) {
                    Logger.log("resultStatus:" + errorMsg);
                    ToastUtil.showError("支付失败");
                }

                @Override
                public void onCancel() {
                    ToastUtil.showError("支付取消");
                    onTopUpSuccess();
                }
            };

            // Versions v1 and v2, compared case-insensitively, select pay or payV2; any other
            // version starts no Alipay call, though pay_channel is still set and the payment is
            // still recorded.
            if ("v1".equalsIgnoreCase(data.getVersion())) {
                AlipayHelper.getInstance().pay(_mActivity, data.getPay_str(), callback);
            } else if ("v2".equalsIgnoreCase(data.getVersion())) {
                AlipayHelper.getInstance().payV2(_mActivity, data.getPay_str(), callback);
            }
            pay_channel = "alipay";
        } else if (paytype == TOP_UP_TYPE_WECHAT) {
            WeChatPayHelper.getInstance().pay(_mActivity, data);
            pay_channel = "wechat";
        }

        try {
            // realpay is cast to int, so 12.9 is recorded as 12; pay_channel stays null if paytype
            // matched neither type, and any failure here is only printed.
            ServerEndpoint.setLastPayment(data.getOut_trade_no(), (int) realpay, pay_channel);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the box held text, clearing it also empties amount through the text watcher; the user
     * is then reloaded.
     */
    private void onTopUpSuccess() {
        if (mEtPtbCount != null){
            mEtPtbCount.getText().clear();
            mEtPtbCount.clearFocus();
        }
        refreshUser();
    }

    private void refreshUser() {
        if (mViewModel != null) {
            // startTopUp is called only when a view model is present.
            mViewModel.startTopUp();
        }
    }

    @Override
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        if (event.getCode() == BaseWxPayReceiver.EVENT_TYPE_WX_PAY) {
            WxPayResult result = (WxPayResult) event.getData();
            if ("SUCCESS".equalsIgnoreCase(result.getStatus())) {
                ToastUtil.showSuccess("支付成功");
                onTopUpSuccess();
            } else if ("FAIL".equalsIgnoreCase(result.getStatus())) {
                Logger.log("resultStatus:" + result.getMessage());
                ToastUtil.showError("支付失败");
            } else if ("CANCEL".equalsIgnoreCase(result.getStatus())) {
                ToastUtil.showError("支付取消");
            }
        }
    }
}
