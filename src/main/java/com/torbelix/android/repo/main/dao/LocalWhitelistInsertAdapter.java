/*
 * Inserts a LocalWhitelistEntity into ab_whitelist_local, replacing any row it conflicts with on a
 * key or unique constraint. bind fills zone_id, rule, title and cr_time in that order, and writes
 * null strings as SQL NULL.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.main.entities.LocalWhitelistEntity;

public final class LocalWhitelistInsertAdapter extends EntityInsertionAdapter<LocalWhitelistEntity> {
    public LocalWhitelistInsertAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `ab_whitelist_local` (`zone_id`,`rule`,`title`,`cr_time`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, LocalWhitelistEntity value) {
        stmt.bindLong(1, value.getZoneId());
        if (value.getRule() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getRule());
        }
        if (value.getTitle() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getTitle());
        }
        // The creation time is stored as the long from DateConverter. Unlike the other insert
        // adapters here, this one writes no id column.
        stmt.bindLong(4, DateConverter.INSTANCE.toTimestamp(value.getCreationTime()));
    }
}
