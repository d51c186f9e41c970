package com.fenredor.data.client.whalesdk;

/** Virtual currency the player gained. Reported as the event's fields. */
public class VirtualCurrencyGainInfo {
    private String currencyType;
    private int amount;
    private String reason;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
