package com.taptap.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for the TapTap login SDK, a sign-in service that is not served. There is no TapTap app or
 * server here: a login after init grants a fresh token for the asked scopes at once (as if the user
 * had agreed), and logout drops it. Without init, or without a client id, the login fails.
 */
public class TapLoginHelper {
    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    private static String clientId;
    private static TapLoginResultCallback callback;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Activity activity, String id) {
        clientId = id;
    }

    public static void registerLoginCallback(TapLoginResultCallback cb) {
        callback = cb;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        final TapLoginResultCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (TextUtils.isEmpty(clientId)) {
            MAIN.post(() -> cb.onLoginError(new AccountGlobalError("invalid_client", "not initialised")));
            return;
        }
        AccessToken token = new AccessToken();
        token.kid = UUID.randomUUID().toString();
        token.access_token = UUID.randomUUID().toString().replace("-", "");
        token.mac_key = UUID.randomUUID().toString().replace("-", "");
        token.scope = TextUtils.join(",", permissions);
        AccessToken.current = token;
        MAIN.post(() -> cb.onLoginSuccess(token));
    }

    public static void logout() {
        AccessToken.current = null;
    }
}
