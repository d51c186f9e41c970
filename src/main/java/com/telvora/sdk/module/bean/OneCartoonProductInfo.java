package com.telvora.sdk.module.bean;

/**
 * Product of a one-card order, as oneCardQuery returns it.
 */
public class OneCartoonProductInfo {
    private String productId;
    private String oneCartoonTradeNo;
    private String productName;
    private int productPrice;
    private String productDesc;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOneCartoonTradeNo() {
        return oneCartoonTradeNo;
    }

    public void setOneCartoonTradeNo(String oneCartoonTradeNo) {
        this.oneCartoonTradeNo = oneCartoonTradeNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }
}
