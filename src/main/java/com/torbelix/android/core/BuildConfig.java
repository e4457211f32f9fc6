package com.torbelix.android.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torbelix.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gaExample";
  public static final int VERSION_CODE = 4520;
  public static final String VERSION_NAME = "7.3.0-p2";
  /** The logical brand name of this build */
  public static final String BROWSER_BRAND = "Example";
  /** The intended browser application package for this build */
  public static final String BROWSER_PACKAGE = "com.torbelix.android";
  public static final String FLAVOR_brand = "example";
  public static final String FLAVOR_phase = "ga";
  /** The type of build - alpha or GA */
  public static final boolean IS_ALPHA = false;
  public static final boolean IS_GA = true;
  public static final int APP_VERSION_CODE = 4520;
  public static final String APP_VERSION_NAME = "7.3.0-p2";
}
