/*
 * Supplies the shared, reusable statement that removes every row of antifingerpr_statistics, for
 * all zones and ages, with no bound arguments.
 */
package com.torbelix.android.privacystatistics.antifingerprint;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AntiFingerprintStatisticsDeleteAllStatement extends SharedSQLiteStatement {
    public AntiFingerprintStatisticsDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM antifingerpr_statistics";
    }
}
