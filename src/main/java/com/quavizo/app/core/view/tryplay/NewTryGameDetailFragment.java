/*
 * Shows one trial-play offer, identified by the "id" argument from newInstance, with its game
 * header and one row per task, and lets the user register for the trial and claim task rewards.
 * initView(Bundle) reads the id, then the private initView binds the views and calls refreshData.
 * refreshData asks TryPlayApi for the detail and hands a usable reply to setData. setData fills
 * the header and calls initTaskList, which rebuilds every task row; once any task has left the NO
 * status, initTaskList turns the join button into a link to the game. Registering (join) and
 * claiming (getReward) both require login and call refreshData after success, so the rows show the
 * new state.
 */
package com.quavizo.app.core.view.tryplay;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yqsy.yuanqi.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.ui.dialog.CenterDialog;
import com.quavizo.app.core.view.user.welfare.GameWelfareFragment;
import com.quavizo.app.core.vm.tryplay.api.TryPlayApi;
import com.quavizo.app.core.vm.tryplay.data.TryDetail;
import com.quavizo.app.glide.GlideUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.NetworkUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.rxbus.RxBus;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;
import com.quavizo.app.widget.recycleview.RecyclerScrollView;

import java.util.List;

public class NewTryGameDetailFragment extends BaseFragment {
    private String tid;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollView scrollView;
    private View top;
    private LinearLayout mainContent;
    private TextView joinBtn;
    private TryPlayApi presenter;

    /**
     * The tid parameter here is the task's own id, taken from the row, not the trial id held in
     * the field.
     */
    private void getReward(String tid) {
        if (checkLogin()) {
            presenter.claimTry(tid, new TryPlayApi.TryIdCallback() {
                @Override
                public void onStart() {
                    loading();
                }

                @Override
                public void onError(String msg) {
                    loadingComplete();
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onSuccess(String data) {
                    ToastUtil.showSuccessToast("领取成功");
                    loadingComplete();
                    // Reloading the detail redraws every row, so this task's button can reflect
                    // its updated status.
                    refreshData();
                }
            });
        }
    }

    /**
     * Sets up a task row's button. It is clickable only while the task is not yet claimed (GET)
     * and shengyu is above zero. The text follows the status, then an out-of-stock override
     * applies: a FINISH task with shengyu 0 gets no listener and reads "已抢完", while a GET task
     * with shengyu 0 keeps "已领". Statuses outside the four listed keep the layout's text.
     */
    private void initBtn(TextView view, TryDetail.Task task) {
        if (task.status == TryDetail.Task.GET || task.shengyu <= 0) {
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(v -> {
                getReward(String.valueOf(task.id));
            });
        }

        switch (task.status) {
            case TryDetail.Task.NO:
            case TryDetail.Task.JOIN:
            case TryDetail.Task.FINISH:
                view.setText("领奖");
                view.setBackgroundResource(R.drawable.a_test_bg7);
                break;
            case TryDetail.Task.GET:
                view.setText("已领");
                view.setBackgroundResource(R.drawable.a_test_bg9);
                break;
            default:
                break;
        }
        if (task.shengyu <= 0 && task.status != TryDetail.Task.GET) {
            view.setText("已抢完");
            view.setBackgroundResource(R.drawable.a_test_bg9);
        }
    }

    private void initTaskList(List<TryDetail.Task> list, TryDetail data) {
        // Old rows are removed first, so repeated refreshes do not stack duplicate rows.
        mainContent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TryDetail.Task task = list.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.item_tryplay_mission, null, false);

            TextView progress = item.findViewById(R.id.progress);
            TextView number = item.findViewById(R.id.reward);
            TextView detail = item.findViewById(R.id.detail);
            TextView action = item.findViewById(R.id.btn_action);
            TextView store = item.findViewById(R.id.store);
            ((TextView) item.findViewById(R.id.title)).setText(task.name);
            // POINT tasks show the point amount and hide the detail link. Other types show the
            // reward name and open the detail dialog.
            if (task.type != TryDetail.Task.POINT) {
                detail.setVisibility(View.VISIBLE);
                detail.setOnClickListener(v -> showDetailDialog(task));
                number.setText(task.cname);
            } else {
                detail.setVisibility(View.GONE);
                number.setText(task.award_num + "积分");
            }
            store.setText("剩余：" + task.shengyu + "%");
            progress.setText(task.now + "/" + task.total);
            initBtn(action, task);
            mainContent.addView(item);

            // A task in any status other than NO means the user has registered. The join button
            // then opens the game instead of calling join, and game_type 3 picks the "start game"
            // text over "download".
            if (task.status != TryDetail.Task.NO) {
                if (data.trialinfo.game_type == 3) {
                    joinBtn.setText("已报名，去开始游戏");
                } else {
                    joinBtn.setText("已报名，去下载游戏");
                }
                joinBtn.setOnClickListener(v -> {
                    goGameDetail(data.trialinfo.gameid, data.trialinfo.game_type);
                });
                joinBtn.setBackgroundResource(R.drawable.shape_btn_gradient_gray_light);
                joinBtn.setTextColor(ResourceUtils.getColor(R.color.disable_color));
            }
        }
    }

    /**
     * Registers the user for this trial using the field tid. "UPDATE_TASK" is posted on both
     * success and error, so its listeners refresh either way. Success also reloads this page so
     * the join button switches.
     */
    private void join() {
        if (checkLogin()) {
            presenter.submitTry(tid, new TryPlayApi.TryIdCallback() {
                @Override
                public void onStart() {
                    loading();
                }

                @Override
                public void onError(String msg) {
                    RxBus.getDefault().post("UPDATE_TASK", 0);
                    loadingComplete();
                    ToastUtil.showToast(msg);
                }

                @Override
                public void onSuccess(String data) {
                    RxBus.getDefault().post("UPDATE_TASK", 0);
                    ToastUtil.showSuccessToast("报名成功");
                    loadingComplete();
                    refreshData();
                }
            });
        }
    }


    /**
     * The id is stored under "id", the key that initView(Bundle) reads back into tid.
     */
    public static NewTryGameDetailFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        NewTryGameDetailFragment fragment = new NewTryGameDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches the detail for tid. Empty replies go to the empty state, usable ones go to setData,
     * and errors go to the error state.
     */
    private void refreshData() {
        presenter.loadTryInfo(tid, new TryPlayApi.TryDetailCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TryDetail data) {
                // A reply without data or without tasks shows the empty state.
                if (data == null || data.tasklist == null || data.tasklist.size() <= 0) {
                    showEmptyData("2");
                } else {
                    setData(data);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(msg);
                showErrorTag1();
                // The header is hidden so game info from an earlier load does not remain above the
                // error state.
                top.setVisibility(View.GONE);
            }
        });
    }

    private void setData(TryDetail data) {
        // A reply without trialinfo, or no network at this moment, is treated as an error. The
        // header and join button are hidden and no rows are built.
        if (data.trialinfo == null || !NetworkUtils.isNetworkAvailable(activity)) {
            showErrorTag1();
            top.setVisibility(View.GONE);
            joinBtn.setVisibility(View.GONE);
            return;
        }
        showSuccess();
        top.setVisibility(View.VISIBLE);
        joinBtn.setVisibility(View.VISIBLE);
        ImageView icon = (ImageView) findViewById(R.id.game_icon);
        TextView name = (TextView) findViewById(R.id.game_name);
        TextView date = (TextView) findViewById(R.id.limit_date);
        // The header's action button opens the game detail page using the trial's gameid and
        // game_type.
        TextView action = (TextView) findViewById(R.id.btn_action);
        action.setOnClickListener(v -> {
            goGameDetail(data.trialinfo.gameid, data.trialinfo.game_type);
        });

        GlideUtils.loadCenterCropImage(activity, data.trialinfo.gameicon, icon, R.mipmap.ic_placeholder);
        name.setText(data.trialinfo.gamename);
        // endtime is in seconds. The cast to long makes the ×1000 product use long arithmetic; as
        // an int it would overflow once endtime passes 2,147,483.
        date.setText("·试玩截止至" + DateUtils.formatDate(((long) data.trialinfo.endtime) * 1000, "MM月dd日"));

        initTaskList(data.tasklist, data);
    }

    /**
     * Shows a reward's name, content and usage in a dialog that cannot be closed by the back key
     * or an outside tap, only by its two buttons. PACKAGE and TICKET types get a matching label,
     * and the second button opens the welfare list with 1 for packages and 2 for tickets. Other
     * types keep the layout's label, and that button only closes the dialog.
     */
    private void showDetailDialog(TryDetail.Task info) {
        CenterDialog detailDialog = new CenterDialog(
                activity,
                LayoutInflater.from(activity).inflate(R.layout.dialog_reward, null),
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        detailDialog.setCanceledOnTouchOutside(false);
        detailDialog.setCancelable(false);
        TextView confirmButton = detailDialog.findViewById(R.id.btn_confirm);
        View welfareButton = detailDialog.findViewById(R.id.btn_cancel);
        TextView title = detailDialog.findViewById(R.id.name);
        TextView reward = detailDialog.findViewById(R.id.content);
        TextView desc = detailDialog.findViewById(R.id.desc);
        TextView type = detailDialog.findViewById(R.id.type);

        SpannableString name = new SpannableString("奖励：" + info.cname);
        SpannableString content = new SpannableString("内容：" + info.content);
        SpannableString usage = new SpannableString("说明：" + info.cardusage);

        // The three-character label prefix is shown larger and in bold
        name.setSpan(new AbsoluteSizeSpan(16, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new AbsoluteSizeSpan(16, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        usage.setSpan(new AbsoluteSizeSpan(16, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        name.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        usage.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        title.setText(name);
        reward.setText(content);
        desc.setText(usage);
        if (info.type == TryDetail.Task.PACKAGE) {
            type.setText("我的礼包");
        } else if (info.type == TryDetail.Task.TICKET) {
            type.setText("我的礼券");
        }
        confirmButton.setOnClickListener(v -> detailDialog.dismiss());
        welfareButton.setOnClickListener(v -> {
            if (info.type == TryDetail.Task.PACKAGE){
                startFragment(GameWelfareFragment.newInstance(1));
            } else if (info.type == TryDetail.Task.TICKET) {
                startFragment(GameWelfareFragment.newInstance(2));
            }
            detailDialog.dismiss();
        });
        detailDialog.show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tryplay_new;
    }

    @Override
    public int getContentResId() {
        return R.id.swipe_refresh_layout;
    }

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        presenter = new TryPlayApi();
        initActionBackBarAndTitle("试玩任务");
        // Without arguments, tid stays null and the load is still requested with it.
        if (getArguments() != null) {
            tid = getArguments().getString("id");
        }
        initView();
    }

    @Override
    public Object getStateEventKey() {
        return null;
    }

    /**
     * After a new login the detail is reloaded, so task statuses belong to the current user.
     */
    @Override
    protected void onUserReLogin() {
        super.onUserReLogin();
        refreshData();
    }

    private void initView() {
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        scrollView = (RecyclerScrollView) findViewById(R.id.main_content_area);
        top = findViewById(R.id.top_area);
        mainContent = (LinearLayout) findViewById(R.id.main_content);
        joinBtn = (TextView) findViewById(R.id.join_btn);
        joinBtn.setOnClickListener(v -> {
            join();
        });

        swipeRefreshLayout.setScrollUpChild(scrollView);
        // The spinner is stopped at once. The load itself reports through toasts and the state
        // views, not through the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            refreshData();
        });

        refreshData();
    }
}
