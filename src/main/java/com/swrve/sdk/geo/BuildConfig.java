package com.swrve.sdk.geo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.swrve.sdk.geo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bluedot";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
