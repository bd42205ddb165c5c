/*
 * Names the record to delete by its xuid string, held in a nested bean and null until setXuid is
 * called.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Deletes one of the own records (api/msg/removeDiary).
 */
public class RemoveDiaryReq extends BaseRequest {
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
