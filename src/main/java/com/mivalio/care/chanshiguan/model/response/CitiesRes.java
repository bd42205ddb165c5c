/*
 * Holds a list of cities, each a pair of a code and a display name in plain string fields; the
 * list and each field stay null until set.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * Cities of a province (api/adr/cities).
 */
public class CitiesRes {
    private List<CitiesListEntity> citiesList;

    public List<CitiesListEntity> getCitiesList() {
        return citiesList;
    }

    public void setCitiesList(List<CitiesListEntity> citiesList) {
        this.citiesList = citiesList;
    }

    /**
     * Same shape as AreasRes.AreasListEntity but a separate type, so a list of one cannot be used
     * as a list of the other without conversion.
     */
    public static class CitiesListEntity {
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
