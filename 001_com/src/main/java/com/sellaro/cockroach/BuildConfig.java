package com.sellaro.cockroach;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sellaro.cockroach";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 191;
    public static final String VERSION_NAME = "8.0.6";
}
