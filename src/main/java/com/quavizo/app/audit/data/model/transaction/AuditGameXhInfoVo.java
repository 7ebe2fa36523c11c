package com.quavizo.app.audit.data.model.transaction;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * The user's sub-accounts ("小号") in one game that may be offered for sale, with what each has
 * been recharged.
 */
public class AuditGameXhInfoVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One sub-account: its id, the name shown for it, and total, what it has been recharged, sent
     * as text.
     */
    public static class DataBean {
        private String id;
        private String xh_showname;
        private String total;

        public String getId() {
            return id;
        }

        public String getXh_showname() {
            return xh_showname;
        }

        public String getTotal() {
            return total;
        }
    }
}
