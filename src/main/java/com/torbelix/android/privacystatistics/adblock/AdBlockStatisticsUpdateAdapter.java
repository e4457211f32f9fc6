/*
 * Maps an ad-block statistics entity onto an UPDATE OR REPLACE of the adblock_statistics row whose
 * _id equals the entity's id.
 */
package com.torbelix.android.privacystatistics.adblock;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;

public final class AdBlockStatisticsUpdateAdapter extends EntityDeletionOrUpdateAdapter<AdBlockStatisticsEntity> {
    public AdBlockStatisticsUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `adblock_statistics` SET `hour_stamp` = ?,`ad_count` = ?,`zone_id` = ?,`_id` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AdBlockStatisticsEntity entity) {
        statement.bindLong(1, DateConverter.INSTANCE.toTimestamp(entity.getHourStamp()));
        statement.bindLong(2, entity.getAdCount());
        statement.bindLong(3, entity.getZoneId());
        statement.bindLong(4, entity.getId());
        // The id is bound twice: index 4 sets _id and index 5 picks the row in WHERE, so the key
        // stays the same. The indexes must follow the placeholder order in createQuery.
        statement.bindLong(5, entity.getId());
    }
}
