/*
 * Nested request body whose defaults preset an identifier type, an industry label, a platform and
 * the MD5 of the lowercased device id, leaving event for the caller.
 */
package com.quavizo.app.core.data.model;

import com.quavizo.app.App;
import com.quavizo.app.core.util.Md5Util;
import com.quavizo.app.utils.DeviceUtils;

public class QihuAdData {

    public Data data = new Data();

    public static class Data {
        public String pid_type = "imei";
        public String data_industry = "ocpc_convert";
        public DataDetail data_detail = new DataDetail();

        public static class DataDetail {
            public String event;
            /**
             * Evaluated whenever a DataDetail is built, which the Data field initializer does for
             * each new QihuAdData.
             */
            public String pid = Md5Util.md5(DeviceUtils.getDeviceId(App.getInstance()).toLowerCase());
            public DeviceInfo device_info = new DeviceInfo();

            public static class DeviceInfo {
                public String platform = "android";
            }
        }
    }
}
