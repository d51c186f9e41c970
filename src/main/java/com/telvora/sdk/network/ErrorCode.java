/*
 * Integer codes for a network failure and for any other unknown failure.
 */
package com.telvora.sdk.network;

public class ErrorCode {
    /*** 网络异常 */
    public static final int NETWORK_ERROR = 2000;

    /*** 其他未知异常 */
    public static final int OTHER_ERROR = 9999;
}
