/*
 * Read-only view of a tab's id, URL, zone, favicon and optional screenshot, plus a name pattern
 * for new tabs.
 */
package com.torbelix.android.repo.entities.zone

interface TabSpec {

    val id: Long

    val url: String

    val zoneId: Long

    val favicon: String

    val faviconId: Long

    val tabshot: String?

    companion object {

        const val NEWTAB_FILENAME = "newtab_%d"
    }
}
