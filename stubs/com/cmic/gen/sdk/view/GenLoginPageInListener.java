package com.cmic.gen.sdk.view;

import org.json.JSONObject;

/** Stand-in for the one-click login SDK (not served): told when the auth page has come up. */
public interface GenLoginPageInListener {
    void onLoginPageInComplete(String resultCode, JSONObject jsonObject);
}
