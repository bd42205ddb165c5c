/*
 * Carries the tag and the text of a record to post, in a nested bean with plain accessors; neither
 * field is checked, and both stay null until set.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Posts a record (api/msg/addDiary).
 */
public class MarkReq extends BaseRequest {
    public static class DataEntity {
        /**
         * Kept exactly as given, with no trimming or length limit applied here.
         */
        private String tag;
        private String content;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
