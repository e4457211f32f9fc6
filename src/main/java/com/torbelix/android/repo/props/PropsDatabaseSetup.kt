/*
 * Supplies the props database's migration steps and the Room callbacks that log lifecycle events
 * and seed first-run rows. The accessor registers this object with the builder both as a callback
 * and as the source of the migration list. Two migrations change data, and onCreate inserts an
 * installation id and the last active zone in one transaction.
 */
package com.torbelix.android.repo.props

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.repo.IDatabaseSetup
import com.torbelix.android.utils.HashUtils
import com.torbelix.android.utils.Logger
import java.util.UUID

class PropsDatabaseSetup : RoomDatabase.Callback(), IDatabaseSetup {

    /**
     * A fresh array is built on each access. Room chains steps by start and end version, so a
     * version 4 database runs 4→5 and then 5→6 when the target is 6.
     */
    override val migrations: Array<Migration>
        get() = arrayOf(object : Migration(0, 1) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.DB.v { "migrating from v$startVersion to v$endVersion" }
            }
        },

                object : Migration(4, 5) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        Logger.DB.v { "migrating from v$startVersion to v$endVersion for deleting messaging and auth cert prefs from tentaglobal" }
                        // SQLite's LIKE ignores ASCII case, so messaging rows in any letter case
                        // are deleted.
                        database.execSQL("DELETE from tentaglobal where name = 'account.auth_access.pem' OR name LIKE 'Messaging.%'")
                    }
                },

                object : Migration(5, 6) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        Logger.DB.v { "migrating from v$startVersion to v$endVersion for updating encrypted cache settings" }
                        // The % matches any text, so zone.7.use_cache and zone.a.b.use_cache both
                        // match. Only rows whose value is 'true' change.
                        database.execSQL("UPDATE preference SET value = 'false' WHERE name LIKE 'zone.%.use_cache' AND value = 'true'")
                    }
                }
        )

    /**
     * Called when the database is created for the first time. This is called after all the
     * tables are created.
     *
     * @param db The database.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        Logger.DB.i { ("database v%s created at %s!").format(db.version, db.path) }

        if (db.version == 0) {
            db.beginTransaction()
            // Disable foreign key constraint check
            db.execSQL("PRAGMA foreign_keys=0;")

            try {
                // installation_id is HashUtils.sha256 of a random UUID, so it differs on each
                // fresh creation.
                val guid = arrayOf(UUID.randomUUID().toString())
                db.execSQL("INSERT INTO tentaglobal(_id, name, value) VALUES "
                        + "(1, 'installation_id', '" + HashUtils.sha256(*guid) + "'),"
                        + "(2, 'zone.last.active', '1');")

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                // the transaction is not marked successful, so the insert is rolled back
            }

            // This runs after success or a caught failure, so the transaction closes before
            // foreign keys are re-enabled.
            db.endTransaction()

            // Enable foreign key constraint check
            db.execSQL("PRAGMA foreign_keys=1;")
        }
    }

    /**
     * Called when the database is opened.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        Logger.DB.i { "database v" + db.version + " opened at " + db.path + "!" }
    }

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        Logger.DB.i { "database v" + db.version + " destructive migration at " + db.path + "!" }
    }
}
