/*
 * Parses the user's task list. Each DataBean names a task and gives its progress as finished_count
 * of task_count, the points it rewards, and task_status, which is compared against the three
 * STATUS constants. TaskInfoVo uses its own, different status codes.
 */
package com.quavizo.app.core.data.model.community.task;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** The user's tasks (task_list). */
public class TaskItemVo extends BaseVo {

    /** Task states: running, reward to claim, done. */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_REWARD = 1;
    /**
     * The states are 0, 1 and 10, which are not consecutive, so compare task_status with these
     * constants rather than with a range.
     */
    public static final int STATUS_DONE = 10;

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int task_id;
        private String task_name;
        private String description;
        /** Name of a drawable. */
        private String task_icon;
        /**
         * Progress, e.g. finished_count 2 and task_count 5 reads 2 of 5; nothing here clamps
         * finished_count to task_count.
         */
        private int finished_count;
        private int task_count;
        private int reward_integral;
        private int task_status;

        public int getTask_id() {
            return task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getDescription() {
            return description;
        }

        public String getTask_icon() {
            return task_icon;
        }

        public int getFinished_count() {
            return finished_count;
        }

        public int getTask_count() {
            return task_count;
        }

        public int getReward_integral() {
            return reward_integral;
        }

        public int getTask_status() {
            return task_status;
        }
    }
}
