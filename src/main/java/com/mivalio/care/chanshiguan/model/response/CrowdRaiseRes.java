/*
 * Carries the people who praised a record as JSON text in the page field rather than as nested
 * objects, so a caller must parse that text into CrowdRaiseResDataList before reading dataList.
 * The nested classes are only the target shape for that parse; CrowdRaiseRes keeps no reference to
 * them.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * A page of the people who praised a record.
 */
public class CrowdRaiseRes {
    /**
     * JSON text of a CrowdRaiseResDataList.
     */
    private String page;

    /**
     * Returns the unparsed text; a null or empty value leaves nothing to parse, and a parse
     * failure is the caller's to handle.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public static class CrowdRaiseResDataList {
        /**
         * No initializer, so null unless the parsed JSON sets it.
         */
        private List<CrowdRaiseResData> dataList;

        public List<CrowdRaiseResData> getDataList() {
            return dataList;
        }

        public void setDataList(List<CrowdRaiseResData> dataList) {
            this.dataList = dataList;
        }

        /**
         * One person.
         */
        public static class CrowdRaiseResData {
            private long id;
            private String userHeadImg;
            private String nickName;
            private String userLevel;
            /**
             * "0" girl.
             */
            private String babySex;
            /**
             * Text as sent; no unit or format is applied here.
             */
            private String babyAge;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public void setUserHeadImg(String userHeadImg) {
                this.userHeadImg = userHeadImg;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getUserLevel() {
                return userLevel;
            }

            public void setUserLevel(String userLevel) {
                this.userLevel = userLevel;
            }

            /**
             * Only "0" is described; the value is text, so compare with "0".equals(...) rather
             * than as a number.
             */
            public String getBabySex() {
                return babySex;
            }

            public void setBabySex(String babySex) {
                this.babySex = babySex;
            }

            public String getBabyAge() {
                return babyAge;
            }

            public void setBabyAge(String babyAge) {
                this.babyAge = babyAge;
            }
        }
    }
}
