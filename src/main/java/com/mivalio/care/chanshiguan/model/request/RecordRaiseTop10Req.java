package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * The top praisers of a record (api/follow/diaryRaiseTopx).
 */
public class RecordRaiseTop10Req extends BaseRequest {
    public static class DataEntity {
        /**
         * The record's id.
         */
        private int tid;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }
    }
}
