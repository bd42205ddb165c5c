package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * A page of the user's own crowdfund entries (api/cf/myList).
 */
public class CrowdFundPersonRes {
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
         * One of the own entries.
         */
        public static class CrowdFundResData {
            private String cfNum;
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
            private String approvedTime;

            public String getCfNum() {
                return cfNum;
            }

            public void setCfNum(String cfNum) {
                this.cfNum = cfNum;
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

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getCfSta() {
                return cfSta;
            }

            public void setCfSta(int cfSta) {
                this.cfSta = cfSta;
            }

            public long getRemainTime() {
                return remainTime;
            }

            public void setRemainTime(long remainTime) {
                this.remainTime = remainTime;
            }

            public String getApprovedTime() {
                return approvedTime;
            }

            public void setApprovedTime(String approvedTime) {
                this.approvedTime = approvedTime;
            }
        }
    }
}
