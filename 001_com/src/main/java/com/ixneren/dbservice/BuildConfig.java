package com.ixneren.dbservice;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixneren.dbservice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kyz";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
