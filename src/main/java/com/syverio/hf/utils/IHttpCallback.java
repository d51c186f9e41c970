/*
 * Receives a request's status code, or -1 on failure, with its body text.
 */
package com.syverio.hf.utils;

public interface IHttpCallback {
    void callback(int result, String data);
}
