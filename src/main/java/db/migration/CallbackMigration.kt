/*
 * Room migration between two schema versions that runs the given lambda with the database as its
 * receiver.
 */
package db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CallbackMigration(
    startVersion: Int, endVersion: Int,
    private val migrateCallback: SupportSQLiteDatabase.() -> Unit
): Migration(startVersion, endVersion)
{
    override fun migrate(database: SupportSQLiteDatabase) =
        migrateCallback.invoke(database)
}
