/*
 * Callback for a coin query: success carries a CoinInfo, and error carries a code and a message.
 */
package com.fenredor.jx3cloud.modeldata;

public interface ModelData_QueryCoinCallback {
    public void success(CoinInfo coinInfo)
            ;
    public void error(int code, String msg)
            ;
}
