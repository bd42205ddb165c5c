/*
 * Groups follow data under two nesting levels; ListFollowRes and Follows hold no fields, and each
 * Follow carries a user name, a userSig string and an image through getters and setters with no
 * checks.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * Follows and fans (rows of Follow_FansiAdapter).
 */
public class ListFollowRes {
    public static class Follows {
        /**
         * One followed user or fan.
         */
        public static class Follow {
            private String userName;
            private String userSig;
            private String userImg;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserSig() {
                return userSig;
            }

            public void setUserSig(String userSig) {
                this.userSig = userSig;
            }

            /**
             * Returned as stored; a null passes straight through to the caller.
             */
            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }
        }
    }
}
