package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * A page of a list (api/cf/list, api/cf/myList, api/cforder/list, coin records).
 * type picks the orders of one orderSta; "" lists them all.
 */
public class AllOrdersReq extends BaseRequest {
    public static class DataEntity {
        /**
         * Page number, from 1.
         */
        private int pageNo;
        private int pageSize;
        private String type;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
