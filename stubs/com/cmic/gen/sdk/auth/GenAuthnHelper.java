package com.cmic.gen.sdk.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the carrier one-click login SDK, which is a vendor download and a sign-in service.
 * The pre-fetch succeeds when an app id and key are given and the device has a phone number. The
 * auth page is a dialog built from the app's theme (its content view, the login button and check box
 * images and the page animations, looked up by name). Pressing the login button with the terms
 * ticked asks the carrier for a one-time token for the device's number: a POST of phone=... to the
 * URL in the manifest meta-data {@value #CARRIER_URL_KEY}, which answers resultCode and token.
 * Leaving the page by back reports a cancel.
 */
public class GenAuthnHelper {
    public static final String CODE_SUCCESS = "103000";
    public static final String CODE_PAGE_IN = "200087";
    public static final String CODE_CANCEL = "200020";
    public static final String CODE_BAD_APP = "102203";
    public static final String CODE_NO_NUMBER = "103101";
    public static final String CODE_NETWORK = "102102";
    public static final String CARRIER_URL_KEY = "com.cmic.gen.sdk.CARRIER_URL";

    private static GenAuthnHelper instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GenAuthThemeConfig theme;
    private GenLoginPageInListener pageInListener;
    private Dialog page;
    private boolean prefetched;

    private GenAuthnHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper(context);
        }
        return instance;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        theme = config;
    }

    public void setPageInListener(GenLoginPageInListener listener) {
        pageInListener = listener;
    }

    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener) {
        String code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? CODE_BAD_APP
                : TextUtils.isEmpty(phoneNumber()) ? CODE_NO_NUMBER : CODE_SUCCESS;
        prefetched = CODE_SUCCESS.equals(code);
        main.post(() -> listener.onGetTokenComplete(0, result(code, prefetched ? "success" : "not available", null)));
    }

    public void loginAuth(String appId, String appKey, GenTokenListener listener) {
        main.post(() -> {
            if (!prefetched || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || theme == null
                    || !(theme.contentView != null && theme.contentView.getContext() instanceof Activity)) {
                listener.onGetTokenComplete(0, result(CODE_BAD_APP, "one-click login not ready", null));
                return;
            }
            showPage((Activity) theme.contentView.getContext(), listener);
        });
    }

    public void quitAuthActivity() {
        if (page != null) {
            Dialog d = page;
            page = null;
            d.setOnCancelListener(null);
            d.dismiss();
        }
    }

    private void showPage(Activity activity, GenTokenListener listener) {
        quitAuthActivity();
        FrameLayout root = new FrameLayout(activity);
        View content = theme.contentView;
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        root.addView(content, new FrameLayout.LayoutParams(-1, -1));

        TextView number = new TextView(activity);
        number.setText("***********");
        number.setTextColor(theme.numberColor);
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(number, at(activity, -2, -2, theme.numFieldOffsetY));

        final boolean[] agreed = {false};
        LinearLayout privacy = new LinearLayout(activity);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        ImageView check = new ImageView(activity);
        check.setImageResource(id(activity, "drawable", theme.uncheckedImgPath));
        check.setOnClickListener(v -> {
            agreed[0] = !agreed[0];
            check.setImageResource(id(activity, "drawable", agreed[0] ? theme.checkedImgPath : theme.uncheckedImgPath));
        });
        privacy.addView(check, new LinearLayout.LayoutParams(dp(activity, theme.checkBoxWidth), dp(activity, theme.checkBoxHeight)));
        TextView terms = new TextView(activity);
        terms.setText(theme.privacyText == null ? "" : theme.privacyText.replace("$$", ""));
        terms.setTextColor(theme.privacyBaseColor);
        terms.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.privacyTextSize);
        privacy.addView(terms, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(privacy, at(activity, -1, -2, theme.privacyOffsetY));

        Button login = new Button(activity);
        login.setText("一键登录");
        login.setBackgroundResource(id(activity, "drawable", theme.logBtnImgPath));
        login.setOnClickListener(v -> {
            if (!agreed[0]) {
                Toast.makeText(activity, "请先勾选同意服务条款", Toast.LENGTH_SHORT).show();
                return;
            }
            if (theme.loginClickListener != null) {
                theme.loginClickListener.onLoginClickStart(activity, new JSONObject());
            }
            new Thread(() -> {
                JSONObject answer = askCarrier();
                main.post(() -> {
                    if (theme.loginClickListener != null) {
                        theme.loginClickListener.onLoginClickComplete(activity, answer);
                    }
                    listener.onGetTokenComplete(0, answer);
                });
            }, "carrier-token").start();
        });
        root.addView(login, at(activity, dp(activity, theme.logBtnWidth), dp(activity, theme.logBtnHeight), theme.logBtnOffsetY));

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(dp(activity, theme.windowWidth), dp(activity, theme.windowHeight)));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(dp(activity, theme.windowWidth), dp(activity, theme.windowHeight));
        }
        dialog.setOnCancelListener(d -> {
            page = null;
            listener.onGetTokenComplete(0, result(CODE_CANCEL, "user cancelled", null));
        });
        page = dialog;
        dialog.show();
        int in = id(activity, "anim", theme.activityIn);
        if (in != 0) {
            root.startAnimation(AnimationUtils.loadAnimation(activity, in));
        }
        if (pageInListener != null) {
            pageInListener.onLoginPageInComplete(CODE_PAGE_IN, result(CODE_PAGE_IN, "page in", null));
        }
    }

    private String phoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    private JSONObject askCarrier() {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String url = meta == null ? null : meta.getString(CARRIER_URL_KEY);
            if (url == null) {
                return result(CODE_NETWORK, "no carrier address", null);
            }
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String number = phoneNumber();
            try (OutputStream out = http.getOutputStream()) {
                out.write(("phone=" + URLEncoder.encode(number == null ? "" : number, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                http.disconnect();
            }
        } catch (Exception e) {
            return result(CODE_NETWORK, "carrier unreachable: " + e, null);
        }
    }

    private static FrameLayout.LayoutParams at(Context c, int w, int h, int offsetYdp) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = dp(c, offsetYdp);
        return lp;
    }

    private static int dp(Context c, int dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int id(Context c, String type, String name) {
        return name == null ? 0 : c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    private static JSONObject result(String code, String desc, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("desc", desc);
            if (token != null) {
                json.put("token", token);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
