package com.taptap.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the TapTap login SDK (not served): the token a login grants. */
public class AccessToken {
    static AccessToken current;

    public String kid;
    public String access_token;
    public String token_type = "mac";
    public String mac_key;
    public String mac_algorithm = "hmac-sha-1";
    public String scope;

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("kid", kid);
            json.put("access_token", access_token);
            json.put("token_type", token_type);
            json.put("mac_key", mac_key);
            json.put("mac_algorithm", mac_algorithm);
            json.put("scope", scope);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
