/*
 * Pushes the current user's profile to the Unicorn customer-service SDK. setUserInfo picks an
 * identity, asks buildUserInfo for a JSON array of key/value items and submits it with a callback
 * that only logs the result. buildUserInfo builds each item through createItem, which writes
 * optional fields only when they carry a meaningful value. Passing null sends a logged-out
 * profile.
 */
package com.quavizo.app.qiyu;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.utils.resource.ResourceUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoUtil {

    /**
     * 用户信息设置
     */
    public static void setUserInfo(@Nullable UserInfoVo.DataBean userInfo) {

        String userId;
        // Without a user, a fresh random UUID is used, so each logged-out call registers a
        // different identity.
        if (userInfo != null){
            userId = String.valueOf(userInfo.getUid());
        }else{
            userId = UUID.randomUUID().toString();
        }
        YSFUserInfo ysfUserInfo = new YSFUserInfo();
        ysfUserInfo.userId = userId;
        // The SDK takes the item array as its serialized JSON string.
        ysfUserInfo.data = buildUserInfo(userInfo).toString();
        boolean accepted = Unicorn.setUserInfo(ysfUserInfo, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                Log.e("UserInfoUtil", "s");
            }

            @Override
            public void onFailed(int code) {
                Log.e("UserInfoUtil", "e:"+code);
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
            }
        });
        // accepted is the synchronous return of setUserInfo; the actual outcome arrives later
        // through the callback.
        Log.e("UserInfoUtil", "b:"+accepted);
    }

    public static JSONArray buildUserInfo(UserInfoVo.DataBean userInfo) {
        JSONArray array = new JSONArray();
        if (userInfo != null){
            array.put(createItem("real_name", userInfo.getUsername(), false, -1, null, null));
            // Mobile is included only when non-empty; email is always sent as an empty string.
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                array.put(createItem("mobile_phone", userInfo.getMobile(), false, -1, null, null));
            }
            array.put(createItem("email", "", false, -1, null, null));
            // Concatenation turns chongzhi into text; index 0 and a label make it a labelled,
            // ordered entry.
            array.put(createItem("total_money", ""+userInfo.chongzhi, false, 0, "充值金额", null));
            array.put(createItem("app_type", "星途APP-Android", false, 1, "来源", null));
            array.put(createItem("app_name", ResourceUtils.getAppName(), false, 1, "应用名称", null));
        }else{
            // The logged-out branch keeps the same keys except mobile, with a placeholder name and
            // empty amount.
            array.put(createItem("real_name", "未登录", false, -1, null, null));
            array.put(createItem("email", "", false, -1, null, null));
            array.put(createItem("total_money", "", false, 0, "充值金额", null));
            array.put(createItem("app_type", "星途APP-Android", false, 1, "来源", null));
            array.put(createItem("app_name", ResourceUtils.getAppName(), false, 1, "应用名称", null));
        }
        return array;
    }

    /**
     * Optional fields are omitted unless set: hidden only when true, index only when zero or more,
     * label and href only when non-empty. Example: createItem("email", "", false, -1, null, null)
     * yields {"key":"email","value":""}.
     */
    public static JSONObject createItem(String key, Object value, boolean hidden, int index, String label, String href) {
        JSONObject item = new JSONObject();
        try {
            item.put("key", key);
            item.put("value", value);
            if (hidden) {
                item.put("hidden", true);
            }
            if (index >= 0) {
                item.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                item.put("label", label);
            }
            if (!TextUtils.isEmpty(href)) {
                item.put("href", href);
            }
        } catch (Exception e) {
            // If a put throws, the item is still returned with the fields written so far.
            e.printStackTrace();
        }
        return item;
    }

}
