package com.fenvemex.shadow.core.common;

/**
 * A plugin package ready to load: its apk, the folder for optimized dex, the folder of its native
 * libraries, and the marshalled load parameters (partKey, host white list) it is loaded with.
 */
public class InstalledApk {
    public final String apkFilePath;
    public final String oDexPath;
    public final String libraryPath;
    public final byte[] parcelExtras;

    public InstalledApk(String apkFilePath, String oDexPath, String libraryPath) {
        this(apkFilePath, oDexPath, libraryPath, null);
    }

    public InstalledApk(String apkFilePath, String oDexPath, String libraryPath, byte[] parcelExtras) {
        this.apkFilePath = apkFilePath;
        this.oDexPath = oDexPath;
        this.libraryPath = libraryPath;
        this.parcelExtras = parcelExtras;
    }
}
