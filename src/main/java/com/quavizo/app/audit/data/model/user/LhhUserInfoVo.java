/*
 * Wraps a user record in a BaseVo subclass: the outer object exposes one DataBean through getData,
 * and the bean holds ids, names, contact and identity values, credentials and counters. Several
 * accessors are named after one field but use another, so reads and writes must go through the
 * same accessor pair to agree.
 */
package com.quavizo.app.audit.data.model.user;

import com.quavizo.app.core.data.model.BaseVo;

public class LhhUserInfoVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int uid;
        private String real_name;
        private String user_icon;
        private String user_nickname;
        private String username;
        private String mobile;
        private String idcard;
        private String password;
        private String token;
        private String auth;
        private int is_special;

        private String sfzid;
        private String sfzname;
        private String mob;
        private String tgid;
        private int invite_type;
        private String pingtaibi;
        private int integral;

        /**
         * auth, is_special, token, uid and username have getters only, so this class offers no way
         * to change them.
         */
        public String getAuth() {
            return auth;
        }

        /**
         * Reads sfzid, which setIdcard writes; getMobile and setMobile likewise use mob, and
         * getReal_name and setReal_name use sfzname.
         */
        public String getIdcard() {
            return sfzid;
        }

        public int getIs_special() {
            return is_special;
        }

        public String getMobile() {
            return mob;
        }

        public String getPassword() {
            return password;
        }

        public String getReal_name() {
            return sfzname;
        }

        public String getToken() {
            return token;
        }

        public int getUid() {
            return uid;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUsername() {
            return username;
        }

        public void setIdcard(String idcard) {
            this.sfzid = idcard;
        }

        public void setMobile(String mobile) {
            this.mob = mobile;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setReal_name(String real_name) {
            this.sfzname = real_name;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        /**
         * Prints only uid and username, with uid wrapped in quotes though it is an int; password,
         * token and the other fields are left out of the text.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    '}';
        }
    }
}
