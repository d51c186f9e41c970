/*
 * Callbacks for a request that fetches the account-cancellation URL; unlike most views here, it
 * does not extend IBaseView.
 */
package com.telvora.sdkview.module.view;

import com.telvora.sdk.network.entity.GetAccountCancelUrlResponse;

public interface IAccountCancelUrlView {

    void getAccountCancelUrlSuccess(GetAccountCancelUrlResponse data);

    void getAccountCancelUrlFail(int errCode, String errMsg);
}
