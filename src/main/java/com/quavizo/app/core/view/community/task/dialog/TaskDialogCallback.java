/*
 * Receives the task item when the reward dialog's confirm button is pressed.
 */
package com.quavizo.app.core.view.community.task.dialog;

import com.quavizo.app.core.data.model.community.task.TaskItemVo;

public interface TaskDialogCallback {

    void onConfirm(TaskItemVo.DataBean data);
}
