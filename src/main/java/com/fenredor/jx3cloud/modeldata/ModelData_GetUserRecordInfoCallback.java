/*
 * Callback that receives a total count together with a list of UserRecordInfo.
 */
package com.fenredor.jx3cloud.modeldata;

import java.util.List;

public interface ModelData_GetUserRecordInfoCallback {
    void processData(int total, List<UserRecordInfo> userRecordInfoList);
}
