/*
 * Wraps the bound withdrawal account, which carries only an accountName string.
 */
package com.mivalio.care.chanshiguan.model.response;

/**
 * The bound withdrawal account (api/cashout/findBindCashoutAccount).
 */
public class BindAlipayRes {
    /**
     * Null while no account is bound.
     */
    private CashoutAccount cashoutAccount;

    /**
     * A caller must test the result for null before calling getAccountName on it, or a
     * NullPointerException follows.
     */
    public CashoutAccount getCashoutAccount() {
        return cashoutAccount;
    }

    public void setCashoutAccount(CashoutAccount cashoutAccount) {
        this.cashoutAccount = cashoutAccount;
    }

    public static class CashoutAccount {
        private String accountName;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }
    }
}
