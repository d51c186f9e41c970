package com.eldanex.gamesdk.entity;

/** The packages of one plugin version in the update list: a patch and a whole APK, each with its MD5. */
public class PluginUpdatePackage {
    public int versionCode;
    public String patchPackageUrl;
    public String patchPackageMd5;
    public String fullPackageUrl;
    public String fullPackageMd5;
}
