/*
 * Gives the task screens one entry point for listing tasks page by page, loading a task's detail,
 * claiming its reward, sharing, confirming and cancelling. Each call is forwarded unchanged to the
 * TaskRepository held by the base class. Every method first checks that a repository is attached;
 * when none is, the call is dropped and its callback is never invoked.
 */
package com.quavizo.app.core.vm.community.task;

import android.app.Application;
import android.support.annotation.NonNull;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.source.repository.community.task.TaskRepository;
import com.quavizo.app.core.vm.BaseViewModel;

public class TaskViewModel extends BaseViewModel<TaskRepository> {

    public TaskViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The page number and callback go straight to the repository, with no range check made here.
     */
    public void loadTaskList(int page, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadTaskList(page, callBack);
        }
    }

    public void loadTaskDetail(int task_id, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.loadTaskDetail(task_id, callBack);
        }
    }

    public void claimReward(int task_id, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.claimReward(task_id, callBack);
        }
    }

    public void shareTask(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.shareTask(callBack);
        }
    }

    public void confirmTask(int task_id, DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.confirmTask(task_id, callBack);
        }
    }

    public void cancelTask(DataCallback2 callBack) {
        if (mRepository != null) {
            mRepository.cancelTask(callBack);
        }
    }

}
