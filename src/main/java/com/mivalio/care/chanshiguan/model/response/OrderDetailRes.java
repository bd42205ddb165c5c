/*
 * Models one order reply in three parts: the delivery address, the order itself and, once shipped,
 * the carrier details with a list of tracking traces. The three parts are independent objects, so
 * a screen can read address and order directly but must null-check logisticsInfo before its
 * traces. Money fields are ints in hundredths of a yuan and times are kept as text, with no total
 * computed or checked here.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * One order with its address and shipping (api/cforder/getOrderMsg).
 */
public class OrderDetailRes {
    private AddressInfoEntity addressInfo;
    private OrderEntity order;
    /**
     * Null until shipped.
     */
    private LogisticsInfoEntity logisticsInfo;

    public AddressInfoEntity getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfoEntity addressInfo) {
        this.addressInfo = addressInfo;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    /**
     * Null until shipped, so getLogisticsInfo().getTraces() throws NullPointerException for an
     * unshipped order; test for null first.
     */
    public LogisticsInfoEntity getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(LogisticsInfoEntity logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    public static class AddressInfoEntity {
        private String userName;
        private String userPhone;
        private String address;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    public static class OrderEntity {
        /**
         * Two separate string ids, orderId and tradeId; nothing here links or derives one from the
         * other.
         */
        private String orderId;
        private String tradeId;
        /**
         * An int code; no values are given a meaning here.
         */
        private int orderSta;
        private String cfPicture;
        private String cfTitle;
        private String sizeName;
        private int num;
        /**
         * In hundredths of a yuan.
         */
        private int price;
        /**
         * In hundredths of a yuan.
         */
        private int total;
        /**
         * When it was ordered.
         */
        private String stime;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getTradeId() {
            return tradeId;
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public int getOrderSta() {
            return orderSta;
        }

        public void setOrderSta(int orderSta) {
            this.orderSta = orderSta;
        }

        public String getCfPicture() {
            return cfPicture;
        }

        public void setCfPicture(String cfPicture) {
            this.cfPicture = cfPicture;
        }

        public String getCfTitle() {
            return cfTitle;
        }

        public void setCfTitle(String cfTitle) {
            this.cfTitle = cfTitle;
        }

        public String getSizeName() {
            return sizeName;
        }

        public void setSizeName(String sizeName) {
            this.sizeName = sizeName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Divide by 100 for yuan, e.g. 4500 is 45.00; as an int the largest value is 2147483647.
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        /**
         * Stored, not computed; this class never checks it against price and num.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Text, so sorting orders by it works only if its format sorts the same as the times.
         */
        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }
    }

    public static class LogisticsInfoEntity {
        private String shipperName;
        private String logisticCode;
        /**
         * No initializer, so null even when logisticsInfo exists unless the data sets it; check
         * before iterating.
         */
        private List<TracesEntity> traces;

        public String getShipperName() {
            return shipperName;
        }

        public void setShipperName(String shipperName) {
            this.shipperName = shipperName;
        }

        public String getLogisticCode() {
            return logisticCode;
        }

        public void setLogisticCode(String logisticCode) {
            this.logisticCode = logisticCode;
        }

        public List<TracesEntity> getTraces() {
            return traces;
        }

        public void setTraces(List<TracesEntity> traces) {
            this.traces = traces;
        }

        /**
         * One tracking step: a station text and its time, both strings with no format applied; the
         * list keeps the order in which the data gave the steps.
         */
        public static class TracesEntity {
            private String acceptStation;
            private String acceptTime;

            public String getAcceptStation() {
                return acceptStation;
            }

            public void setAcceptStation(String acceptStation) {
                this.acceptStation = acceptStation;
            }

            public String getAcceptTime() {
                return acceptTime;
            }

            public void setAcceptTime(String acceptTime) {
                this.acceptTime = acceptTime;
            }
        }
    }
}
