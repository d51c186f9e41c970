/*
 * Callback for the one-cartoon product query: product info on success, a message on failure.
 */
package com.telvora.sdk.module.model;

import com.telvora.sdk.module.bean.OneCartoonProductInfo;

public interface IQueryOneCartoonResult {
    void onSuccess(int code, OneCartoonProductInfo oneCartoonProductInfo);

    void onFailure(int code, String errorMsg);
}
