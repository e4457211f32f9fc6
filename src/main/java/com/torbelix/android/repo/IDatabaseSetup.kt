/*
 * Declares an optional array of Room migrations that a database setup can supply.
 */
package com.torbelix.android.repo

import androidx.room.migration.Migration

interface IDatabaseSetup {
    val migrations : Array<Migration>?
}
