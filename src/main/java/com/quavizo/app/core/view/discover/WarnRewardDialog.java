/*
 * Builds a centered dialog that shows a logged-in user's VIP reward packages and lets them claim
 * the reward or close the dialog. The back key and outside touches do not close it. The
 * constructor inflates the layout and looks up the views, so the dialog exists before any data
 * arrives. fetchReward loads the reward and passes it straight to showReward, while loadReward
 * only stores it in the public reward field for a later showReward call. showReward fills the
 * views, wires both buttons and registers a dismiss listener, so each dismissal of the shown
 * dialog reaches the CloseCallback set through setEvent. The static rewardClaimed flag is set when
 * the user cancels or a claim succeeds.
 */
package com.quavizo.app.core.view.discover;

import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.yqsy.yuanqi.R;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.core.view.main.dialog.MainDialogManager;
import com.quavizo.app.core.vm.vip.VipManager;
import com.quavizo.app.core.vm.vip.data.VipReward;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.sp.SpHelper;

import java.util.List;

public class WarnRewardDialog {

    /**
     * Loads the reward data and creates the claim order; each dialog instance makes its own.
     */
    private VipManager rewardModel;

    private MainActivity activity;
    private CenterDialog dialog;
    /**
     * Last reward received by fetchReward or loadReward; it is public so an owner can read it or
     * pass it back to showReward.
     */
    public VipReward reward;

    /**
     * Static, so all instances share it and it outlives the dialog; nothing in this class sets it
     * back to false.
     */
    public static boolean rewardClaimed = false;

    private TextView titleView;
    private TextView contentView;
    private PageIndicatorView pageIndicator;
    private PackageContainer packageList;
    private TextView lastDayView;
    private Button confirmButton;
    private CheckBox dontRemindCheck;
    private TextView cancelButton;
    /**
     * Read at the moment each path ends, so setEvent must run before fetchReward or showReward for
     * the owner to be told; every use checks it for null.
     */
    private MainDialogManager.CloseCallback closeListener;

    public WarnRewardDialog(MainActivity activity) {
        rewardModel = new VipManager();
        this.activity = activity;
        dialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_warn_reward, null), -1, -2, Gravity.CENTER);
        // With both disabled, this class closes the dialog only through the cancel button and the
        // order callbacks, so the dismiss listener stays the one route to closeListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initViews();
    }

    public void setEvent(MainDialogManager.CloseCallback closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Every lookup goes through dialog.findViewById, so this must run after the dialog has been
     * created with the inflated layout.
     */
    private void initViews() {
        titleView = dialog.findViewById(R.id.title);
        contentView = dialog.findViewById(R.id.content);
        // Lets long reward content scroll inside the TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        pageIndicator = dialog.findViewById(R.id.pageIndicatorView);
        packageList = dialog.findViewById(R.id.package_list_view);
        confirmButton = dialog.findViewById(R.id.btn_confirm);
        cancelButton = dialog.findViewById(R.id.btn_cancel);
        dontRemindCheck = dialog.findViewById(R.id.check);
        lastDayView = dialog.findViewById(R.id.lastday);
    }

    /**
     * 获取奖励数据并展示弹窗，未登录或失败时直接回调关闭
     */
    public void fetchReward() {
        if (UserManager.getInstance().isLogin()) {
            rewardModel.loadVipReward(new VipManager.VipRewardCallback() {
                @Override
                public void onReward(VipReward rewardVO) {
                    reward = rewardVO;
                    // showReward checks the login state again, because this callback arrives
                    // asynchronously.
                    showReward(rewardVO);
                }

                @Override
                public void onError(String msg) {
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                }
            });
        } else {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    /**
     * Prefetch variant: it stores the result without showing anything and ignores both errors and
     * the logged-out case, so closeListener is never called from here.
     */
    public void loadReward() {
        if (UserManager.getInstance().isLogin()) {
            rewardModel.loadVipReward(new VipManager.VipRewardCallback() {
                @Override
                public void onReward(VipReward rewardVO) {
                    reward = rewardVO;
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }

    /**
     * Does nothing when logged out; when the list is empty or this username was saved as "don't
     * remind", only tells closeListener, so the owner's next step still runs.
     */
    public void showReward(VipReward rewardVO) {

        if (UserManager.getInstance().isLogin()) {
            List<VipReward.Data> items = VipReward.getData(rewardVO);
            SpHelper spHelper = new SpHelper("SP_COMMON_NAME");
            // The opt-out is checked against the current username, the same value the cancel
            // button saves, so one account's choice does not hide the dialog for another; a null
            // or empty package list also skips the dialog.
            if (items != null && items.size() > 0 && !spHelper.isSaved("REWARD_DATE", UserManager.getInstance().getUserInfo().getUsername())) {
                titleView.setText(rewardVO.title);
                contentView.setText(rewardVO.content);
                lastDayView.setText("* 截止" + rewardVO.lastday + "前可领");
                packageList.setRewards(items);

                // A single package needs no paging, so the indicator is hidden; otherwise it is
                // tied to packageList and gets the pageCount read after setRewards has run.
                if (items.size() == 1) {
                    pageIndicator.setVisibility(View.GONE);
                } else {
                    pageIndicator.setViewPager(packageList);
                    pageIndicator.setAnimationType(AnimationType.WORM);
                    pageIndicator.setCount(packageList.pageCount);
                }
                // Dismissing here fires the dismiss listener, and rewardClaimed becomes true even
                // though no order was created.
                cancelButton.setOnClickListener(v -> {
                    // 勾选后不再提醒当前用户
                    if (dontRemindCheck.isChecked()) {
                        spHelper.save("REWARD_DATE", UserManager.getInstance().getUserInfo().getUsername());
                    }
                    dialog.dismiss();
                    rewardClaimed = true;
                });

                // The dialog stays open after this tap; only the order callbacks dismiss it.
                confirmButton.setOnClickListener((v) -> {
                    claimReward(rewardVO.rid);
                });
                // Registered before show, so cancel, a successful order and onFinish all reach
                // closeListener through this single listener.
                dialog.setOnDismissListener(dialog -> {
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                });
                dialog.show();
            } else if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    /**
     * On success it dismisses the dialog and sets rewardClaimed; onError hides the activity's
     * loading indicator and shows the message without dismissing; onFinish dismisses the dialog.
     */
    private void claimReward(int rid) {
        rewardModel.createOrder(rid, new VipManager.OrderCallback() {
            @Override
            public void onOrderCreated(String url) {
                dialog.dismiss();
                rewardClaimed = true;
                ToastUtil.success("奖励领取成功");
            }

            @Override
            public void onError(String e) {
                activity.hideLoading();
                ToastUtil.error(e);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

}
