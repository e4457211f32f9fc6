/*
 * Supplies the shared, reusable statement that removes every row of adblock_statistics, across all
 * zones and ages, with nothing to bind.
 */
package com.torbelix.android.privacystatistics.adblock;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AdBlockStatisticsDeleteAllStatement extends SharedSQLiteStatement {
    public AdBlockStatisticsDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM adblock_statistics";
    }
}
