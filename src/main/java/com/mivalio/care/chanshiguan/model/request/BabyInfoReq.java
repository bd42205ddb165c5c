/*
 * Data of the baby add and edit calls, set into BaseRequest.data and written by fastjson through
 * the getters below, so each JSON key follows its getter name. Every field is a String, so gender
 * and birthday travel as text in the coded forms noted on them.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Adds or edits a baby (api/mama/addBabyInfo, api/mama/modifyBabyInfo); xuid names the baby to edit.
 */
public class BabyInfoReq extends BaseRequest {
    public static class DataEntity {
        /**
         * Left null when adding, and fastjson then omits the key.
         */
        private String xuid;
        /**
         * No length or emptiness check happens here; whatever the setter gets is sent.
         */
        private String babyName;
        /**
         * "1" boy, "0" girl.
         */
        private String gender;
        /**
         * "yyyy-MM-dd".
         */
        private String birthday;
        private String headerImg;

        public String getXuid() {
            return xuid;
        }

        public void setXuid(String xuid) {
            this.xuid = xuid;
        }

        public String getBabyName() {
            return babyName;
        }

        public void setBabyName(String babyName) {
            this.babyName = babyName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }
    }
}
