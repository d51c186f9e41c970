package com.eldanex.bridge.listener;

public interface GetUniqueIdListener {
    void getSuccess(String uniqueId);
}
