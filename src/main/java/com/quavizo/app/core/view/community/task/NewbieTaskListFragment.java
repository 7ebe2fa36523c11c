/*
 * The whole list comes from one loadTaskList call in onRefresh, which replaces the rows. Load-more
 * is off, and a retry from the error state reloads through onStateRefresh. actionTask handles a
 * row's state button by task status. A reward is claimed. A running learn-about task opens
 * TaskRewardDialog and confirms the task when the dialog calls back. Any other running task only
 * shows its description. Each claim or confirmation goes through reloadOnSuccess, which shows the
 * loading view for the request and reloads the list on an OK reply.
 */
package com.quavizo.app.core.view.community.task;

import android.os.Bundle;

import com.quavizo.app.base.LinearListFragment;
import com.quavizo.app.base.MultiTypeAdapter;
import com.quavizo.app.core.callback.DataCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.util.ToastUtil;
import com.quavizo.app.core.view.community.task.dialog.TaskRewardDialog;
import com.quavizo.app.core.view.community.task.holder.TaskItemAdapter;
import com.quavizo.app.core.vm.community.task.TaskViewModel;
import com.yqsy.yuanqi.R;

/**
 * 新手任务: the user's tasks (task_list). A task with a reward is claimed from its state button;
 * a running "learn about" task (14, 15, 18) shows its picture first and is done once read.
 */
public class NewbieTaskListFragment extends LinearListFragment<TaskViewModel> {

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        initActionBackBarAndTitle("新手任务");
        // One request fills the list, so load-more is disabled.
        setLoadingMoreEnabled(false);
        setRefresh();
    }

    @Override
    protected MultiTypeAdapter createAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter.Builder()
                .bind(TaskItemVo.DataBean.class, new TaskItemAdapter(_mActivity))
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
                // Rows are cleared only once the reply is OK. An empty or null list then shows the
                // empty state instead of rows.
                clearData();
                refreshAndLoadMoreComplete();
                if (data.getData() == null || data.getData().isEmpty()) {
                    showEmptyData();
                    return;
                }
                addAllData(data.getData());
            }
        });
    }

    @Override
    protected void onStateRefresh() {
        super.onStateRefresh();
        onRefresh();
    }

    /** The state button of a task. */
    public void actionTask(TaskItemVo.DataBean bean) {
        int taskId = bean.getTask_id();
        // Statuses other than REWARD and RUNNING leave the button without effect.
        if (bean.getTask_status() == TaskItemVo.STATUS_REWARD) {
            mViewModel.claimReward(taskId, reloadOnSuccess("领取成功"));
        } else if (bean.getTask_status() == TaskItemVo.STATUS_RUNNING) {
            if (taskId == 14 || taskId == 15 || taskId == 18) {
                // The dialog's callback value is not read; the call alone confirms the task. The
                // null message means the reload comes without a success toast.
                new TaskRewardDialog(_mActivity, data -> mViewModel.confirmTask(taskId, reloadOnSuccess(null)))
                        .showRewardDialog(taskId, bean);
            } else {
                // A running task outside 14, 15 and 18 only shows its description as a toast.
                ToastUtil.showToast(bean.getDescription());
            }
        }
    }

    /**
     * Builds the callback shared by claim and confirm. onStart and onFinish wrap the request in
     * the loading view. An OK reply toasts the message when it is not null, then calls onRefresh;
     * for example, a claimed reward toasts 领取成功 and reloads the task list.
     */
    private DataCallback<BaseVo> reloadOnSuccess(String message) {
        return new DataCallback<BaseVo>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    if (message != null) {
                        ToastUtil.showSuccess(message);
                    }
                    onRefresh();
                } else {
                    ToastUtil.showToast(data.getMsg());
                }
            }

            @Override
            public void onFinish() {
                loadingComplete();
            }
        };
    }
}
