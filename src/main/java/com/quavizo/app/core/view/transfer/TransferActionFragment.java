/*
 * Shows one exchangeable reward and lets the user exchange it. The reward arrives in one of two
 * ways: as JSON under "item", which Gson parses straight into data, or as an "id" and "gameid"
 * pair that doAction sends to applyReward. The same argument check runs from bindViews,
 * onStateRefresh and onUserReLogin, and each successful path ends in init, which draws data into
 * the views. The button runs doApply, which claims the reward, redraws from the reward it gets
 * back and posts "UPDATE_POINT" on RxBus.
 */
package com.quavizo.app.core.view.transfer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.transfer.adapter.TransferDataAdapter;
import com.quavizo.app.core.vm.transaction.api.TransactionApi;
import com.quavizo.app.core.vm.transaction.data.GameDetail;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.rxbus.RxBus;

/**
 * 兑换详情
 */
public class TransferActionFragment extends BaseFragment {


    /**
     * Used for both the detail fetch and the claim. It is created in bindViews, so anything that
     * uses it must run after initView.
     */
    private TransactionApi presenter;

    private TextView tag;

    private TextView name;

    private TextView content;

    private TextView info;

    private TextView limitDate;

    private TextView applyNum;

    private TextView num;

    private TextView point;

    private RecyclerView list;

    private TextView show;

    private View line;

    private View listArea;

    private Button btn;

    private String item;


    private String id;

    private String gameid;

    /**
     * The reward currently shown. It comes from the parsed item, the fetched reward or the reward
     * returned by a claim, and init, initList and doApply all read it.
     */
    private GameDetail.Reward data;

    private void bindViews() {
        presenter = new TransactionApi();
        tag = (TextView) findViewById(R.id.tag);
        name = (TextView) findViewById(R.id.name);
        content = (TextView) findViewById(R.id.content);
        info = (TextView) findViewById(R.id.info);
        limitDate = (TextView) findViewById(R.id.limit_date);
        applyNum = (TextView) findViewById(R.id.apply_num);
        num = (TextView) findViewById(R.id.num);
        point = (TextView) findViewById(R.id.point);
        show = (TextView) findViewById(R.id.show);
        line = findViewById(R.id.line);
        list = (RecyclerView) findViewById(R.id.list);
        listArea = findViewById(R.id.list_area);
        btn = (Button) findViewById(R.id.btn_commit);
        if (getArguments() != null) {
            item = getArguments().getString("item");
            // A non-empty item takes priority, and only without it are id and gameid read and the
            // reward fetched.
            if (!TextUtils.isEmpty(item)) {
                data = new Gson().fromJson(item, GameDetail.Reward.class);
                showSuccess();
                init();
            } else {
                id = getArguments().getString("id");
                gameid = getArguments().getString("gameid");
                doAction();
            }
        }
    }

    private void doAction() {
        // When the user is logged out, nothing is requested and init never runs on this path.
        if (UserManager.getInstance().isLogin()) {
            presenter.applyReward(id, gameid, new TransactionApi.RewardCallback() {
                @Override
                public void onSuccess(GameDetail.Reward rewardData) {
                    showSuccess();
                    data = rewardData;
                    init();
                }

                @Override
                public void onError(String msg) {
                    showErrorTag1();
                    ToastUtil.showError(msg);
                }
            });
        }
    }

    private void doApply() {
        // Claims the reward by data.id. onStart shows loading and both outcomes end it; on success
        // the returned reward replaces data, so the stock and the button reflect the claim.
        presenter.claimReward(data.id, new TransactionApi.RewardActionCallback() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onError(String msg) {
                loadingComplete();
                ToastUtil.showError(msg);
            }

            @Override
            public void onSuccess(GameDetail.Reward rewardData) {
                loadingComplete();
                ToastUtil.showSuccess("兑换成功");
                data = rewardData;
                init();
                // TransferMainFragment and TransferGameListFragment subscribe to this key, so
                // their lists refetch after a claim.
                RxBus.getDefault().post("UPDATE_POINT", 0);
            }
        });
    }

    private void init() {
        // Only types 2 and 4 set tag, name, content, info and limitDate. Any other type leaves
        // those five unchanged but still gets the common fields below.
        if (data.reward_type == 2) {
            tag.setText("礼包");
            name.setText(data.cardname);
            content.setText("内容：" + data.reward_content);
            if (TextUtils.isEmpty(data.cardusage)) {
                info.setText("使用：游戏内激活使用");
            } else {
                info.setText("使用：" + data.cardusage);
            }

            if (data.card_endtime > 0) {
                // Multiplying by 1000L makes the product a long, so it cannot overflow int. An end
                // time of 0 or less shows the long-term text instead.
                limitDate.setText("有效期：截止" + DateUtils.formatDate(data.card_endtime * 1000L, "yyyy-MM-dd HH:mm") + "有效");
            } else {
                limitDate.setText("有效期：长期有效");
            }
        } else if (data.reward_type == 4) {
            tag.setText("代金券");
            name.setText(data.reward_content);
            // Stripping ".00" turns "100.00" into 100 and "0.00" into "0"; the "0" case selects
            // the any-amount text.
            String cdt = data.coupon_cdt.replace(".00", "");
            if (cdt.equals("0")) {
                content.setText("内容：单笔充值满任意金额可用");
            } else {
                content.setText("内容：单笔充值满" + cdt + "元可用");
            }
            info.setText("使用：游戏内充值时选择优惠券抵用现金支付");

            if (data.coupon_expiry_type == 2) {
                // Hours become days only above 24 and when they are a whole multiple of 24. So 48
                // shows 2 days, while 24 or 36 stay in hours.
                if (data.coupon_expiry_hours > 24 && data.coupon_expiry_hours % 24 == 0) {
                    limitDate.setText("有效期：领取后" + data.coupon_expiry_hours / 24 + "天内有效");
                } else {
                    limitDate.setText("有效期：领取后" + data.coupon_expiry_hours + "小时内有效");
                }
            } else {
                // Any expiry type other than 2 is shown as a fixed end time.
                limitDate.setText("有效期：截止" + DateUtils.formatDate(data.coupon_expiry_end * 1000L, "yyyy-MM-dd HH:mm") + "有效");
            }
        }

        // A c2 above 0 is shown as the maximum number of exchanges, and 0 or less as no limit.
        if (data.c2 > 0) {
            applyNum.setText("兑换：最多可兑换" + data.c2 + "次");
        } else {
            applyNum.setText("兑换：无兑换限制");
        }
        num.setText("库存：" + data.surplus + "%");

        point.setText(data.c1 + "转游点");

        // A null or empty apply list hides all four list views; otherwise all four are shown and a
        // new adapter is built.
        if (data.apply == null || data.apply.size() == 0) {
            show.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            listArea.setVisibility(View.GONE);
        } else {
            listArea.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            list.setVisibility(View.VISIBLE);
            show.setVisibility(View.VISIBLE);
            initList(data.reward_type);
        }

        // apply_end is checked before surplus, so an exchanged reward shows that state even at 0
        // stock. Only the last branch enables the button.
        if (data.apply_end) {
            btn.setText("已兑换");
            btn.setBackgroundResource(R.drawable.shape_btn_gradient_gray);
            btn.setEnabled(false);
        } else {
            if (data.surplus == 0) {
                btn.setText("已兑完，看看其他");
                btn.setBackgroundResource(R.drawable.shape_btn_gradient_gray);
                btn.setEnabled(false);
            } else {
                btn.setText("立即兑换");
                btn.setBackgroundResource(R.drawable.shape_btn_gradient_default);
                btn.setEnabled(true);
            }
        }

        // The listener is reattached on every redraw, but a disabled button delivers no clicks, so
        // doApply runs only from the enabled state.
        btn.setOnClickListener(v -> doApply());
    }


    private void initList(int type) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Rebuilt on each init that shows the list; it receives the reward type and the current
        // data.apply.
        TransferDataAdapter adapter = new TransferDataAdapter(this, type, data.apply);
        list.setAdapter(adapter);
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.fl_container;
    }

    public static TransferActionFragment newInstance(String item) {
        TransferActionFragment fragment = new TransferActionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("兑换详情");

        bindViews();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_transfer_action;
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        if (getArguments() != null) {
            item = getArguments().getString("item");
            if (!TextUtils.isEmpty(item)) {
                data = new Gson().fromJson(item, GameDetail.Reward.class);
                showSuccess();
                init();
            } else {
                id = getArguments().getString("id");
                gameid = getArguments().getString("gameid");
                doAction();
            }
        }
    }

    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        if (getArguments() != null) {
            item = getArguments().getString("item");
            if (!TextUtils.isEmpty(item)) {
                data = new Gson().fromJson(item, GameDetail.Reward.class);
                showSuccess();
                init();
            } else {
                id = getArguments().getString("id");
                gameid = getArguments().getString("gameid");
                doAction();
            }
        }
    }

    /**
     * Opens the detail from ids alone, so the reward is fetched through applyReward;
     * TransferRecordListFragment opens it this way with a record's apply_id.
     */
    public static TransferActionFragment newInstance(String id, String gameid) {
        TransferActionFragment fragment = new TransferActionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("gameid", gameid);
        fragment.setArguments(bundle);
        return fragment;
    }
}
