package com.eldanex.bridge.listener;

public interface ResultCallBackListener {
    void success(String result);

    void error(int code, String message);
}
