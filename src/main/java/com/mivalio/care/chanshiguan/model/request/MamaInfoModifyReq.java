/*
 * Data of the profile save: the whole profile goes in one DataEntity, each field a String written
 * by fastjson under its getter name. A field left null is omitted from the JSON, so the caller
 * fills every field it wants the server to receive.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Saves the user's profile (api/mama/modifyMamaInfo).
 */
public class MamaInfoModifyReq extends BaseRequest {
    public static class DataEntity {
        /**
         * Names the profile to save, under the same key name the baby calls use.
         */
        private String xuid;
        private String userNick;
        /**
         * Free text; no format is fixed in this class.
         */
        private String birthday;
        private String area;
        /**
         * userSig and intro are both free text, and neither is limited in length here.
         */
        private String userSig;
        private String intro;
        /**
         * "1" male, "0" female.
         */
        private String gender;
        /**
         * The picture reference as text, as in BabyInfoReq.headerImg.
         */
        private String headerImg;

        public String getXuid() {
            return xuid;
        }

        public void setXuid(String xuid) {
            this.xuid = xuid;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHeaderImg() {
            return headerImg;
        }

        public void setHeaderImg(String headerImg) {
            this.headerImg = headerImg;
        }
    }
}
