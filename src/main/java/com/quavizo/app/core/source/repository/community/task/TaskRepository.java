package com.quavizo.app.core.source.repository.community.task;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.repository.BaseRepository;

import static com.quavizo.app.core.source.repository.game.GameRepository.fields;
import static com.quavizo.app.core.source.repository.game.GameRepository.post;

/** The task calls of TaskViewModel; loadWithCallback gives the try-play games of the task centre. */
public class TaskRepository extends BaseRepository {

    /**
     * GameRepository's static post adds the uid and token itself, so no call in this class adds
     * them.
     */
    @Override
    public void loadWithCallback(DataCallback2 callback) {
        post(fields("task_trial_list"), TryGameItemVo.class, callback);
    }

    public void loadTaskList(int page, DataCallback2 callBack) {
        post(fields("task_list", "page", page), TaskItemVo.class, callBack);
    }

    public void loadTaskDetail(int task_id, DataCallback2 callBack) {
        // The reply stays a plain BaseResponseVo; the caller reads the detail from it.
        post(fields("task_info", "task_id", task_id), BaseResponseVo.class, callBack);
    }

    /** Claims the reward of a task whose state is STATUS_REWARD. */
    public void claimReward(int task_id, DataCallback2 callBack) {
        post(fields("task_reward", "task_id", task_id), BaseVo.class, callBack);
    }

    /**
     * No task id is sent, unlike the claim, confirm and detail calls.
     */
    public void shareTask(DataCallback2 callBack) {
        post(fields("task_share"), BaseVo.class, callBack);
    }

    /** Tells that the user read what the task asked (the reward dialog's "已了解"). */
    public void confirmTask(int task_id, DataCallback2 callBack) {
        post(fields("task_confirm", "task_id", task_id), BaseVo.class, callBack);
    }

    public void cancelTask(DataCallback2 callBack) {
        // No task id is sent.
        post(fields("task_cancel"), BaseVo.class, callBack);
    }
}
