/*
 * Carries the service account as JSON text in customer rather than as fields; User is the shape to
 * read that text into.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * The service account to chat with (api/user/getSysCustomer).
 */
public class SystemUserRes {
    /**
     * JSON text of a User.
     */
    private String customer;

    /**
     * Returns the raw text; JsonUtil.getObj(getCustomer(), User.class) turns it into a User, or
     * gives null when the text is null or empty.
     */
    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * The service account.
     */
    public static class User {
        private String username;
        private String userNick;
        private String avatarImg;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getAvatarImg() {
            return avatarImg;
        }

        public void setAvatarImg(String avatarImg) {
            this.avatarImg = avatarImg;
        }
    }
}
