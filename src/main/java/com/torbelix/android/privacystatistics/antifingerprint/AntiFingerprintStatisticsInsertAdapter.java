/*
 * Maps an anti-fingerprint statistics entity onto the arguments of an INSERT OR REPLACE into
 * antifingerpr_statistics.
 */
package com.torbelix.android.privacystatistics.antifingerprint;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;

public final class AntiFingerprintStatisticsInsertAdapter extends EntityInsertionAdapter<AntiFingerprintStatisticsEntity> {
    public AntiFingerprintStatisticsInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif stores NULL in _id for an id of 0, while id 5 stays 5. A row that clashes on a
        // unique key is replaced.
        return "INSERT OR REPLACE INTO `antifingerpr_statistics` (`hour_stamp`,`antifingerpr_count`,`zone_id`,`_id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AntiFingerprintStatisticsEntity entity) {
        // The age queries divide hour_stamp by 1000 and read it as Unix seconds, so this bound
        // value must be in milliseconds.
        statement.bindLong(1, DateConverter.INSTANCE.toTimestamp(entity.getHourStamp()));
        statement.bindLong(2, entity.getAntiFingerprintCount());
        statement.bindLong(3, entity.getZoneId());
        statement.bindLong(4, entity.getId());
    }
}
