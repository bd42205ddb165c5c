/*
 * Data of the withdrawal-account binding call, set into BaseRequest.data and written by fastjson
 * under the getter names. It carries the holder's name, the account before and after the change,
 * the phone and the SMS code together in one object.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Binds the withdrawal account (api/cashout/bindCashoutAccount), confirmed by an SMS code.
 */
public class BindAlipayReq extends BaseRequest {
    public static class DataEntity {
        /**
         * The account holder's name.
         */
        private String userName;
        /**
         * The SMS code of the confirmation; FastLoginReq sends its code under the same key name.
         */
        private String checkCode;
        /**
         * Both account names go in one request, the one being replaced and the one to bind; a
         * field left unset is null and drops out of the JSON.
         */
        private String currentAccountName;
        private String newAccountName;
        private String mobilephone;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public void setCheckCode(String checkCode) {
            this.checkCode = checkCode;
        }

        public String getCurrentAccountName() {
            return currentAccountName;
        }

        public void setCurrentAccountName(String currentAccountName) {
            this.currentAccountName = currentAccountName;
        }

        public String getNewAccountName() {
            return newAccountName;
        }

        public void setNewAccountName(String newAccountName) {
            this.newAccountName = newAccountName;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }
    }
}
