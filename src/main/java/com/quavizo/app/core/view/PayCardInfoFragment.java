/*
 * Shows a paid gift card that is passed in as a serialized argument, and sells it. newInstance
 * stores the card under "card", and initView reads it back and fills in the content, usage and
 * price. The pay button runs pay only after checkLogin passes. pay asks the view model for an
 * order and hands its pay_str to the Alipay helper, whose callback toasts the outcome and leaves
 * the screen on success.
 */
package com.quavizo.app.core.view;

import android.os.Bundle;
import android.widget.TextView;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.callback.PayCallback;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.user.PayInfoVo;
import com.quavizo.app.core.pay.alipay.AlipayHelper;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.yqsy.yuanqi.R;

/**
 * A paid gift card: its content and price; "立即购买" asks the backend for the order and pays it
 * through Alipay.
 */
public class PayCardInfoFragment extends BaseFragment<GameViewModel> {

    private GameInfoVo.CardlistBean card;

    public static PayCardInfoFragment newInstance(GameInfoVo.CardlistBean card) {
        PayCardInfoFragment fragment = new PayCardInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("card", card);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_pay_card_info;
    }

    @Override
    public int getContentResId() {
        return 0;
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        // Opening this fragment without newInstance leaves it with no arguments, and this line
        // then throws.
        card = (GameInfoVo.CardlistBean) getArguments().getSerializable("card");
        initActionBackBarAndTitle(card.getCardname());
        ((TextView) findViewById(R.id.tv_card_content)).setText(card.getCardcontent());
        ((TextView) findViewById(R.id.tv_card_usage)).setText(card.getCardusage());
        ((TextView) findViewById(R.id.tv_card_price)).setText("¥" + card.getNeed_pay_total());
        findViewById(R.id.tv_card_pay).setOnClickListener(v -> {
            if (checkLogin()) {
                pay();
            }
        });
    }

    private void pay() {
        loading();
        mViewModel.buyCard(card.getGameid(), card.getCardid(), new DataCallback<PayInfoVo>() {
            @Override
            public void onSuccess(PayInfoVo data) {
                loadingComplete();
                // A reply the server marks not OK, or one with no order data, ends here with the
                // server's message. loadingComplete runs before this check so the loading view is
                // gone on both branches.
                if (!data.isStateOK() || data.getData() == null) {
                    ToastUtil.showError(data.getMsg());
                    return;
                }
                AlipayHelper.getInstance().pay(_mActivity, data.getData().getPay_str(), new PayCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.showSuccess("购买成功");
                        // pop closes the card screen only after a paid result; cancel and failure
                        // keep it open so the user can try again.
                        pop();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showWarning("已取消支付");
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showError("支付失败");
                    }
                });
            }
        });
    }
}
