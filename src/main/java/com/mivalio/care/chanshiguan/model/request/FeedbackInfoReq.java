/*
 * Data of the FAQ lookup: one xuid, sent as a String under the key xuid.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * One FAQ entry (api/qa/getQAInfo).
 */
public class FeedbackInfoReq extends BaseRequest {
    public static class DataEntity {
        private String xuid;

        public String getXuid() {
            return xuid;
        }

        public void setXuid(String xuid) {
            this.xuid = xuid;
        }
    }
}
