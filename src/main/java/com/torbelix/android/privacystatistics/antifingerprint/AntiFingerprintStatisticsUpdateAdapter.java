/*
 * Maps an anti-fingerprint statistics entity onto an UPDATE OR REPLACE of the
 * antifingerpr_statistics row sharing its _id.
 */
package com.torbelix.android.privacystatistics.antifingerprint;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;

public final class AntiFingerprintStatisticsUpdateAdapter extends EntityDeletionOrUpdateAdapter<AntiFingerprintStatisticsEntity> {
    public AntiFingerprintStatisticsUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `antifingerpr_statistics` SET `hour_stamp` = ?,`antifingerpr_count` = ?,`zone_id` = ?,`_id` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AntiFingerprintStatisticsEntity entity) {
        statement.bindLong(1, DateConverter.INSTANCE.toTimestamp(entity.getHourStamp()));
        statement.bindLong(2, entity.getAntiFingerprintCount());
        statement.bindLong(3, entity.getZoneId());
        statement.bindLong(4, entity.getId());
        // The id appears twice: index 4 rewrites _id to the same value and index 5 selects the row
        // in WHERE. Binding order must match the placeholders in createQuery, or values land in
        // the wrong columns.
        statement.bindLong(5, entity.getId());
    }
}
