package com.mivalio.care.chanshiguan.model.response;

/**
 * A placed order (api/cforder/add).
 */
public class OrderRes {
    /**
     * What the payment is made for.
     */
    private String tradeId;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }
}
