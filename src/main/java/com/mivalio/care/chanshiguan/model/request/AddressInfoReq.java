/*
 * Holds the data of the address add and edit calls; a caller fills a DataEntity and passes it to
 * BaseRequest.setData, and OkHttpUtils then posts it as JSON. fastjson names each key after a
 * getter, so getFullname becomes "fullname", and renaming an accessor changes what the server
 * receives.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Adds (api/adr/addUserAddress) or edits (api/adr/modifyUserAddress) an address.
 */
public class AddressInfoReq extends BaseRequest {
    /**
     * Hides the inherited BaseRequest.DataEntity, so inside this class the name means these
     * address fields.
     */
    public static class DataEntity {
        /**
         * The address to edit; unused when adding.
         */
        private String deliveryId;
        /**
         * All fields are Strings, so any left unset stays null and fastjson leaves its key out.
         */
        private String fullname;
        private String mobilephone;
        private String prov;
        private String city;
        private String areaname;
        private String address;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getProv() {
            return prov;
        }

        public void setProv(String prov) {
            this.prov = prov;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
