/*
 * Models the template list as designList holding productList, and each Product gives one
 * template's id, front picture, description, sales target and price. Product's price is an int in
 * hundredths of a yuan, while MaterRes.Product, the single-template reply, keeps its price as a
 * long, so code moving a price between the two must widen or narrow it.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * The design templates (api/mt/list).
 */
public class DgProductRes {
    private DesignList designList;

    public DesignList getDesignList() {
        return designList;
    }

    public void setDesignList(DesignList designList) {
        this.designList = designList;
    }

    public static class DesignList {
        /**
         * No initializer, so null unless the data sets it; check before iterating.
         */
        private List<Product> productList;

        public List<Product> getProductList() {
            return productList;
        }

        public void setProductList(List<Product> productList) {
            this.productList = productList;
        }

        /**
         * One design template.
         */
        public static class Product {
            /**
             * The template's id (EditDescribeActivity's mlId).
             */
            private long id;
            private String frontPic;
            private String description;
            /**
             * Target number of sales.
             */
            private int sorderamount;
            /**
             * In hundredths of a yuan.
             */
            private int price;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getFrontPic() {
                return frontPic;
            }

            public void setFrontPic(String frontPic) {
                this.frontPic = frontPic;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Target count as an int; with price it gives a full target value, e.g. 200 sales at
             * 3500 is 700000, or 7000.00 yuan.
             */
            public int getSorderamount() {
                return sorderamount;
            }

            public void setSorderamount(int sorderamount) {
                this.sorderamount = sorderamount;
            }

            /**
             * Hundredths of a yuan; divide by 100 for display, e.g. 3500 shows as 35.00.
             */
            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }
        }
    }
}
