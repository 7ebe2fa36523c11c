/*
 * Screen for buying a VIP monthly card: the user picks a plan from a list and a payment method,
 * either Alipay, WeChat or platform balance, then pays. The plan list, balance and default method
 * load only for a logged-in user, and a re-login runs setup again. Pressing pay first passes a
 * real-name gate, then asks `VipManager` for payment info. It either hands that info to the Alipay
 * or WeChat SDK or treats a balance payment as already done. Every success path goes through
 * `paySuccess`, which reloads and saves the user profile and then closes the screen.
 */
package com.quavizo.app.core.view.vip;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.log.core.Logger;

import com.mvvm.base.AbsViewModel;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.constant.ServerEndpoint;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.callback.PayCallback;
import com.quavizo.app.core.event.model.EventMessage;
import com.quavizo.app.core.event.model.WxPayResult;
import com.quavizo.app.core.pay.alipay.AlipayHelper;
import com.quavizo.app.core.pay.BaseWxPayReceiver;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.core.vm.vip.VipManager;
import com.quavizo.app.core.vm.vip.data.VipData;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.sp.SpHelper;
import com.quavizo.app.utils.wechat.WeChatPayHelper;
import com.quavizo.app.utils.rxbus.RxBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 购买VIP月卡
 */
public class VipBuyFragment extends BaseFragment<AbsViewModel> {
    //支付方式类型
    private static final int TOP_UP_TYPE_PACK = 1;
    /**
     * These codes go to `payVip` as the method; 0 in `type` means none has been chosen yet.
     */
    private static final int TOP_UP_TYPE_ALIPAY = 3;
    private static final int TOP_UP_TYPE_WECHAT = 5;
    private ViewGroup alipayArea;
    private ViewGroup wechatArea;
    private ViewGroup packArea;
    private ImageView alipayCheck;
    private ImageView wechatCheck;
    private ImageView packCheck;
    private TextView moneyNum;
    //VIP管理
    private VipManager vipPresenter;
    //列表
    private RecyclerView vipList;
    private Button payBtn;
    /**
     * Holds one of the method codes and starts at 0 until `initClick` sets it.
     */
    private int type;
    /**
     * The plan that will be bought: the first loaded item by default, then whatever row the
     * adapter reports.
     */
    private VipData select;

    @Override
    public int getContentResId() {
        return R.id.fl_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vip_buy;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        init();
    }

    private void init() {
        vipPresenter = new VipManager();
        initActionBackBarAndTitle("");
        alipayArea = findViewById(R.id.alipay_layout);
        wechatArea = findViewById(R.id.wechat_layout);
        packArea = findViewById(R.id.money_layout);
        alipayCheck = findViewById(R.id.alipay_check);
        wechatCheck = findViewById(R.id.wechat_check);
        packCheck = findViewById(R.id.pack_check);
        moneyNum = findViewById(R.id.money_num);
        payBtn = findViewById(R.id.pay_btn);
        vipList = findViewById(R.id.vip_list);

        alipayArea.setOnClickListener(v->initClick(v));
        wechatArea.setOnClickListener(v->initClick(v));
        packArea.setOnClickListener(v->initClick(v));

        payBtn.setOnClickListener(v->{
            //判断实名
            checkReal();
        });
        // When the user is not logged in, the balance, list and default method stay unset, and
        // `doPay` would then warn about a missing plan or method.
        if (checkLogin()){
            moneyNum.setText(UserManager.getInstance().getUserInfo().getPingtaibi()+"");
            getBuyList();
            // Alipay is selected by default.
            initClick(alipayArea);
        }

    }

    /**
     * Works like a radio group: the tapped area sets `type` and shows the chosen icon on only its
     * own check mark.
     */
    private void initClick(View v){
        if(v.equals(alipayArea)){
            this.type = TOP_UP_TYPE_ALIPAY;
            alipayCheck.setImageResource(R.mipmap.ic_vip_chose);
            wechatCheck.setImageResource(R.mipmap.ic_vip_chose_false);
            packCheck.setImageResource(R.mipmap.ic_vip_chose_false);
        }else if(v.equals(wechatArea)){
            this.type = TOP_UP_TYPE_WECHAT;
            alipayCheck.setImageResource(R.mipmap.ic_vip_chose_false);
            wechatCheck.setImageResource(R.mipmap.ic_vip_chose);
            packCheck.setImageResource(R.mipmap.ic_vip_chose_false);
        }else if(v.equals(packArea)){
            this.type = TOP_UP_TYPE_PACK;
            alipayCheck.setImageResource(R.mipmap.ic_vip_chose_false);
            wechatCheck.setImageResource(R.mipmap.ic_vip_chose_false);
            packCheck.setImageResource(R.mipmap.ic_vip_chose);
        }
    }


    private void getBuyList() {
        vipPresenter.loadVipList(new VipManager.VipListCallback() {
            @Override
            public void onVipList(List<VipData> list) {
                showSuccess();
               initList(list);
            }
            @Override
            public void onError(String errMsg) {
                ToastUtil.show(errMsg);
                showErrorTag1();
            }
        });

    }

    private void initList(List<VipData> list){
        vipList.setLayoutManager(new LinearLayoutManager(activity));
        // The lambda's argument is a list index, so `select` tracks the row the user taps.
        VipPayAdapter vipPayAdapter = new VipPayAdapter(list, select -> this.select = list.get(select));
        vipList.setAdapter(vipPayAdapter);
        // For a null or empty list, `select` stays null and `doPay` asks the user to choose a
        // plan.
        if (list != null && list.size() >0){
            select = list.get(0);
        }
    }

    /**
     * When `SHOW_NEXT` is missing or 1, the real-name check always runs. For any other value, a
     * stored `SHOW_REAL` of true skips the check and pays straight away, and false still requires
     * it.
     */
    private void checkReal(){
        SpHelper spHelper = new SpHelper("SP_COMMON_NAME");
        int show = spHelper.getInt("SHOW_NEXT", 1);
        if (show == 1){
            if (checkUserHasRealName()){
                doPay();
            }
        }else {
            boolean isShow = spHelper.getBoolean("SHOW_REAL");
            if (isShow) {
                doPay();
            } else {
                if (checkUserHasRealName()){
                    doPay();
                }
            }
        }
    }

    private void doPay(){
        if (select == null){
            ToastUtil.showWarning("请选择付费的项目");
            return;
        }
        if (type == 0){
            ToastUtil.showWarning("请选择付费的方式");
            return;
        }
        // In this callback, `onFinish` is where the loading indicator is shown, and both `onError`
        // and `onPayInfo` dismiss it.
        vipPresenter.payVip(select, type, new VipManager.PayInfoCallback() {
            @Override
            public void onFinish() {
                loading("");
            }

            @Override
            public void onError(String errMsg) {
                loadingComplete();
                ToastUtil.show(errMsg);
            }

            @Override
            public void onPayInfo(PayInfoVo.DataBean dataBean) {
                // Non-null info means an external payment still has to run. Null info with the
                // balance method means the purchase is already complete, and null with any other
                // method only hides the loading indicator.
                if (dataBean != null){
                    // The plan's total is text parsed to a float here and cut to an int when it is
                    // recorded, so "29.9" is stored as 29.
                    doPay(dataBean,Float.parseFloat(select.total));
                }else {
                    if (type == TOP_UP_TYPE_PACK){
                        ToastUtil.showSuccess("购买成功，VIP月卡服务已生效！");
                        paySuccess();
                    }

                }
                loadingComplete();
            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        super.onEvent(event);
        // The WeChat result arrives as an event-bus message rather than through a callback like
        // Alipay's.
        if (event.getCode() == BaseWxPayReceiver.EVENT_TYPE_WX_PAY) {
            WxPayResult resp = (WxPayResult) event.getData();
            if ("SUCCESS".equalsIgnoreCase(resp.getStatus())) {
                ToastUtil.showSuccess("购买成功，VIP月卡服务已生效！");
                paySuccess();
            } else if ("FAIL".equalsIgnoreCase(resp.getStatus())) {
               Logger.debug("resultStatus:" + resp.getMessage());
                ToastUtil.showWarning("");
            } else if ("CANCEL".equalsIgnoreCase(resp.getStatus())) {
                ToastUtil.showWarning("");
            }
        }
    }

    /**
     * The freshly fetched profile lacks the session fields, so token, uid and username are copied
     * over from the current user before saving. Then `UPDATE_USER` is broadcast and the balance is
     * refreshed. The fragment closes whether the reload succeeds or fails.
     */
    private void paySuccess(){
        AccountStatePresenter presenter = new AccountStatePresenter();
        presenter.getUserInfo(new AccountStatePresenter.Callback2() {
            @Override
            public void onStart() {
                loading("用户数据重新加载中..");
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.showWarning("加载失败，请刷新用户界面或重新登录查看");
                loadingComplete();
                pop();
            }
            @Override
            public void onSuccess(UserInfoVo.DataBean dataBean) {
                UserInfoVo.DataBean userInfo = UserManager.getInstance().getUserInfo();
                dataBean.setToken(userInfo.getToken());
                dataBean.setUid(userInfo.getUid());
                dataBean.setUsername(userInfo.getUsername());
                presenter.saveUserInfo(dataBean);
                RxBus.getDefault().post("UPDATE_USER", 0);
                moneyNum.setText(UserManager.getInstance().getUserInfo().getPingtaibi()+"");
                loadingComplete();
                pop();
            }
        });
    }



    /**
     * This overload runs the external payment for the info the server returned, then records the
     * order number and amount as the last payment.
     */
    private void doPay(PayInfoVo.DataBean dataBean,float total) {
        String transaction_id = null;
        if (this.type == TOP_UP_TYPE_ALIPAY) {
            PayCallback payCallback = new PayCallback() {
                @Override
                public void onFailure(String resultStatus) {
                   Logger.debug("resultStatus:" + resultStatus);
                    ToastUtil.showWarning("");
                }

                @Override
                public void onSuccess() {
                    ToastUtil.showSuccess("购买成功，VIP月卡服务已生效！");
                    paySuccess();
                }

                @Override
                public void onCancel() {
                    ToastUtil.showWarning("");
                }

            };
            if ("".equalsIgnoreCase(dataBean.getVersion())) {
                AlipayHelper.getInstance().pay(_mActivity, dataBean.getPay_str(), payCallback);
            } else if ("".equalsIgnoreCase(dataBean.getVersion())) {
                AlipayHelper.getInstance().payV2(_mActivity, dataBean.getPay_str(), payCallback);
            }
            transaction_id = "";
        } else if (this.type == TOP_UP_TYPE_WECHAT) {
            WeChatPayHelper.getInstance().pay(_mActivity, dataBean);
            transaction_id = "";
        }
        try {
            // A failure while recording is only logged and does not affect the payment already
            // started.
            ServerEndpoint.setLastPayment(dataBean.getOut_trade_no(), (int) total, transaction_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        init();
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        // Retrying from the error state only reloads the plan list.
        getBuyList();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }
}
