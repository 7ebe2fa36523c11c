package com.quavizo.app.core.source.repository.user;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.BindPhoneTempVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.network.request.UserRequest;

import java.util.Map;

/**
 * The calls of BindPhoneViewModel: an SMS code to a phone, the check of a code against the phone
 * bound now, and binding a phone to the logged-in user.
 */
public class BindPhoneView extends UserRequest {

    public void sendCode(String phone, int type, DataCallback2 callback) {
        // Sent without token fields, unlike the other two calls.
        post(fields("send_code", "mobile", phone, "type", type), VerificationCodeVo.class, callback);
    }

    public void verifyCode(String phone, String code, DataCallback2 callback) {
        Map<String, String> params = fields("verify_code", "mobile", phone, "code", code);
        // The code is checked against the logged-in user's bound phone, so the token fields must
        // be in.
        addTokenParams(params);
        post(params, BaseVo.class, callback);
    }

    public void bindPhone(String phone, String code, DataCallback2 callback) {
        Map<String, String> params = fields("user_bind_phone", "mobile", phone, "code", code);
        addTokenParams(params);
        // The token fields tie the new phone to the logged-in user.
        post(params, BindPhoneTempVo.class, callback);
    }
}
