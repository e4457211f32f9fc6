package com.torbelix.android.repo

import android.content.Context
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase

interface Repository : DbManager, DbDebug {

    fun setForeignKeyCheck(on: Boolean)

    @Throws (IOException::class)
    fun close()

    /**
     * 2440587.5 is the Julian day of the Unix epoch; 86400000 is milliseconds per day.
     */
    companion object {
        // current time in milliseconds since the Unix epoch, as a column default
        const val CURRENT_TIMESTAMP_DEF =
            "CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER)"

        // EXECUTION
        fun setup(context: Context) {
            // Native SQLCipher libraries must be loaded before any database opens.
            SQLiteDatabase.loadLibs(context)
        }
    }
}
