/*
 * Applies a reserve-or-cancel result to a GameDetailSubFragment. It sets the fragment's isOk flag
 * from the returned op, restyles the fragment's subscribe button, and, when the game has a
 * positive begintime, asks the SubscribeManager for calendar permission before adding or removing
 * a launch reminder named after the game. The callback writes straight into fragment fields, so
 * fragment, subBtn, activity and gameInfoVo must be set before a result arrives.
 */
package com.quavizo.app.core.view.sub;

import com.yqsy.yuanqi.R;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.vm.subscribe.SubscribeManager;
import com.quavizo.app.core.vm.sub.data.SubData;
import com.quavizo.app.helper.ReminderHelper;
import com.quavizo.app.utils.resource.ResourceUtils;

class GameDetailSubCallback implements SubscribeManager.SubDataCallback {
    final GameDetailSubFragment fragment;
    final SubscribeManager presenter;

    GameDetailSubCallback(GameDetailSubFragment _fragment, SubscribeManager _presenter) {
        fragment = _fragment;
        presenter = _presenter;
    }

    @Override
    public void onFinish() {
        fragment.loading("处理中...");
    }

    @Override
    public void onError(String msg) {
        fragment.loadingComplete();
        ToastUtil.showError(msg);
    }

    @Override
    public void onSubData(SubData data) {
        // An op other than cancel or reserve leaves isOk at its previous value, and the button and
        // toasts then follow that old state.
        if (data.op.equals("cancel")) {
            fragment.isOk = false;
        } else if (data.op.equals("reserve")) {
            fragment.isOk = true;
        }

        if (fragment.isOk) {
            fragment.subBtn.setText("已预约");
            fragment.subBtn.setBackgroundResource(R.drawable.btn_sub_diable);
        } else {
            fragment.subBtn.setText("预约");
            fragment.subBtn.setBackgroundResource(R.drawable.btn_sub_enable);
        }

        if (!fragment.isOk) {
            ToastUtil.showToast("已取消预约");
        }

        // With begintime zero or less no reminder is touched, and only a successful reserve shows
        // the short success toast.
        if (fragment.begintime > 0) {
            presenter.checkCalendarPermission(!fragment.isOk, fragment.activity, () -> {
                ReminderHelper reminderHelper = new ReminderHelper();
                if (fragment.isOk) {
                    reminderHelper.setReminder(fragment.activity, fragment.gameInfoVo.getGamename() + "-上线提醒", "您预约的游戏今日上线啦~快来" + ResourceUtils.getAppName() + "体验吧！", fragment.begintime);
                    ToastUtil.showToast("预约成功~将在上线10分钟前提醒你哦！");
                } else {
                    reminderHelper.removeReminder(fragment.activity, fragment.gameInfoVo.getGamename() + "-上线提醒");
                }
            });
        } else {
            if (fragment.isOk) {
                ToastUtil.showToast("预约成功");
            }
        }

        fragment.loadingComplete();
    }
}
