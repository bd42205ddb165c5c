package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Names the record whose praisers are listed.
 */
public class CommentReq extends BaseRequest {
    public static class DataEntity {
        private long tid;

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }
    }
}
