package com.quavizo.app.data.repository.audit.login;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.data.repository.audit.AuditApi;

/**
 * The audit user's account calls, under the names the login screens call them by: login and
 * register answer the user (LhhUserInfoVo); loginByCode sends an SMS code (type 1 to register,
 * 2 to reset the password); registerByCode resets the password; loginWithExtra registers by phone.
 */
public class AuditLoginApi extends AuditApi {

    /**
     * login and register send the same two fields and differ only in the api name. Both answer
     * with the user.
     */
    public void login(String username, String password, DataCallback2 callback) {
        post(fields("user_login", "username", username, "password", password), LhhUserInfoVo.class, callback);
    }

    public void register(String username, String password, DataCallback2 callback) {
        post(fields("user_register", "username", username, "password", password), LhhUserInfoVo.class, callback);
    }

    /**
     * This only sends the code and logs no one in. The type says what the code is for: 1 to
     * register, 2 to reset the password.
     */
    public void loginByCode(String mobile, int type, DataCallback2 callback) {
        post(fields("send_code", "mobile", mobile, "type", type), VerificationCodeVo.class, callback);
    }

    /**
     * This posts user_reset_password with the SMS code, the same call as
     * AuditUserApi.modifyPassword. The reply is a plain BaseVo.
     */
    public void registerByCode(String mobile, String code, String password, DataCallback2 callback) {
        post(fields("user_reset_password", "mobile", mobile, "code", code, "password", password), BaseVo.class, callback);
    }

    /**
     * This creates the account from phone, code and password (user_register_mobile) and answers
     * with the user, like register.
     */
    public void loginWithExtra(String mobile, String code, String password, DataCallback2 callback) {
        post(fields("user_register_mobile", "mobile", mobile, "code", code, "password", password), LhhUserInfoVo.class, callback);
    }
}
