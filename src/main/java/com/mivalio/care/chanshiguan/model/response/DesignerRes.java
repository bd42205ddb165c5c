/*
 * Groups designer data under two nesting levels; DesignerRes and DesignList hold no fields, and
 * each Designer carries a nickname, a userSig string and an avatar through getters and setters
 * with no checks.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * Designers (rows of DesignerAdapter).
 */
public class DesignerRes {
    public static class DesignList {
        /**
         * One designer.
         */
        public static class Designer {
            private String userNick;
            private String userSig;
            private String avatarImg;

            public String getUserNick() {
                return userNick;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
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
            public String getAvatarImg() {
                return avatarImg;
            }

            public void setAvatarImg(String avatarImg) {
                this.avatarImg = avatarImg;
            }
        }
    }
}
