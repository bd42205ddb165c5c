/*
 * Delivers one template as JSON text in mdata, which a caller must parse into the nested Product
 * itself; MaterRes keeps no parsed copy. Product holds the description, sales target and price,
 * the price a long in hundredths of a yuan.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * One design template (api/mt/get).
 */
public class MaterRes {
    /**
     * JSON text of a Product.
     */
    private String mdata;

    /**
     * Returns the raw text; parsing and any failure of it are the caller's to handle.
     */
    public String getMdata() {
        return mdata;
    }

    public void setMdata(String mdata) {
        this.mdata = mdata;
    }

    /**
     * The template.
     */
    public static class Product {
        private String description;
        /**
         * Target number of sales.
         */
        private int sorderamount;
        /**
         * In hundredths of a yuan.
         */
        private long price;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getSorderamount() {
            return sorderamount;
        }

        public void setSorderamount(int sorderamount) {
            this.sorderamount = sorderamount;
        }

        /**
         * A long, unlike the int price in DgProductRes.Product; narrowing it to int is only exact
         * below 2147483648.
         */
        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }
    }
}
