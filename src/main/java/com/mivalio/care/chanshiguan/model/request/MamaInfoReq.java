/*
 * Holds a single xuid value in a nested bean with plain accessors; the field stays null until
 * setXuid is called, and nothing here checks it.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * A user's profile and babies (api/mama/getMamaInfo).
 */
public class MamaInfoReq extends BaseRequest {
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
