package com.obrevo.demoapi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.obrevo.demoapi";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";

  // Fields from build type: debug
  public static final boolean IS_RELEASE = false;
  public static final String sdkPlatform = "ARM";
  public static final String sdkType = "Hotfix";
  public static final String sdkChannel = "Main";
}
