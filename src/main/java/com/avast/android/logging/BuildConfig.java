package com.avast.android.logging;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String COMMIT_HASH = "10a3c3bae65935dd9ae0fa3a87149be990bedcce";
    public static final String COMMIT_HASH_SHORT = "10a3c3b";
    public static final boolean DEBUG = false;
    public static final boolean IDE_BUILD = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.avast.android.logging";
    public static final boolean SNAPSHOT_BUILD = false;
    public static final String VERSION = "4.0.0";
}
