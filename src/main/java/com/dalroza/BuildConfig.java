package com.dalroza;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.dalroza";
  public static final String BUILD_TYPE = "debug";
  public static final long VERSION_CODE = 13L;
  public static final String VERSION_NAME = "1.2.3";
}
