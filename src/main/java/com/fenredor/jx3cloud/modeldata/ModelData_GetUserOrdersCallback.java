/*
 * Callback that receives a total count together with a list of UserOrderInfo.
 */
package com.fenredor.jx3cloud.modeldata;

import java.util.List;

public interface ModelData_GetUserOrdersCallback {
    void processData(int total, List<UserOrderInfo> orderList);
}
