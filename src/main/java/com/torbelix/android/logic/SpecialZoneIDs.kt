/*
 * Fixed negative zone ids for the web-auth and EPUB zones.
 */
package com.torbelix.android.logic

object SpecialZoneIDs {
    const val WEBAUTH_ZONE_ID: Int = -10
    const val EPUB_ZONE_ID: Int = -11
}
