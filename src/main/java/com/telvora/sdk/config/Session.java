/*
 * Keeps one process-wide debug flag, read or written directly or through the static accessors.
 */
package com.telvora.sdk.config;

public class Session {
    public static boolean isDebug = false;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        Session.isDebug = isDebug;
    }
}
