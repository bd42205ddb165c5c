/*
 * Groups comment data under nested static classes; CommentRes and Comment hold no fields, so only
 * CommentList carries data, one comment per instance, read and written through getters and setters
 * with no checks.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * Comments (rows of CommentAdapter).
 */
public class CommentRes {
    public static class Comment {
        /**
         * One comment.
         */
        public static class CommentList {
            private String userImg;
            private String userName;
            /**
             * Milliseconds since 1970.
             */
            private long postDate;
            private String postText;
            /**
             * 0 while not praised.
             */
            private int isRaise;

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * Returns a long because present-day times overflow an int, e.g. 1500000000000 is far
             * above Integer.MAX_VALUE of 2147483647, so never narrow this value.
             */
            public long getPostDate() {
                return postDate;
            }

            public void setPostDate(long postDate) {
                this.postDate = postDate;
            }

            public String getPostText() {
                return postText;
            }

            public void setPostText(String postText) {
                this.postText = postText;
            }

            /**
             * An int, not a boolean, so a test for praise must compare against 0 instead of
             * expecting true or false.
             */
            public int getIsRaise() {
                return isRaise;
            }

            public void setIsRaise(int isRaise) {
                this.isRaise = isRaise;
            }
        }
    }
}
