package com.fenredor.jx3cloud;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenredor.jx3cloud";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 326397;
  public static final String VERSION_NAME = "1.2.0";
}
