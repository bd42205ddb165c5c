/*
 * Nests ZanUser inside ZanFollow; the outer classes hold nothing, and ZanUser carries only a
 * picture address, null until set.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * Praisers (rows of ZanListAdapter).
 */
public class ZanRes {
    public static class ZanFollow {
        /**
         * One user who praised.
         */
        public static class ZanUser {
            private String userImg;

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }
        }
    }
}
