/*
 * Data of the feedback call: the typed text, sent as it stands under the key content.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Sends feedback (api/qa/addFeedback).
 */
public class FeedbackReq extends BaseRequest {
    public static class DataEntity {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
