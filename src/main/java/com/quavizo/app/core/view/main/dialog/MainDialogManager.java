/*
 * Runs MainActivity's startup pop-ups as a chain in which each step hands control to the next
 * through a CloseCallback: terms and privacy consent (until it is accepted), the ticket offer, the
 * reward dialog for logged-in users, and then the activity pop-up fetched from MainViewModel. The
 * version check starts at the same time and does not wait for the chain. Flags in the SpHelper
 * store named SP_COMMON_NAME decide which steps are skipped. A skipped step calls its callback
 * directly so the chain goes on. The two CenterDialogs are built lazily and kept in fields for
 * reuse.
 */
package com.quavizo.app.core.view.main.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mvvm.base.AbsViewModel;
import com.yqsy.yuanqi.R;
import com.quavizo.app.App;
import com.quavizo.app.core.data.model.version.AppPopDataVo;
import com.quavizo.app.core.data.model.version.VersionVo;
import com.quavizo.app.core.update.UpdateDialog;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.discover.WarnRewardDialog;
import com.quavizo.app.core.view.extra.NewUserTicketFragment;
import com.quavizo.app.core.view.main.MainActivity;
import com.quavizo.app.core.vm.main.MainViewModel;
import com.quavizo.app.core.vm.vip.data.VipReward;
import com.quavizo.app.qiyu.UserManager;
import com.quavizo.app.utils.AppManager;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.sp.SpHelper;

/**
 * 管理 MainActivity 的所有弹窗功能
 */
public class MainDialogManager {

    /**
     * Host activity that supplies the view model, the pop-up click handler, the terms and policy
     * pages and the context for every dialog.
     */
    private MainActivity activity;

    /**
     * Built on the first showTicketDialog call that passes its checks and kept for later shows.
     */
    private CenterDialog ticketDialog;

    /**
     * Built on first need and reused; its text and button listeners are set again on each show.
     */
    private CenterDialog privateDialog;

    private WarnRewardDialog discoverPopup;

    /**
     * Called when a step of the startup chain finishes or is skipped, to start the next step.
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * Builds the reward dialog once and reuses it, so a reward fetched earlier stays on it between
     * calls; the reward is fetched at once, ahead of its turn in the startup chain.
     */
    public MainDialogManager(MainActivity activity) {
        this.activity = activity;
        discoverPopup = new WarnRewardDialog(activity);
        discoverPopup.loadReward();
    }

    //活动弹窗
    private void showAppPopup() {
        // With no view model nothing is requested; a non-null one is cast to MainViewModel.
        AbsViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            ((MainViewModel) viewModel).getAppPopData(new DataCallback<AppPopDataVo>() {
                @Override
                public void onResult(final AppPopDataVo vo) {
                    // A null or failed response shows nothing; this is the last step of the chain,
                    // so nothing else waits on it.
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            new AppPopupDialog(activity, id -> {
                                // Only a tap on the image view forwards the pop-up data to the
                                // activity; other ids passed to the listener are ignored.
                                if (id == R.id.image) {
                                    activity.onAppPopClick(vo.getData());
                                }
                            }).show(vo.getData());
                        }
                    }
                }
            });
        }
    }
    //检查版本更新
    private void showVersionUpdate()  {
        AbsViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            ((MainViewModel) viewModel).checkVersion(new DataCallback<VersionVo>() {
                @Override
                public void onResult(VersionVo versionVo) {
                    if (versionVo != null && versionVo.isStateOK()) {
                        if (versionVo != null && versionVo.getData() != null) {
                            // The callback handed to UpdateDialog exits the whole app when isforce
                            // is 1 and does nothing for any other value.
                            new UpdateDialog(activity, () -> {
                                if(versionVo.getData().getIsforce() == 1){
                                     AppManager.getInstance().exitApp();
                                 }
                            }).show(versionVo.getData());
                        }
                    }
                }
            });
        }

    }
    //奖励弹窗
    private void showBackDialog(CloseCallback closeCallback) {
        // Logged-out users skip the reward step, so the callback runs at once and the chain moves
        // on to the activity pop-up.
        if (UserManager.getInstance().isLogin()) {
            // The callback is stored on the dialog rather than called here, so the next step waits
            // for the reward dialog to run it.
            discoverPopup.setEvent(closeCallback);
            WarnRewardDialog popup = discoverPopup;
            VipReward reward = popup.reward;
            // A reward already loaded, for example by the constructor's loadReward, is shown
            // directly; otherwise it is fetched first.
            if (reward != null) {
                popup.showReward(reward);
            } else {
                popup.fetchReward();
            }
        } else {
            closeCallback.onClose();
        }
    }

    /**
     * 服务条款与隐私政策弹窗
     */
    private void showPrivateDialog(CloseCallback closeCallback) {
        SpHelper spHelper = new SpHelper("SP_COMMON_NAME");
        // Once the user has accepted, the flag is true and this method returns without calling
        // closeCallback, which is why showStartupDialogs bypasses it in that case.
        if (!spHelper.getBoolean("SP_MAIN_DIALOG", false)) {
            if (privateDialog == null) {
                privateDialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_warn_main, null),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                privateDialog.setCanceledOnTouchOutside(false);
                // Neither an outside touch nor back can close it, so the user must accept or leave
                // the app.
                privateDialog.setCancelable(false);
            }

            TextView content = privateDialog.findViewById(R.id.content);

            StringBuilder builder = new StringBuilder();
            String appName = ResourceUtils.getString(R.string.app_name);
            builder.append("欢迎使用").append(appName).append("APP！\n我们特别提示您在使用").append(appName)
                    .append("APP前，认真阅读《");
            // Span bounds are taken from the builder length before and after each title, so each
            // span covers exactly the four characters of its title whatever the app name's length;
            // for example, if the prefix is 30 characters long, the terms span runs from 30 to 34.
            int userStartIndex = builder.length();
            builder.append("服务条款");
            int userEndIndex = builder.length();
            builder.append("》和《");
            int privacyStartIndex = builder.length();
            builder.append("隐私政策");
            int privacyEndIndex = builder.length();
            builder.append("》，以了解我们在收集和使用您相关个人信息时的处理规则。我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任！");

            SpannableString spannableString = new SpannableString(builder.toString());
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    activity.showServiceTerms();
                }

                // Only the colour is set and super is not called, so the link text gets no
                // underline.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(App.getInstance(), R.color.color_3478f6));
                }
            }, userStartIndex, userEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    activity.showPrivacyPolicy();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(App.getInstance(), R.color.color_3478f6));
                }
            }, privacyStartIndex, privacyEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            content.setMovementMethod(LinkMovementMethod.getInstance());

            Button btnSubmit = privateDialog.findViewById(R.id.btn_confirm);
            TextView btnCancel = privateDialog.findViewById(R.id.btn_cancel);

            // Setting the listeners on each show replaces those from the previous call, so the
            // latest closeCallback is the one that runs.
            btnSubmit.setOnClickListener(view -> {
                privateDialog.dismiss();
                closeCallback.onClose();
                // The flag is written only on confirm, so a user who never confirms sees this
                // dialog on every start.
                spHelper.putBoolean("SP_MAIN_DIALOG", true);
            });
            btnCancel.setOnClickListener(view -> {
                AppManager.getInstance().exitApp();
            });

            privateDialog.show();
        }
    }

    /**
     * 首充
     */
    private void showTicketDialog(CloseCallback closeCallback) {
        SpHelper spHelper = new SpHelper("SP_COMMON_NAME");
        // Shown only while SHOUCHONG is true, which is its default, and while the close button has
        // not yet saved today's date under T_DATE_DIALOG.
        if (spHelper.getBoolean("SHOUCHONG", true) && !spHelper.isTodaySaved("T_DATE_DIALOG")) {
            if (ticketDialog == null) {
                ticketDialog = new CenterDialog(activity, LayoutInflater.from(activity).inflate(R.layout.dialog_warn_new, null),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                ticketDialog.setCanceledOnTouchOutside(false);
                ticketDialog.setCancelable(false);

                // Listeners are attached only when the dialog is built, so they keep the
                // closeCallback and spHelper from that first call.
                TextView tvConfirm = ticketDialog.findViewById(R.id.btn_confirm);
                ImageView imgClose = ticketDialog.findViewById(R.id.close);
                tvConfirm.setOnClickListener(view -> {
                    Dialog dialog = ticketDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Confirming opens the ticket page but does not save today's date, so the
                    // offer can appear again on a later call the same day.
                    FragmentHolderActivity.startFragmentInActivity(activity, new NewUserTicketFragment());
                    closeCallback.onClose();
                });
                imgClose.setOnClickListener(view -> {
                    Dialog dialog = ticketDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Closing saves today, so the check above hides the dialog for the rest of the
                    // day.
                    spHelper.saveToday("T_DATE_DIALOG");
                    closeCallback.onClose();
                });
            }
            ticketDialog.show();
        } else {
            // The dialog is skipped, so the chain continues straight away.
            closeCallback.onClose();
        }
    }

    //奖励未领取时拉取奖励弹窗
    public void showDiscoverPopup() {
        // Does nothing once the static rewardClaimed flag is true.
        if (null!=discoverPopup&&!WarnRewardDialog.rewardClaimed)
            discoverPopup.fetchReward();
    }

    //启动弹窗
    public void showStartupDialogs() {
        SpHelper spHelper = new SpHelper("SP_COMMON_NAME");
        // The same consent flag as in showPrivateDialog decides whether the chain starts with the
        // consent dialog or with the ticket dialog.
        if (!spHelper.getBoolean("SP_MAIN_DIALOG", false)) {
            showPrivateDialog(() -> {
                showTicketDialog(() -> {
                            showBackDialog(this::showAppPopup);
                        }
                );
            });
        } else {
            showTicketDialog(() -> {
                showBackDialog(this::showAppPopup);
            });
        }
        // Called outside the chain, so the update check runs alongside the first dialog instead of
        // after the last.
        showVersionUpdate();
    }

}
