package com.tencent.mobileqq.openpay.data.pay;

/** Stand-in for the QQ wallet's pay request: the fields the order gives, checked for presence. */
public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    public boolean checkParams() {
        return notEmpty(appId) && notEmpty(serialNumber) && notEmpty(callbackScheme) && notEmpty(tokenId)
                && notEmpty(nonce) && timeStamp > 0 && notEmpty(bargainorId) && notEmpty(sig);
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
