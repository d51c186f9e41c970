/*
 * Callback for a user info request: success delivers a UserInfo; failure carries no detail.
 */
package com.telvora.sdk.module.dataresult;

import com.telvora.sdk.module.bean.UserInfo;

public interface UserInfoCallback {
    void onGetUserInfoSucc(UserInfo userInfo);
    void onGetUserInfoFailed();
}
