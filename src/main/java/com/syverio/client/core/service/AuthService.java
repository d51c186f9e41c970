package com.syverio.client.core.service;

import android.util.Base64;

import com.syverio.client.core.utils.SignUtils;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the auth info of a login, which the game's server checks with the channel server's
 * verify-session: the signed fields (uid, ouid, token, ext, and the app, channel, plan and time
 * SignUtils adds) as JSON, in URL-safe Base64 so it can travel in a URL.
 */
public class AuthService {
    public static String authInfo(String token, String uid, String ouid, String ext) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("ouid", ouid);
        params.put("token", token);
        params.put("ext", ext);
        try {
            String json = SignUtils.toJson(SignUtils.signedParams(params)).toString();
            return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            throw new IllegalStateException("authInfo", e);
        }
    }
}
