/*
 * onRefresh chains two requests. loadTaskList supplies the task statuses, which are summarised
 * into three fixed task rows. Only after those rows are added does loadTryGames append the games
 * to try beneath them. The refresh is completed in the second request's onAfter, or straight away
 * when the first reply fails, which then shows the error state. Rows reach the adapter as
 * TaskInfoVo or TryGameItemVo.DataBean, each with its own binder. taskItemClick and
 * taskSubItemClick open the matching screen for each kind of row.
 */
package com.quavizo.app.core.view.community.task;

import android.os.Bundle;

import com.quavizo.app.base.LinearListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.community.task.TaskInfoVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.community.task.holder.TaskInfoAdapter;
import com.quavizo.app.core.view.community.task.holder.TryGameAdapter;
import com.quavizo.app.core.view.invite.InviteFriendFragment;
import com.quavizo.app.core.view.tryplay.NewTryGameDetailFragment;
import com.quavizo.app.core.view.tryplay.NewTryGamePlayListFragment;
import com.quavizo.app.core.vm.community.task.TaskViewModel;
import com.yqsy.yuanqi.R;

/**
 * 任务中心: the newbie tasks (their state from task_list), the try-play tasks, inviting friends,
 * then the games to try (task_trial_list).
 */
public class TaskCenterFragment extends LinearListFragment<TaskViewModel> {

    /** Row states of TaskInfoAdapter. */
    private static final int NOT_DONE = 0, DONE = 1, TRY_PLAY = 2, JOIN = -1;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("任务中心");
        setLoadingMoreEnabled(false);
        setRefresh();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder()
                .bind(TaskInfoVo.class, new TaskInfoAdapter(_mActivity))
                .bind(TryGameItemVo.DataBean.class, new TryGameAdapter(_mActivity))
                .build();
        adapter.setTag(R.id.tag_fragment, this);
        return adapter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mViewModel.loadTaskList(1, new DataCallback<TaskItemVo>() {
            @Override
            public void onSuccess(TaskItemVo data) {
                if (!data.isStateOK()) {
                    ToastUtil.showToast(data.getMsg());
                    refreshAndLoadMoreComplete();
                    showErrorTag1();
                    return;
                }
                clearData();
                // Clearing happens only after an OK reply. The task rows go in before the games
                // are requested, which keeps them above the games.
                addTaskRows(data);
                loadTryGames();
            }
        });
    }

    private void addTaskRows(TaskItemVo data) {
        int toClaim = 0;
        // Starts true so that, with no task list or an empty one, the newbie row reads as done.
        boolean allDone = true;
        if (data.getData() != null) {
            for (TaskItemVo.DataBean task : data.getData()) {
                // Statuses REWARD, DONE and RUNNING give toClaim 1 and allDone false, so the row
                // shows "1个奖励待领取" with NOT_DONE. With nothing to claim, the badge text is null.
                toClaim += task.getTask_status() == TaskItemVo.STATUS_REWARD ? 1 : 0;
                allDone &= task.getTask_status() == TaskItemVo.STATUS_DONE;
            }
        }
        addData(new TaskInfoVo(R.mipmap.ic_task_newbie, "新手任务", "完成新手任务，领取积分奖励",
                toClaim > 0 ? toClaim + "个奖励待领取" : null, allDone ? DONE : NOT_DONE));
        addData(new TaskInfoVo(R.mipmap.ic_task_try, "试玩赚积分", "试玩指定游戏，最高可得积分奖励", null, TRY_PLAY));
        addData(new TaskInfoVo(R.mipmap.ic_task_invite, "邀请好友", "好友注册成功，双方都得积分", null, JOIN));
        notifyData();
    }

    private void loadTryGames() {
        mViewModel.loadWithCallback(new DataCallback<TryGameItemVo>() {
            @Override
            public void onSuccess(TryGameItemVo data) {
                // A rejected or empty reply adds no games, and the three task rows stand alone.
                if (data.isStateOK() && data.getData() != null) {
                    addAllData(data.getData());
                }
            }

            @Override
            public void onAfter() {
                refreshAndLoadMoreComplete();
            }
        });
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    /** A task row: its kind is told by its state. */
    public void taskItemClick(TaskInfoVo bean) {
        // DONE and NOT_DONE, the newbie row's two states, both fall to default and open the newbie
        // tasks.
        switch (bean.getTaskStatus()) {
            case TRY_PLAY:
                // Browsing try-play games needs no login, unlike inviting friends and the newbie
                // tasks.
                startFragment(NewTryGamePlayListFragment.newInstance());
                break;
            case JOIN:
                if (checkLogin()) {
                    startFragment(new InviteFriendFragment());
                }
                break;
            default:
                if (checkLogin()) {
                    startFragment(new NewbieTaskListFragment());
                }
                break;
        }
    }

    /** A game to try. */
    public void taskSubItemClick(TryGameItemVo.DataBean bean, int position) {
        // Opens the game's try-play detail by its tid.
        startFragment(NewTryGameDetailFragment.newInstance(bean.getTid()));
    }
}
