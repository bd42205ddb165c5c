/*
 * Describes one cart line: which crowdfund and size was chosen, how many, the unit price in
 * hundredths of a yuan, and the crowdfund's state, title and picture. Being Serializable, every
 * field must stay serializable; all are strings, numbers or a Long.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.io.Serializable;

/**
 * One cart line; Serializable, as the cart hands the chosen lines to OrderConfirmActivity.
 */
public class ShopCartResData implements Serializable {
    /**
     * Fixed at 1L so serialized lines still read back after compatible field changes; changing it
     * makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The cart line id.
     */
    private Long id;
    /**
     * The crowdfund's cfNum.
     */
    private String cfId;
    /**
     * The crowdfund owner's id.
     */
    private long userId;
    private String sizeId;
    private String sizeName;
    /**
     * Units on this line; the line's total is price × num, e.g. 1990 × 3 = 5970 hundredths, which
     * FormatRmb shows as "59.70".
     */
    private int num;
    /**
     * In hundredths of a yuan.
     */
    private int price;
    /**
     * 4 while it can be bought.
     */
    private int cfSta;
    private String cfDesignSketch;
    private String cfTitle;

    /**
     * A boxed Long that may be null, unlike the primitive userId, which reads 0 when unset.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCfId() {
        return cfId;
    }

    public void setCfId(String cfId) {
        this.cfId = cfId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCfSta() {
        return cfSta;
    }

    public void setCfSta(int cfSta) {
        this.cfSta = cfSta;
    }

    public String getCfDesignSketch() {
        return cfDesignSketch;
    }

    public void setCfDesignSketch(String cfDesignSketch) {
        this.cfDesignSketch = cfDesignSketch;
    }

    public String getCfTitle() {
        return cfTitle;
    }

    public void setCfTitle(String cfTitle) {
        this.cfTitle = cfTitle;
    }
}
