package com.torbelix.android;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.torbelix.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "arm64GaPlay";
  public static final String FLAVOR_abi = "arm64";
  public static final String FLAVOR_phase = "ga";
  public static final String FLAVOR_store = "play";
  public static final int VERSION_CODE = 2122;
  public static final String VERSION_NAME = "3.1.2";
  // Fields from default config.
  public static final boolean IS_GA = true;
  public static final boolean IS_STORE_GOOGLE = true;
  public static final boolean IS_STORE_AMAZON = false;
  public static final boolean IS_ALPHA = false;
  public static final boolean IS_BETA = false;
  public static final boolean LISTEN_TO_DATA_CHANGES = true;
  public static final String TENTA_ABI = "arm64";
  public static final String GIT_HASH = "710c963b981c3a57be8f983e88d4ca0baab3a930";
  public static final String GIT_BRANCH = "HEAD";
}
