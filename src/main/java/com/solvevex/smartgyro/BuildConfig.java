package com.solvevex.smartgyro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.littlecloud.android.smartgyro";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 54;
    public static final String VERSION_NAME = "3.3.7";
    public static final String BUILD_TIME = "2024-11-21";
}
