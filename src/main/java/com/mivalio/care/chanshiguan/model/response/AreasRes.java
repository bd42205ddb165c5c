/*
 * Holds a list of districts, each a pair of a code and a display name, in plain string fields with
 * accessors; the list and each field stay null until set.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * Districts of a city (api/adr/areas).
 */
public class AreasRes {
    private List<AreasListEntity> areasList;

    public List<AreasListEntity> getAreasList() {
        return areasList;
    }

    public void setAreasList(List<AreasListEntity> areasList) {
        this.areasList = areasList;
    }

    public static class AreasListEntity {
        /**
         * Kept as a string, so any leading zeros in a code survive unchanged.
         */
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
