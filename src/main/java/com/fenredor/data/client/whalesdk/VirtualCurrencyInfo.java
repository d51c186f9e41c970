package com.fenredor.data.client.whalesdk;

/** Virtual currency bought directly. Reported as the event's fields. */
public class VirtualCurrencyInfo {
    private String currencyType;
    private int amount;
    private String orderId;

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
