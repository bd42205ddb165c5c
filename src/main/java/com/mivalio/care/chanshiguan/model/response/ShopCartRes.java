/*
 * Wraps the cart's lines as one list of ShopCartResData; goods is null until set.
 */
package com.mivalio.care.chanshiguan.model.response;

import java.util.List;

/**
 * The cart's lines (api/basket/search).
 */
public class ShopCartRes {
    private List<ShopCartResData> goods;

    public List<ShopCartResData> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopCartResData> goods) {
        this.goods = goods;
    }
}
