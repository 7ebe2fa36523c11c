package com.quavizo.app.core.data.model.community.task;

/**
 * One row of the task centre: a kind of task with its icon, text and state (0 not done, 1 done,
 * 2 try a game, -1 join).
 */
public class TaskInfoVo {

    private final int iconRes;
    private final String taskTitle;
    private final String taskDescription;
    private final String taskTag;
    /**
     * This status uses its own scale (0, 1, 2, -1), not TaskItemVo's 0, 1 and 10, so the two
     * cannot be compared directly.
     */
    private final int taskStatus;

    /**
     * All fields are final, so a row is fixed once it is built.
     */
    public TaskInfoVo(int iconRes, String taskTitle, String taskDescription, String taskTag, int taskStatus) {
        this.iconRes = iconRes;
        this.taskTitle = taskTitle;
        this.taskDescription = taskDescription;
        this.taskTag = taskTag;
        this.taskStatus = taskStatus;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public int getTaskStatus() {
        return taskStatus;
    }
}
