/*
 * Supplies the shared statement that deletes antifingerpr_statistics rows whose hour_stamp, read
 * as milliseconds, lies more than 30 days before the current UTC time.
 */
package com.torbelix.android.privacystatistics.antifingerprint;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AntiFingerprintStatisticsDeleteOldStatement extends SharedSQLiteStatement {
    public AntiFingerprintStatisticsDeleteOldStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM antifingerpr_statistics WHERE datetime(hour_stamp/1000, 'unixepoch') < datetime('now', '-30 days')";
    }
}
