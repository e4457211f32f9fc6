/*
 * Removes the whitelist rows that match both a zone_id and an exact rule string. Rules with the
 * same text in other zones stay.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalWhitelistRuleDeleteStatement extends SharedSQLiteStatement {
    public LocalWhitelistRuleDeleteStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM ab_whitelist_local WHERE zone_id = ? AND rule = ?";
        return query;
    }
}
