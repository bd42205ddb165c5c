/*
 * Holds the province list a reply carries, as a plain model read and written only through getters
 * and setters; each entry pairs a code with a display name.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * The provinces (api/adr/pro).
 */
public class ProRes {
    private List<ProListEntity> proList;

    public List<ProListEntity> getProList() {
        return proList;
    }

    public void setProList(List<ProListEntity> proList) {
        this.proList = proList;
    }

    /**
     * One province; code and name stay null until set.
     */
    public static class ProListEntity {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
