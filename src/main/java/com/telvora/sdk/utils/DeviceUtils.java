package com.telvora.sdk.utils;

import android.content.Context;
import android.os.Build;

/** Tells an emulator from a phone by its build properties; the server takes it as the platform. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isEmulator(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || String.valueOf(Build.PRODUCT).contains("sdk_gphone");
    }
}
