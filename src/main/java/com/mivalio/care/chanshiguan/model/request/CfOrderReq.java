/*
 * Data of the order call: one DataEntity with the business type, line count, total and a list of
 * Order lines, each line holding an entry, its size, an address, a unit price and a quantity.
 * fastjson writes the nested list as a JSON array of objects keyed by the getter names. Every
 * amount is an integer count of hundredths of a yuan, so 19.90 yuan is 1990.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

import java.util.List;

/**
 * Places an order for cart lines (api/cforder/add). Amounts are in hundredths of a yuan.
 */
public class CfOrderReq extends BaseRequest {
    public static class DataEntity {
        private String businessType;
        /**
         * Number of order lines.
         */
        private int orderAmount;
        /**
         * Total to pay.
         */
        private long payNum;
        /**
         * orderAmount is meant to match the size of this list; nothing here keeps the two in step,
         * so the caller sets both.
         */
        private List<Order> orderList;

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public int getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(int orderAmount) {
            this.orderAmount = orderAmount;
        }

        public long getPayNum() {
            return payNum;
        }

        public void setPayNum(long payNum) {
            this.payNum = payNum;
        }

        public List<Order> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<Order> orderList) {
            this.orderList = orderList;
        }

        /**
         * One ordered cart line.
         */
        public static class Order {
            /**
             * The cart line it comes from, if any.
             */
            private Long cartId;
            /**
             * cfNum, cfTitle and cfPicture copy the entry's own fields into the line; cfNum is the
             * same key CrowdFundInfoReq uses to name one entry.
             */
            private String cfNum;
            private String cfTitle;
            private String cfPicture;
            private String sizeId;
            private String sizeName;
            /**
             * Each line carries its own delivery address id; as a primitive long an unset id goes
             * out as 0 rather than being left out, unlike the nullable cartId.
             */
            private long addressId;
            /**
             * Unit price in hundredths of a yuan. Example: price 1990 and num 3 give total 5970,
             * that is 59.70 yuan; the caller computes total, it is not derived here. All three are
             * int, so the product must stay within int range, about 21 million yuan.
             */
            private int price;
            private int num;
            /**
             * price times num.
             */
            private int total;

            public Long getCartId() {
                return cartId;
            }

            public void setCartId(Long cartId) {
                this.cartId = cartId;
            }

            public String getCfNum() {
                return cfNum;
            }

            public void setCfNum(String cfNum) {
                this.cfNum = cfNum;
            }

            public String getCfTitle() {
                return cfTitle;
            }

            public void setCfTitle(String cfTitle) {
                this.cfTitle = cfTitle;
            }

            public String getCfPicture() {
                return cfPicture;
            }

            public void setCfPicture(String cfPicture) {
                this.cfPicture = cfPicture;
            }

            public String getSizeId() {
                return sizeId;
            }

            public void setSizeId(String sizeId) {
                this.sizeId = sizeId;
            }

            public String getSizeName() {
                return sizeName;
            }

            public void setSizeName(String sizeName) {
                this.sizeName = sizeName;
            }

            public long getAddressId() {
                return addressId;
            }

            public void setAddressId(long addressId) {
                this.addressId = addressId;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
