/*
 * Describes which page of records to ask for: pageNo and pageSize pick the slice, and userId says
 * who is asking. The page fields are primitive ints, so unset values read as 0.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * A page of the record list (api/msg/ listDiaryMsgDetail).
 */
public class RecordInfoReq extends BaseRequest {
    public static class DataEntity {
        /**
         * With pageSize 10, each step in pageNo moves by a block of 10 records.
         */
        private int pageNo;
        private int pageSize;
        /**
         * The signed-in user, "" when signed out.
         */
        private String userId;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
