/*
 * Maps an ad-block statistics entity onto the bound arguments of an INSERT OR REPLACE into
 * adblock_statistics.
 */
package com.torbelix.android.privacystatistics.adblock;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;

public final class AdBlockStatisticsInsertAdapter extends EntityInsertionAdapter<AdBlockStatisticsEntity> {
    public AdBlockStatisticsInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif writes NULL to _id when the id is 0, so id 0 becomes NULL and id 7 stays 7. A row
        // that clashes on a unique key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `adblock_statistics` (`hour_stamp`,`ad_count`,`zone_id`,`_id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AdBlockStatisticsEntity entity) {
        statement.bindLong(1, DateConverter.INSTANCE.toTimestamp(entity.getHourStamp()));
        statement.bindLong(2, entity.getAdCount());
        statement.bindLong(3, entity.getZoneId());
        statement.bindLong(4, entity.getId());
    }
}
