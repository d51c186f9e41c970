/*
 * Callback that receives an updated CoinInfo through onValueUpdate.
 */
package com.fenredor.jx3cloud.modeldata;

public interface ModelData_CoinUpdateCallback {
    void onValueUpdate(CoinInfo info);
}
