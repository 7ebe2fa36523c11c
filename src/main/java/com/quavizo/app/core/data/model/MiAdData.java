/*
 * Builds a query string from the MD5 of the lowercased device id, the current time and a caller's
 * sign, then XORs it with a repeating key and Base64-encodes the bytes without line wraps.
 */
package com.quavizo.app.core.data.model;

import android.text.TextUtils;
import android.util.Base64;

import com.quavizo.app.App;
import com.quavizo.app.core.util.Md5Util;
import com.quavizo.app.utils.DeviceUtils;

public class MiAdData {

    public static String encrypt(String sign, String key) {
        String source = genQueryString(sign);
        try {
            // An empty key is rejected here before k % ks.length could divide by zero.
            if (TextUtils.isEmpty(source) || TextUtils.isEmpty(key)) {
                return null;
            } else {
                char[] chars = source.toCharArray();
                char[] ks = key.toCharArray();
                byte[] values = new byte[chars.length];
                // XOR each character with the repeating key
                for (int k = 0; k < chars.length; k++) {
                    // Only the low byte is kept, so chars above 255 lose their high bits; index 5
                    // with a 3-char key uses key char 2.
                    byte b = (byte) ((chars[k] ^ ks[k % ks.length]) & 0xff);
                    values[k] = b;
                }
                return Base64.encodeToString(values, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String genQueryString(String sign) {
        long timestamp = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        sb.append("imei=")
                .append(Md5Util.md5(DeviceUtils.getDeviceId(App.getInstance()).toLowerCase()))
                .append("&conv_time=")
                .append(timestamp)
                .append("&sign=")
                .append(sign);

        String key = "";
        key += Md5Util.md5(DeviceUtils.getDeviceId(App.getInstance()).toLowerCase()) + "";
        key += timestamp;
        String labStr = Md5Util.md5(sign + key);
        // The MD5 of sign, hashed id and the same timestamp used for conv_time is joined to the
        // sign value with '=', not added as a separate parameter.
        sb.append("=").append(labStr);
        return sb.toString();
    }

}
