package com.telvora.sdk.utils;

import org.apache.commons.codec.digest.DigestUtils;

/** MD5 of a text as 32 lower-case hex digits. */
public final class MD5 {

    private MD5() {
    }

    public static String getMD5Str(String text) {
        return DigestUtils.md5Hex(text);
    }
}
