/*
 * Creates the tables for antivirus scan results. Each scan gets one row holding its counts of
 * files scanned, threats found and files deleted. Each flagged file gets its own row, linked to
 * its scan by scan_result_id.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

class Migration76To77 : Migration(76, 77) {

    override fun migrate(database: SupportSQLiteDatabase) {

        Logger.DB.i { "migrating from v%d to v%d for creating AV entities".format(startVersion, endVersion) }

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `av_scan_result` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`files_scanned` INTEGER NOT NULL, " +
                "`threats_found` INTEGER NOT NULL, " +
                "`deleted_files` INTEGER NOT NULL, " +
                "`cr_time` INTEGER NOT NULL" +
                ")"
        )

        // Deleting a scan result also deletes its flagged files through ON DELETE CASCADE, as long
        // as foreign key enforcement is on; IF NOT EXISTS leaves any existing table as it is.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `av_flagged_file` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`scan_result_id` INTEGER NOT NULL, " +
                "`file_name` TEXT NOT NULL, " +
                "`deleted` INTEGER NOT NULL, " +
                "FOREIGN KEY(`scan_result_id`) " +
                "REFERENCES `av_scan_result`(`_id`) " +
                "ON UPDATE NO ACTION " +
                "ON DELETE CASCADE " +
                ")"
        )
    }
}
