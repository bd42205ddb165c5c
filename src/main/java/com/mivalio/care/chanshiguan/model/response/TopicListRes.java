/*
 * Groups topic models by nesting only: neither TopicListRes nor TopicList holds fields, and each
 * Topic carries the poster's picture, creation time and title.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * Topics (rows of TopicAdapter).
 */
public class TopicListRes {
    /**
     * Holds no data itself; it only scopes Topic.
     */
    public static class TopicList {
        /**
         * One topic.
         */
        public static class Topic {
            private String userImg;
            /**
             * Milliseconds since 1970.
             */
            private long created;
            private String topicTitle;

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            /**
             * Kept as a long because milliseconds since 1970 exceed int's 2147483647 after about
             * 24.8 days.
             */
            public long getCreated() {
                return created;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            public String getTopicTitle() {
                return topicTitle;
            }

            public void setTopicTitle(String topicTitle) {
                this.topicTitle = topicTitle;
            }
        }
    }
}
