package com.mivalio.care.chanshiguan.model.response;

/**
 * The user's coin balance (api/lm/getUserLmAmount).
 */
public class ImAccountRes {
    /**
     * In hundredths of a yuan.
     */
    private double lmAmount;

    public double getLmAmount() {
        return lmAmount;
    }

    public void setLmAmount(double lmAmount) {
        this.lmAmount = lmAmount;
    }
}
