/*
 * Holds a user reply as nested data plus one field set by the client. The parsed DataBean carries
 * identity, session token, balances, profile and VIP card, while the caller sets loginAccount.
 * Unlike most replies, data has a setter and the uid, username and token are writable, so a stored
 * user can be rebuilt or updated in place.
 */
package com.quavizo.app.core.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

import java.io.Serializable;

/**
 * The main app's user, as the login, register and user-info calls answer it.
 */
public class UserInfoVo extends BaseVo {

    private DataBean data;
    /** The account the user typed to log in or register (not part of the reply). */
    private String loginAccount;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole user record; the old DataBean is dropped, not merged.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    /**
     * Serializable so the user record can be stored or passed whole; every field type must stay
     * serializable, which is why VipBean implements the interface too.
     */
    public static class DataBean implements Serializable {

        private int uid;
        private String username;
        private String token;
        private String password;
        /**
         * The balance is kept as text, while integral is an int, so parse it before doing
         * arithmetic.
         */
        private String pingtaibi;
        private int integral;
        private String user_nickname;
        private String user_icon;
        private String real_name;
        private String idcard;
        private String mobile;
        /**
         * The getter is named isShow(), so JavaBean tools see a property named show, not isShow.
         */
        private boolean isShow;
        private int user_level;
        public int coupon_number;
        public int rebate_apply;
        public String chongzhi;
        /**
         * Null when the reply has no VIP block; check it before reading status.
         */
        public VipBean vip;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPassword() {
            return password;
        }

        public String getPingtaibi() {
            return pingtaibi;
        }

        public int getIntegral() {
            return integral;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getMobile() {
            return mobile;
        }

        public boolean isShow() {
            return isShow;
        }

        public int getUser_level() {
            return user_level;
        }
    }

    /** The VIP card: status 0 never bought, 1 running until endtime, 2 expired. */
    public static class VipBean implements Serializable {
        public int status;
        /**
         * Kept as the text received; nothing here parses it into a time.
         */
        public String endtime;
        public int type;
    }
}
