package com.obsalio.bookreaderlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obsalio.bookreaderlibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kyz";
  public static final int VERSION_CODE = 191;
  public static final String VERSION_NAME = "8.0.6";
}
