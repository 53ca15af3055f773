package com.cydanix.book;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sellaro.iaashow";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kyzMaster";
  public static final int VERSION_CODE = 191;
  public static final String VERSION_NAME = "8.0.6";
  public static final String FLAVOR_DIMENSION_ONE = "kyz";
  public static final String FLAVOR_DIMENSION_TWO = "master";
  public static final boolean ENABLE_FLAG = false;
  public static final String EXTRA = "";
}
