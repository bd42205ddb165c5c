/*
 * Wraps a login reply around one SessionUserEntity, which carries the user's ids, phone number,
 * token, display name, avatar and two payment flags. As its note says, SPUtils.saveObject stores
 * each field under its own name, so renaming a field here changes the key it is stored under, and
 * a value saved under the old name is not read under the new one.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * A login reply (api/login, api/fastLogin).
 */
public class FastLoginRes {
    private SessionUserEntity sessionUser;

    public SessionUserEntity getSessionUser() {
        return sessionUser;
    }

    public void setSessionUser(SessionUserEntity sessionUser) {
        this.sessionUser = sessionUser;
    }

    /**
     * The signed-in user; SPUtils.saveObject stores each field under its name.
     */
    public static class SessionUserEntity {
        /**
         * Two separate identifiers, the numeric id and the string xuid; neither is derived from
         * the other here.
         */
        private long id;
        private String xuid;
        /**
         * The phone number.
         */
        private String userName;
        /**
         * Stored by saveObject under the key token like every other field.
         */
        private String token;
        private String userNick;
        private String headerImg;
        /**
         * Both flags default to false when the data leaves them unset, as Java booleans do, so a
         * reply missing them reads as no payment password and no bound account.
         */
        private boolean hasPayPwd;
        private boolean bindedPaymentAccount;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getXuid() {
            return xuid;
        }

        public void setXuid(String xuid) {
            this.xuid = xuid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }

        public boolean isHasPayPwd() {
            return hasPayPwd;
        }

        public void setHasPayPwd(boolean hasPayPwd) {
            this.hasPayPwd = hasPayPwd;
        }

        public boolean isBindedPaymentAccount() {
            return bindedPaymentAccount;
        }

        public void setBindedPaymentAccount(boolean bindedPaymentAccount) {
            this.bindedPaymentAccount = bindedPaymentAccount;
        }
    }
}
