package com.telvora.sdk.utils;

import android.content.Context;

/**
 * String checks of the SDK. The account and password checks tell the user what is wrong.
 */
public final class StringUtil {

    /** A passport: a phone number, an e-mail address, or 4 to 32 letters, digits, '_' and '.'. */
    private static final String ACCOUNT_PATTERN = "^(1\\d{10}|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+|[A-Za-z0-9_.]{4,32})$";
    /** A password: 6 to 20 visible ASCII characters. */
    private static final String PASSWORD_PATTERN = "^[\\x21-\\x7e]{6,20}$";

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isAccountRegular(Context context, String account) {
        if (account != null && account.matches(ACCOUNT_PATTERN)) {
            return true;
        }
        ToastUtil.showToast(context, RUtil.getString(context, "acct_account_irregular"));
        return false;
    }

    public static boolean isPasswordRegular(Context context, String password) {
        if (password != null && password.matches(PASSWORD_PATTERN)) {
            return true;
        }
        ToastUtil.showToast(context, RUtil.getString(context, "acct_password_irregular"));
        return false;
    }
}
