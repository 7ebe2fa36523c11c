/*
 * Shows the new-user coupon package: it loads the coupon info, lists the coupons in a two-column
 * grid and lets a logged-in user with a bound phone claim them. initView creates the CouponRequest
 * and subscribes to the RxBus event UPDATE_MISSION, so each such event reloads the data. It then
 * builds the views and starts the first load, and onDestroyView disposes the subscription and
 * unregisters the event. A successful claim switches the button to its claimed state and refreshes
 * the stored user info, then posts UPDATE_USER. request is assigned in initView, so get and
 * loadingData depend on that having run.
 */
package com.quavizo.app.core.view.extra;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.ExtraCoupon;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.extra.adapter.CouponAdapter;
import com.quavizo.app.core.view.user.BindPhoneFragment;
import com.quavizo.app.core.vm.user.presenter.AccountStatePresenter;
import com.quavizo.app.network.request.CouponRequest;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class NewUserTicketFragment extends BaseFragment {

    private TextView action;
    private Button getBtn;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    /**
     * Latest coupon info from loadingData; it is null until a load returns.
     */
    private ExtraCoupon dataBean;
    private Disposable disposable;
    /**
     * Once set it stays set, so initView subscribes only while this is still null.
     */
    private Observable<Integer> mission;

    private CouponRequest request;

    @Override
    public int getContentResId() {
        return R.id.content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ticket_new;
    }

    /**
     * The checks run in order: login first, then phone binding, which opens BindPhoneFragment and
     * warns instead of claiming; only after both does the coupon request go out.
     */
    private void get() {
        if (!checkLogin()) {
            return;
        }
        if (!UserManager.getInstance().isBindPhone()) {
            start(BindPhoneFragment.newInstance(false, ""));
            ToastUtil.warning("请先绑定手机号，再进行领取");
            return;
        }
        request.getScCoupon(new CouponRequest.ScCouponCallback() {
            @Override
            public void onScCouponLoaded(String msg) {
                // Closes the claim's loading state first; setData then starts the user-info
                // refresh, whose onBefore shows its own loading message.
                loadingComplete();
                setData();
                // An empty server message falls back to the default success toast.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.success("领取成功");
                } else {
                    ToastUtil.success(msg);
                }
            }

            @Override
            public void onError(String msg) {
                loadingComplete();
                ToastUtil.error(msg);
            }
        });

    }

    /**
     * The adapter is built here only if data already exists; otherwise the RecyclerView has no
     * adapter until setTicket attaches one after a load.
     */
    private void init() {
        action = (TextView) findViewById(R.id.action);
        getBtn = (Button) findViewById(R.id.get_btn);
        getBtn.setOnClickListener(v -> get());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two columns, with nested scrolling turned off for the list.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setNestedScrollingEnabled(false);
        if (dataBean != null) {
            adapter = new CouponAdapter(dataBean.list);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called from initView, from every UPDATE_MISSION event and from onUserReLogin. A null bean or
     * an empty coupon list is treated like a request error and shows the error state.
     */
    private void loadingData() {
        request.getScCouponInfo(new CouponRequest.CouponInfoCallback() {
            @Override
            public void onCouponLoaded(ExtraCoupon bean) {
                dataBean = bean;
                if (dataBean != null && dataBean.list.size() > 0) {
                    showSuccess();
                    setTicket(dataBean);
                } else {
                    ToastUtil.error("数据获取失败");
                    showErrorTag1();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.error(msg);
                showErrorTag1();
            }
        });

    }

    /**
     * Puts the button in the same claimed state that setTicket uses for got_status 1, so a later
     * tap only pops this fragment.
     */
    private void setData() {
        getBtn.setText("已领，去游戏内使用吧");
        getBtn.setOnClickListener(v -> pop());
        getBtn.setBackgroundResource(R.drawable.shape_btn_gradient_gray_dark);
        getBtn.setTextColor(ResourceUtils.getColor(R.color.color_d6d6d6));
        AccountStatePresenter presenter = new AccountStatePresenter();
        presenter.refreshUserInfo(new AccountStatePresenter.UserInfoCallback() {
            @Override
            public void onBefore() {
                loading("用户数据重新加载中..");
            }

            @Override
            public void onError(String error) {
                ToastUtil.info("加载失败，请刷新用户界面或重新登录查看");
                loadingComplete();
            }

            @Override
            public void onSuccess(UserInfoVo.DataBean it) {
                // 保留本地登录凭证，只更新其余用户信息
                UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
                it.setToken(user.getToken());
                it.setUid(user.getUid());
                it.setUsername(user.getUsername());
                // Stores the merged record before UPDATE_USER is posted, so listeners that read
                // UserManager see the refreshed data.
                presenter.saveUserInfo(it);
                RxBus.getDefault().post("UPDATE_USER", 0);
                loadingComplete();
            }
        });
    }

    /**
     * The bind action depends on the current binding state, not on the coupon data: unbound shows
     * a link to BindPhoneFragment, bound shows a gray label with its click listener cleared.
     */
    private void setTicket(ExtraCoupon dataBean) {
        if (!UserManager.getInstance().isBindPhone()) {
            action.setText("去绑定");
            action.setTextColor(ResourceUtils.getColor(R.color.white));
            action.setOnClickListener(v -> startFragment(BindPhoneFragment.newInstance(false, "")));
            action.setBackgroundResource(R.drawable.drawable_stroke_main_color);
        } else {
            action.setText("已绑定");
            action.setOnClickListener(null);
            action.setTextColor(ResourceUtils.getColor(R.color.color_999999));
            action.setBackgroundResource(R.drawable.drawable_stroke_gray);
        }
        // A got_status of 1 means the package was already claimed; any other value leaves the
        // button with the get() listener set in init.
        if (dataBean.got_status == 1) {
            getBtn.setText("已领，去游戏内使用吧");
            getBtn.setOnClickListener(v -> pop());
            getBtn.setBackgroundResource(R.drawable.shape_btn_gradient_gray_dark);
            getBtn.setTextColor(ResourceUtils.getColor(R.color.color_d6d6d6));
        }
        // Each successful load replaces the adapter with a new one instead of updating the old
        // one.
        adapter = new CouponAdapter(dataBean.list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initActionBackBarAndTitle("新用户专属福利");
        request = new CouponRequest();
        if (mission == null) {
            mission = RxBus.getDefault().register("UPDATE_MISSION");
            disposable = mission.subscribe(integer -> loadingData());
        }
        init();
        loadingData();
    }

    @Override
    public void onDestroyView() {
        // Disposing the subscription and unregistering the key stop UPDATE_MISSION events from
        // calling loadingData once the views are gone.
        super.onDestroyView();
        if (null != disposable) {
            disposable.dispose();
        }
        RxBus.getDefault().unregister("UPDATE_MISSION");
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * Reloads after the user logs in again, because the claim status and the binding state belong
     * to the account.
     */
    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        loadingData();
    }
}
