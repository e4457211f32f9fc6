package com.torbelix.android.repo.props;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.torbelix.android.repo.props";

  public static final String BUILD_TYPE = "release";

  public static final String APP_VERSION_NAME = "7.3.0-p2";

  public static final String BROWSER_PACKAGE = "com.torbelix.android";

  public static final int APP_VERSION_CODE = 4520;

  public static final String BROWSER_BRAND = "Tenta";

  public static final String FLAVOR = "gaTenta";

  public static final String FLAVOR_brand = "tenta";

  public static final String FLAVOR_phase = "ga";

  public static final boolean IS_ALPHA = false;

  public static final boolean IS_GA = true;
}
