/*
 * Identifiers and synced flag shared by rows that take part in sync.
 */
package com.torbelix.android.sync.entities

interface ISyncy {
    val idString: String?
    val clientIdString: String?
    var isSynced: Boolean
}
