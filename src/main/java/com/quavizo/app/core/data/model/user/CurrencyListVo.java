package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

import java.util.List;

/**
 * One page of the wallet ledger: per entry the time (seconds), the signed amount, a remark and an
 * optional longer text.
 */
public class CurrencyListVo extends BaseVo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long logtime;
        /**
         * Signed, so keep the sign when showing it. It is a float, so round it for display; for
         * example, -12.5f shows as -12.50.
         */
        private float jiapingtaibi;
        private String remark;
        private String content;

        public long getLogtime() {
            return logtime;
        }

        public float getJiapingtaibi() {
            return jiapingtaibi;
        }

        public String getRemark() {
            return remark;
        }

        public String getContent() {
            return content;
        }
    }
}
