/*
 * Callback that hands a list of ProductInfo to processData.
 */
package com.fenredor.jx3cloud.modeldata;

import java.util.List;

public interface ModelData_GetProductCallback {
    void processData(List<ProductInfo> productListResp);
}
