/*
 * Data of the city lookup, a single province code written under the key addressCode.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Cities of a province (api/adr/cities).
 */
public class CitiesReq extends BaseRequest {
    public static class DataEntity {
        /**
         * The province's code.
         */
        private String addressCode;

        public String getAddressCode() {
            return addressCode;
        }

        /**
         * Takes the code as text; an empty or null code is passed on unchanged.
         */
        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }
    }
}
