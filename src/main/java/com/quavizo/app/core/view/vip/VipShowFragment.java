/*
 * Screen that presents VIP membership. It shows a buyer count fetched through VipManager and one
 * of three action areas chosen from the logged-in user's VIP status. Each area's button passes a
 * login check and then opens VipBuyFragment. initView runs init, which binds views, requests the
 * count and sets up the areas, and then subscribes to the "UPDATE_USER" bus event so that both
 * parts are redone. A state refresh reloads only the count, re-login rebuilds only the areas, and
 * onDestroyView disposes the subscription.
 */
package com.quavizo.app.core.view.vip;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvvm.base.AbsViewModel;
import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.vm.vip.VipManager;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class VipShowFragment extends BaseFragment<AbsViewModel> {

    private VipManager vipPresenter;


    private TextView buyNum;

    private ViewGroup startArea;
    private ViewGroup continueArea;
    private ViewGroup overArea;

    private Button startBtn;
    private Button continueBtn;
    private Button overBtn;

    private TextView limitTime;
    private TextView activity4;

    private ImageView imageView;
    /**
     * Every lookup here needs the inflated layout. The presenter is created before loadData uses
     * it.
     */
    private void init() {
        vipPresenter = new VipManager();
        initActionBackBarAndTitle("VIP月卡");
        buyNum = findViewById(R.id.buy_num);
        startArea = findViewById(R.id.start_area);
        continueArea = findViewById(R.id.continue_area);
        overArea = findViewById(R.id.continue_over_area);

        startBtn = findViewById(R.id.start_btn);
        continueBtn = findViewById(R.id.continue_btn);
        overBtn = findViewById(R.id.continue_over_btn);

        limitTime = findViewById(R.id.limit_time);

        activity4 = findViewById(R.id.activity_4);
        imageView = findViewById(R.id.words_pic);
        activity4.setText("④本活动解释权归属"+ ResourceUtils.getAppName()+"所有");
        // Any app name other than the one compared here swaps in vip_new_pic; the matching name
        // keeps the layout's own image.
        if(!ResourceUtils.getAppName().equals("星辰乐园")){
            imageView.setImageResource(R.mipmap.vip_new_pic);
        }
        loadData();
        initVip();
    }

    private void initVip() {
        // Status, end time and type come from the vip object of the stored user info; the end time
        // is displayed as stored.
        if (UserManager.getInstance().isLogin()) {
            int status = UserManager.getInstance().getUserInfo().vip.status;
            final String endtime = UserManager.getInstance().getUserInfo().vip.endtime;

            final int type = UserManager.getInstance().getUserInfo().vip.type;
            // Show the area matching the VIP status; other values leave the views unchanged
            if (status == 0) {
                startArea.setVisibility(View.VISIBLE);
                continueArea.setVisibility(View.GONE);
                overArea.setVisibility(View.GONE);

                startBtn.setOnClickListener(view -> {
                    if (checkLogin()){
                        FragmentHolderActivity.startFragmentInActivity(activity, new VipBuyFragment());
                    }
                });
            } else if (status == 1) {
                startArea.setVisibility(View.GONE);
                continueArea.setVisibility(View.VISIBLE);
                overArea.setVisibility(View.GONE);

                limitTime.setText(endtime);
                continueBtn.setOnClickListener(view -> {
                    if (checkLogin()){
                        FragmentHolderActivity.startFragmentInActivity(activity, new VipBuyFragment());
                    }
                });
            } else if (status == 2) {
                startArea.setVisibility(View.GONE);
                continueArea.setVisibility(View.GONE);
                overArea.setVisibility(View.VISIBLE);

                // In the status 2 area, type 1 first shows the warning dialog, whose confirm
                // button opens the buy screen; any other type goes straight to the buy screen.
                overBtn.setOnClickListener(view -> {
                    if (checkLogin()){
                        if (type == 1) {
                            showDialog();
                        } else {
                            FragmentHolderActivity.startFragmentInActivity(activity, new VipBuyFragment());
                        }
                    }
                });
            }
        } else {
            // Logged-out users get the same start area as status 0, and the click still passes
            // through checkLogin.
            startArea.setVisibility(View.VISIBLE);
            continueArea.setVisibility(View.GONE);
            overArea.setVisibility(View.GONE);

            startBtn.setOnClickListener(view -> {
                if (checkLogin()){
                    FragmentHolderActivity.startFragmentInActivity(activity, new VipBuyFragment());
                }
            });

        }

    }

    private void loadData() {
        // The callback drives the page state: a count marks the page shown, and an error toasts
        // the message and then calls showErrorTag1.
        vipPresenter.getVipCount(new VipManager.VipCountCallback() {
            @Override
            public void onVipCount(int count) {
                showSuccess();
                // Counts from 10000 up are shown in units of ten thousand to one decimal using
                // Locale.CHINA. For example, 12345 / 10000f = 1.2345 prints as 1.2 with one
                // suffix, while 987 prints as 987 with a different suffix.
                if (count >= 10000) {
                    String num = String.format(Locale.CHINA, "%.1f", count / 10000f) + "万人";
                    buyNum.setText(num);
                } else {
                    buyNum.setText(count + "人");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
                showErrorTag1();
            }
        });
    }

    /**
     * Redoes both the buyer count and the status areas; it runs on each UPDATE_USER event.
     */
    private void reload() {
        loadData();
        initVip();
    }

    /**
     * Created on first use and reused after that. The confirm listener is set again on each show,
     * replacing the earlier one.
     */
    private CenterDialog dialog;
    private void showDialog(){
        if (dialog == null){
            dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_warn_vip, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
        }
        Button btnConfirm = dialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(view -> {
            if (dialog != null){
                dialog.dismiss();
            }
            FragmentHolderActivity.startFragmentInActivity(activity, new VipBuyFragment());
        });

        dialog.show();
    }

    /**
     * Held so the bus subscription is made only while no observable is stored, and so it can be
     * disposed when the view is destroyed.
     */
    private Observable<Integer> observable = null;
    private Disposable disposable = null;

    @Override
    public Object getStateEventKey() {
        return null;
    }

    @Override
    public int getContentResId() {
        return R.id.fl_content_layout;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_vip_show;
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        init();
        // Reload when the user info is updated
        if (observable == null) {
            observable = RxBus.getDefault().register("UPDATE_USER");
            disposable = observable.subscribe(integer -> reload());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops reload from running against views that no longer exist.
        if (disposable != null) {
            disposable.dispose();
        }
        RxBus.getDefault().unregister("UPDATE_USER");
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        loadData();
    }

    @Override
    protected void onUserReLogin() {
        // Rebuilds only the status areas from the new user info.
        super.onUserReLogin();
        initVip();
    }
}
