package com.avast.android.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.avast.android.utils";

  public static final String COMMIT_HASH = "b87450ef2f12db5db541ab9d3cd51242374e743c";

  public static final String COMMIT_HASH_SHORT = "b87450e";

  public static final String BUILD_TYPE = "release";

  public static final boolean IDE_BUILD = false;

  public static final boolean SNAPSHOT_BUILD = false;

  public static final String VERSION = "0.26.2";
}
