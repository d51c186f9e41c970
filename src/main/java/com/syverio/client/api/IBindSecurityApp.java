package com.syverio.client.api;

import com.syverio.client.api.callback.BindSecurityAppCallback;

/**
 * Asks the security app for a token that binds it to the logged-in account.
 */
public interface IBindSecurityApp {
    void bind(String authInfo, String extendInfo, BindSecurityAppCallback callback);
}
