package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Praises or down-votes a record (api/follow/raise).
 */
public class MarkRaiseReq extends BaseRequest {
    public static class DataEntity {
        /**
         * The record's id.
         */
        private long tid;
        /**
         * What is voted on; 4 is a record.
         */
        private int xcate;
        /**
         * 1 praise, 0 take it back, 2 down-vote, 3 take it back.
         */
        private int xtype;

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public int getXcate() {
            return xcate;
        }

        public void setXcate(int xcate) {
            this.xcate = xcate;
        }

        public int getXtype() {
            return xtype;
        }

        public void setXtype(int xtype) {
            this.xtype = xtype;
        }
    }
}
