/*
 * Data of the single-entry lookup: just the cfNum key, as a String, written by fastjson through
 * getCfNum.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * One crowdfund entry (api/cf/get).
 */
public class CrowdFundInfoReq extends BaseRequest {
    public static class DataEntity {
        private String cfNum;

        public String getCfNum() {
            return cfNum;
        }

        public void setCfNum(String cfNum) {
            this.cfNum = cfNum;
        }
    }
}
