/*
 * Loads the telvoraUtils native library and exposes its getSign function.
 */
package com.telvora.sdk.utils;

public class PassportUtils {

    static {
        System.loadLibrary("telvoraUtils");
    }


    public native String getSign(String value,String client_id,String encode);

}
