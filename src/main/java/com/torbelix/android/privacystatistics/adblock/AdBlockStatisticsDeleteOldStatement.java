/*
 * Supplies the shared statement that removes adblock_statistics rows whose hour_stamp, read as
 * milliseconds, falls more than 30 days before the current UTC time.
 */
package com.torbelix.android.privacystatistics.adblock;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AdBlockStatisticsDeleteOldStatement extends SharedSQLiteStatement {
    public AdBlockStatisticsDeleteOldStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM adblock_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') < datetime('now', '-30 days')";
    }
}
