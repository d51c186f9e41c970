/*
 * Receives either the response payload string or an error code with message.
 */
package com.obrevo.demoapi;

public interface DemoApiCallback {
    //回调成功
    public void success(String response);
    //回调失败
    public void error(int errorCode,String error);

}
