/*
 * Models one page of orders: AllOrdersRes wraps cfList, which wraps dataList, so a caller reaches
 * the orders through getCfList().getDataList(). Each DataListEntity is one order that can be
 * written to and rebuilt from an Android Parcel; writeToParcel and the Parcel constructor move its
 * eleven fields in one fixed order, using matching long, int and string calls. Android rebuilds an
 * order on the receiving side through CREATOR.
 */
package com.mivalio.care.chanshiguan.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A page of the user's orders (api/cforder/list).
 */
public class AllOrdersRes {
    /**
     * Null until set; a caller that reads the orders must check cfList and then dataList for null.
     */
    private CfListEntity cfList;

    public CfListEntity getCfList() {
        return cfList;
    }

    public void setCfList(CfListEntity cfList) {
        this.cfList = cfList;
    }

    public static class CfListEntity {
        private List<DataListEntity> dataList;

        public List<DataListEntity> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListEntity> dataList) {
            this.dataList = dataList;
        }

        /**
         * One order; Parcelable, as EvaluateActivity receives it in an Intent.
         */
        public static class DataListEntity implements Parcelable {
            /**
             * A numeric id, kept apart from the string orderId that the order requests use to name
             * an order.
             */
            private long id;
            private String orderId;
            /**
             * What the payment is made for.
             */
            private String tradeId;
            /**
             * -1 cancelled, 0 closed, 1 to pay, 2 to ship, 3 shipped, 4 and 6 done, 5 reviewed.
             */
            private int orderSta;
            /**
             * Milliseconds left of the crowdfund.
             */
            private long remainTime;
            private String cfTitle;
            private String cfPicture;
            private String sizeName;
            /**
             * A count of items, held as an int and parcelled with writeInt and readInt.
             */
            private int num;
            /**
             * In hundredths of a yuan. Sent as text.
             */
            private String price;
            /**
             * In hundredths of a yuan.
             */
            private int total;

            /**
             * Empty constructor for building an order through the setters.
             */
            public DataListEntity() {
            }

            /**
             * Reads in the order writeToParcel writes: long, two strings, int, long, three
             * strings, int, string, int. A read of the wrong type or at the wrong position shifts
             * every field after it.
             */
            protected DataListEntity(Parcel in) {
                id = in.readLong();
                orderId = in.readString();
                tradeId = in.readString();
                orderSta = in.readInt();
                remainTime = in.readLong();
                cfTitle = in.readString();
                cfPicture = in.readString();
                sizeName = in.readString();
                num = in.readInt();
                price = in.readString();
                total = in.readInt();
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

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

            public long getRemainTime() {
                return remainTime;
            }

            public void setRemainTime(long remainTime) {
                this.remainTime = remainTime;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Each call here must match its read in the constructor by position and type; for
                // example orderSta goes out with writeInt and comes back with readInt.
                dest.writeLong(id);
                dest.writeString(orderId);
                dest.writeString(tradeId);
                dest.writeInt(orderSta);
                // remainTime is parcelled as a long of milliseconds: 90000000 is 25 hours.
                dest.writeLong(remainTime);
                dest.writeString(cfTitle);
                dest.writeString(cfPicture);
                dest.writeString(sizeName);
                dest.writeInt(num);
                // price is a string and total is an int, so the two money fields are written and
                // read with different calls; a total of 9800 is 98.00 yuan.
                dest.writeString(price);
                dest.writeInt(total);
            }

            @Override
            public int describeContents() {
                // 0, as no field holds a file descriptor.
                return 0;
            }

            /**
             * Android looks up this public static final field by the name CREATOR to rebuild an
             * order from a Parcel; renaming it breaks unparcelling.
             */
            public static final Creator<DataListEntity> CREATOR = new Creator<DataListEntity>() {
                @Override
                public DataListEntity createFromParcel(Parcel in) {
                    return new DataListEntity(in);
                }

                @Override
                public DataListEntity[] newArray(int size) {
                    // Returns an array of nulls of the given size, for Android to fill when it
                    // reads an array of orders.
                    return new DataListEntity[size];
                }
            };
        }
    }
}
