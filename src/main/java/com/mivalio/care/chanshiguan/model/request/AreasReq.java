/*
 * Data of the district lookup; both codes go in one object, keyed provCode and cityCode.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Districts of a city (api/adr/areas).
 */
public class AreasReq extends BaseRequest {
    public static class DataEntity {
        /**
         * The province code travels here, while CitiesReq carries a code under the key addressCode
         * instead.
         */
        private String provCode;
        private String cityCode;

        public String getProvCode() {
            return provCode;
        }

        public void setProvCode(String provCode) {
            this.provCode = provCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
