/*
 * Declares a single integer constant for the core API version.
 */
package com.torbelix.xwalk.refactor;

class XWalkCoreVersion {

    public static final int API_VERSION = 8;
}
