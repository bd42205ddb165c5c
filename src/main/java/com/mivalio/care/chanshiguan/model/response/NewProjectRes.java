/*
 * Defines the row data for the new-crowdfund list; NewProjectRes holds no fields, and each
 * NewProjectResdata carries two pictures, the owner's nickname, a title, a price and two counts.
 * It has no id or state field, so nothing here ties a row to one entry.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * New crowdfunds (rows of NewProjectAdapter).
 */
public class NewProjectRes {
    /**
     * One new crowdfund.
     */
    public static class NewProjectResdata {
        private String rebkpic;
        private String avatarImg;
        private String userNickname;
        private String cfName;
        /**
         * In hundredths of a yuan.
         */
        private int price;
        private int num;
        private int payNum;

        public String getRebkpic() {
            return rebkpic;
        }

        public void setRebkpic(String rebkpic) {
            this.rebkpic = rebkpic;
        }

        public String getAvatarImg() {
            return avatarImg;
        }

        public void setAvatarImg(String avatarImg) {
            this.avatarImg = avatarImg;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getCfName() {
            return cfName;
        }

        public void setCfName(String cfName) {
            this.cfName = cfName;
        }

        /**
         * Hundredths of a yuan, e.g. 9900 shows as 99.00.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        /**
         * Dividing payNum by num as ints truncates, e.g. 45 by 60 gives 0; use floating point for
         * a ratio and guard a num of 0, which would throw ArithmeticException.
         */
        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getPayNum() {
            return payNum;
        }

        public void setPayNum(int payNum) {
            this.payNum = payNum;
        }
    }
}
