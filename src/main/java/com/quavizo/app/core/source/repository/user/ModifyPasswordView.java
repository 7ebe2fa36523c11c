package com.quavizo.app.core.source.repository.user;

import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.network.request.UserRequest;

import java.util.Map;

/**
 * The calls of ModifyPasswordViewModel: an SMS code to the bound phone, and the change of the
 * logged-in user's password.
 */
public class ModifyPasswordView extends UserRequest {

    public void sendCode(String phone, int type, DataCallback2 callback) {
        // No token fields are added to the code request.
        post(fields("send_code", "mobile", phone, "type", type), VerificationCodeVo.class, callback);
    }

    public void modifyPassword(String oldPassword, String newPassword, String code, DataCallback2 callback) {
        // Old password and code both go in. The token fields make the change apply to the
        // logged-in user.
        Map<String, String> params = fields("user_modify_password", "old_password", oldPassword, "new_password", newPassword, "code", code);
        addTokenParams(params);
        post(params, BaseVo.class, callback);
    }
}
