package com.welrivex.scltenders;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.welrivex.scltenders";
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final int VERSION_CODE = 7;
    public static final String VERSION_NAME = "4.0.0";
}
