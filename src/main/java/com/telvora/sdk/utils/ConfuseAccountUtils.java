package com.telvora.sdk.utils;

/**
 * Masks a passport for display: a phone number keeps its first 3 and last 4 digits, an e-mail
 * address the first 2 characters of its name, any other account its first 2 and last 2 characters.
 */
public final class ConfuseAccountUtils {

    private ConfuseAccountUtils() {
    }

    public static String encryptPassportId(String passportId) {
        if (StringUtil.isEmpty(passportId)) {
            return passportId;
        }
        if (passportId.matches("^1\\d{10}$")) {
            return passportId.substring(0, 3) + "****" + passportId.substring(7);
        }
        int at = passportId.indexOf('@');
        if (at > 0) {
            return passportId.substring(0, Math.min(2, at)) + "****" + passportId.substring(at);
        }
        if (passportId.length() <= 4) {
            return passportId.charAt(0) + "****";
        }
        return passportId.substring(0, 2) + "****" + passportId.substring(passportId.length() - 2);
    }
}
