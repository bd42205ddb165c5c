/*
 * Holds the reply of a coin-record query as getter/setter beans: the outer object carries a list
 * of records, and each record keeps its type, time and amount as strings. Nothing here parses or
 * checks a value, so a caller that needs a number from orderTotalSum must convert the text itself
 * and handle blank or non-numeric input.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * A page of coin records (api/cashout/apply_cashout_record).
 */
public class CoinListRes {
    /**
     * Has no initializer, so it stays null unless the data sets it; check before iterating.
     */
    private List<CashoutRecordListEntity> cashoutRecordList;

    public List<CashoutRecordListEntity> getCashoutRecordList() {
        return cashoutRecordList;
    }

    public void setCashoutRecordList(List<CashoutRecordListEntity> cashoutRecordList) {
        this.cashoutRecordList = cashoutRecordList;
    }

    /**
     * Every field is a String, bizType included, so compare codes with equals, e.g.
     * "2".equals(getBizType()), never with ==.
     */
    public static class CashoutRecordListEntity {
        /**
         * "1" payment, "2" withdrawal, "3" cash back, "7" refund.
         */
        private String bizType;
        /**
         * Kept as text; this class applies no date format.
         */
        private String createTime;
        /**
         * In hundredths of a yuan. Sent as text.
         */
        private String orderTotalSum;

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderTotalSum() {
            return orderTotalSum;
        }

        public void setOrderTotalSum(String orderTotalSum) {
            this.orderTotalSum = orderTotalSum;
        }
    }
}
