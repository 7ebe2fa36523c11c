/*
 * Each method posts its arguments as named fields under one api name, and the callback receives
 * the reply parsed into the class given. No method keeps state between calls. The phone calls work
 * in pairs: getCodeByPhone or getCodeByName sends an SMS code, and bindMobile, unbindMobile or
 * modifyPassword then posts that code with the number.
 */
package com.quavizo.app.data.repository.audit.login;

import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.core.callback.DataCallback2;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.BindPhoneTempVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.data.repository.audit.AuditApi;

/**
 * The audit user's profile calls: the profile, the bound phone (SMS codes, bind, unbind), the
 * login password and the real-name record.
 */
public class AuditUserApi extends AuditApi {

    public void updateUserStatus(String uid, int status, DataCallback2 callback) {
        post(fields("user_status", "uid", uid, "status", status), BaseVo.class, callback);
    }

    public void updateUserName(String uid, String nickname, DataCallback2 callback) {
        post(fields("user_nickname", "uid", uid, "nickname", nickname), BaseVo.class, callback);
    }

    public void updateUserAvatar(String uid, String imgUrl, DataCallback2 callback) {
        // The image URL is sent in the user_icon field, not under a field named after the
        // parameter.
        post(fields("user_avatar", "uid", uid, "user_icon", imgUrl), BaseVo.class, callback);
    }

    public void loadUserInfo(String uid, DataCallback2 callback) {
        post(fields("user_info", "uid", uid), LhhUserInfoVo.class, callback);
    }

    public void loadUserByName(String username, String password, DataCallback2 callback) {
        // Posts the same user_login fields as AuditLoginApi.login, so the reply is the full user
        // record for that name and password.
        post(fields("user_login", "username", username, "password", password), LhhUserInfoVo.class, callback);
    }

    public void updateUserDetail(String uid, String nickname, String perfectInfo, DataCallback2 callback) {
        // Here the nickname goes out as user_nickname, while updateUserName sends it as nickname.
        post(fields("user_detail", "uid", uid, "user_nickname", nickname, "info", perfectInfo), BaseVo.class, callback);
    }

    /** An SMS code to the number given (type 1: to bind it). */
    public void getCodeByPhone(String mobile, int type, DataCallback2 callback) {
        // Posts the same send_code fields as AuditLoginApi.loginByCode, where type 1 asks for a
        // code to register instead.
        post(fields("send_code", "mobile", mobile, "type", type), VerificationCodeVo.class, callback);
    }

    /** An SMS code to the number bound to the account. */
    public void getCodeByName(String mobile, DataCallback2 callback) {
        // Unlike getCodeByPhone, this reply is read as a plain BaseVo, with no VerificationCodeVo
        // fields.
        post(fields("user_bound_sms_code", "mobile", mobile), BaseVo.class, callback);
    }

    public void bindMobile(String mobile, String code, DataCallback2 callback) {
        // The reply is parsed as BindPhoneTempVo rather than BaseVo, so the caller gets more than
        // a state and message back.
        post(fields("user_bind_phone", "mobile", mobile, "code", code), BindPhoneTempVo.class, callback);
    }

    public void unbindMobile(String mobile, String code, DataCallback2 callback) {
        post(fields("user_unbind_phone", "mobile", mobile, "code", code), BaseVo.class, callback);
    }

    /** A new login password, confirmed by an SMS code to the bound number. */
    public void modifyPassword(String mobile, String code, String password, DataCallback2 callback) {
        // Posts exactly the fields AuditLoginApi.registerByCode posts, under the same
        // user_reset_password api.
        post(fields("user_reset_password", "mobile", mobile, "code", code, "password", password), BaseVo.class, callback);
    }

    public void userCertification(String realName, String idCard, DataCallback2 callback) {
        // Only the real name and ID number are sent; no uid is passed with them.
        post(fields("user_certification", "real_name", realName, "idcard", idCard), BaseVo.class, callback);
    }
}
