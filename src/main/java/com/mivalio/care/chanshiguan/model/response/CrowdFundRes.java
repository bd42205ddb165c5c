/*
 * Models a page of crowdfund entries as cfList holding dataList, whose items carry the entry's
 * number, owner, pictures and text, its price, sales progress, state and time left.
 * CrowdFundPersonRes extends the item class, so a field added or renamed here changes that
 * subclass too. Every value is stored as given, with no range checks and nothing derived.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * A page of the crowdfund entries one can buy into (api/cf/list).
 */
public class CrowdFundRes {
    private CrowdFundResList cfList;

    public CrowdFundResList getCfList() {
        return cfList;
    }

    public void setCfList(CrowdFundResList cfList) {
        this.cfList = cfList;
    }

    public static class CrowdFundResList {
        private List<CrowdFundResData> dataList;

        public List<CrowdFundResData> getDataList() {
            return dataList;
        }

        public void setDataList(List<CrowdFundResData> dataList) {
            this.dataList = dataList;
        }

        /**
         * One entry.
         */
        public static class CrowdFundResData {
            /**
             * Kept as a string, so leading zeros or letters in the number survive as sent.
             */
            private String cfNum;
            /**
             * The owner's id.
             */
            private long userId;
            private String designSketchFront;
            private String cfName;
            private String cfShortDescription;
            /**
             * In hundredths of a yuan.
             */
            private int price;
            /**
             * Sold so far.
             */
            private int payNum;
            /**
             * Target number of sales.
             */
            private int num;
            /**
             * 4 running, 5 done.
             */
            private int cfSta;
            /**
             * Milliseconds left.
             */
            private long remainTime;
            private String ownerHeader;
            private String userNickname;

            public String getCfNum() {
                return cfNum;
            }

            public void setCfNum(String cfNum) {
                this.cfNum = cfNum;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public String getDesignSketchFront() {
                return designSketchFront;
            }

            public void setDesignSketchFront(String designSketchFront) {
                this.designSketchFront = designSketchFront;
            }

            public String getCfName() {
                return cfName;
            }

            public void setCfName(String cfName) {
                this.cfName = cfName;
            }

            public String getCfShortDescription() {
                return cfShortDescription;
            }

            public void setCfShortDescription(String cfShortDescription) {
                this.cfShortDescription = cfShortDescription;
            }

            /**
             * Hundredths of a yuan; divide by 100 to show yuan, e.g. 12990 gives 129.90. As an int
             * it tops out at 2147483647, about 21.47 million yuan.
             */
            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            /**
             * Sold count; it pairs with getNum to give progress toward the target.
             */
            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            /**
             * Progress is payNum / num; compute it in floating point, since int division of 30 by
             * 120 yields 0 rather than 0.25, and an int division by a num of 0 throws
             * ArithmeticException.
             */
            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * Only 4 and 5 are given a meaning by the field note; other codes are not described
             * here.
             */
            public int getCfSta() {
                return cfSta;
            }

            public void setCfSta(int cfSta) {
                this.cfSta = cfSta;
            }

            /**
             * Milliseconds, so 90061000 is 1 day, 1 hour, 1 minute and 1 second; divide by
             * 86400000 for whole days.
             */
            public long getRemainTime() {
                return remainTime;
            }

            public void setRemainTime(long remainTime) {
                this.remainTime = remainTime;
            }

            public String getOwnerHeader() {
                return ownerHeader;
            }

            public void setOwnerHeader(String ownerHeader) {
                this.ownerHeader = ownerHeader;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }
        }
    }
}
