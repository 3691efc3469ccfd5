package com.fentenex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.fentenex";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 53;
    public static final String VERSION_NAME = "3.9";
    public static final String BASE_URL = "https://api.marketplace.example/";
}
