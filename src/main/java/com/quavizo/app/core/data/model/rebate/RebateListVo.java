package com.quavizo.app.core.data.model.rebate;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/** Reply of the rebate list: the user's rebate applications, newest first. */
public class RebateListVo extends BaseVo {

    private List<Rebate> data;

    public List<Rebate> getData() {
        return data;
    }

    /** Reply of one rebate's detail. */
    public static class Info extends BaseVo {
        private Rebate data;

        public Rebate getData() {
            return data;
        }
    }

    /** A rebate application: the game, server and role, the recharge it is for, and its state. */
    public static class Rebate {
        /**
         * Indexed by status, so STATUS[2] is the text for 2 (paid out). The order must match the
         * status codes documented below.
         */
        public static final String[] STATUS = {"待审核", "受理中", "已发放", "未通过", "已撤回"};

        private String id;
        private String gamename;
        private String gameicon;
        private String servername;
        private String rolename;
        /** The recharge, in yuan. */
        private String money;
        /** 0 pending, 1 accepted, 2 paid out, 3 refused, 4 withdrawn. */
        private int status;
        /** Seconds. */
        private long add_time;
        /** What is given back. */
        private String content;
        /** The staff's note (why it was refused, say). */
        private String remark;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getServername() {
            return servername;
        }

        public String getRolename() {
            return rolename;
        }

        /**
         * Kept as the text the server sent. Nothing here parses or validates it, so a null or
         * non-numeric value reaches the caller unchanged.
         */
        public String getMoney() {
            return money;
        }

        /**
         * A status outside 0..4 gives an empty string instead of an
         * ArrayIndexOutOfBoundsException; 5 or -1 both yield "".
         */
        public String getStatusText() {
            return status >= 0 && status < STATUS.length ? STATUS[status] : "";
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

        public String getRemark() {
            return remark;
        }
    }
}
