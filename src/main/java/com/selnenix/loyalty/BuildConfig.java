package com.selnenix.loyalty;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selnenix.loyalty";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.3.3";
  public static final int VERSION_CODE = 18;
}
