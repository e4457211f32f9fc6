package com.torbelix.android.grpc;

/**
 * Build-time constants of this module.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String LIBRARY_PACKAGE_NAME = "com.torbelix.android.grpc";
    public static final String BUILD_TYPE = "release";


    public static final boolean IS_GA = true;
    public static final boolean IS_ALPHA = false;
    public static final boolean IS_BETA = false;
    public static final int VERSION_CODE =Integer.parseInt("1");
    public static final String VERSION_NAME ="0.1";


    public static final String FLAVOR_brand ="tenta";
    public static final String FLAVOR_phase ="ga";

    public static final String FLAVOR ="gaTenta";
}
