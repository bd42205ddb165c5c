/*
 * Names one template by its numeric id in a nested bean; id is a primitive long, so an unset id
 * reads as 0.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * One design template (api/mt/get).
 */
public class MaterialReq extends BaseRequest {
    public static class DataEntity {
        private long id;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }
}
