package com.taptap.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the TapTap login SDK (not served): why a login failed. */
public class AccountGlobalError {
    public final String error;
    public final String msg;

    public AccountGlobalError(String error, String msg) {
        this.error = error;
        this.msg = msg;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("error", error);
            json.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
