package com.mivalio.care.chanshiguan.model.response;

/**
 * Whether an order change was done.
 */
public class ConfirmRecipientRes {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
