/*
 * Creates the deals, reward_history and reward_summary tables, dropping each one first so the
 * schema is fresh and any earlier rows are discarded.
 */
package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

internal class Migration61To62 : Migration(61, 62) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for introducing deals, reward_history and reward_summary tables".format(startVersion, endVersion) }

        // deals
        database.execSQL("DROP TABLE IF EXISTS `deals`")
        // period defaults to 'P0D', an ISO-8601 zero-day period, and the time and duration columns
        // default to 0, so rows inserted without them carry zero values.
        database.execSQL("CREATE TABLE IF NOT EXISTS `deals` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, `deal_code` TEXT NOT NULL, `promo_code` TEXT NOT NULL, `user_code` TEXT NOT NULL, `link` TEXT NOT NULL, `description` TEXT NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `period` TEXT NOT NULL DEFAULT 'P0D', `starts_at` INTEGER NOT NULL DEFAULT 0, `ends_at` INTEGER NOT NULL DEFAULT 0)")

        // reward history
        database.execSQL("DROP TABLE IF EXISTS `reward_history`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `reward_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `active` INTEGER NOT NULL DEFAULT 1, `cr_time` INTEGER NOT NULL DEFAULT 0, `deal_id` INTEGER NOT NULL DEFAULT 0, `user_id` INTEGER NOT NULL DEFAULT 0, `description` TEXT NOT NULL, `role` TEXT NOT NULL, `duration` INTEGER NOT NULL DEFAULT 0, `period` TEXT NOT NULL DEFAULT 'P0D', `starts_at` INTEGER NOT NULL DEFAULT 0, `ends_at` INTEGER NOT NULL DEFAULT 0)")
        // Inserting a second row with the same deal_id, user_id and cr_time fails, so one user
        // cannot get two history entries for a deal at the same creation time.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reward_history_deal_id_user_id_cr_time` ON `reward_history` (`deal_id`, `user_id`, `cr_time`)")

        // reward summary
        database.execSQL("DROP TABLE IF EXISTS `reward_summary`")
        // A key-value table whose primary key allows one value per key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `reward_summary` (`key` TEXT NOT NULL, `value` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`key`))")
    }
}
