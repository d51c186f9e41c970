package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

/** Stand-in for the one-click login SDK (not served): result of a pre-fetch or a login. */
public interface GenTokenListener {
    void onGetTokenComplete(int code, JSONObject jsonObject);
}
