/*
 * Version constants for the runtime package: its build version, an expected hash with its
 * algorithm name, a verification flag set to false, and an API version number.
 */
package com.torbelix.xwalk.refactor;

/**
 * XWalk APK version related controls.
 */
public class XWalkAppVersion {
    public static final String XWALK_BUILD_VERSION = "109.0.5414.85";
    public static final String XWALK_APK_HASH_CODE = "6fd3002c5ca9a1f55ed51e92233ed4626120c266efea9d9746058c995ece68c4";
    public static final String XWALK_APK_HASH_ALGORITHM = "SHA-256";
    public static final boolean VERIFY_XWALK_APK = false;
    public static final int API_VERSION = 8;
}
