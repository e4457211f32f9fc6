/*
 * Updates a stored security scan header from a SecurityScanHeaderEntity, matching the row by
 * zone_id. bind writes the same fourteen values as the insert adapter, in the same order. It then
 * binds the zone id again as the fifteenth value, which the WHERE clause uses. OR ABORT makes a
 * constraint violation fail the statement and undo its changes.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity;

public final class SecurityScanHeaderUpdateAdapter extends EntityDeletionOrUpdateAdapter<SecurityScanHeaderEntity> {
    public SecurityScanHeaderUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // Every column is rewritten, zone_id included. Because zone_id is set to the same id it
        // was matched by, the key stays the same.
        return "UPDATE OR ABORT `security_scan_header` SET `zone_id` = ?,`scan_time` = ?,`analysing` = ?,`av_analysing` = ?,`ip_scan_valid` = ?,`tls_enabled` = ?,`dnssec` = ?,`dns_provider` = ?,`dns_protocol` = ?,`isp` = ?,`country_iso` = ?,`country` = ?,`city` = ?,`ip` = ? WHERE `zone_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SecurityScanHeaderEntity value) {
        // Index 1 sets zone_id and index 15 selects the row, and both come from getZoneId().
        stmt.bindLong(1, value.getZoneId());
        stmt.bindLong(2, DateConverter.INSTANCE.toTimestamp(value.getScanTime()));
        // Each flag is stored as 1 for true and 0 for false.
        final int analysing;
        analysing = value.isAnalysing() ? 1 : 0;
        stmt.bindLong(3, analysing);
        final int avAnalysing;
        avAnalysing = value.isAvAnalysing() ? 1 : 0;
        stmt.bindLong(4, avAnalysing);
        final int ipScanValid;
        ipScanValid = value.isIpScanValid() ? 1 : 0;
        stmt.bindLong(5, ipScanValid);
        final int tlsEnabled;
        tlsEnabled = value.isTlsEnabled() ? 1 : 0;
        stmt.bindLong(6, tlsEnabled);
        final int dnsSecure;
        dnsSecure = value.isDnsSecure() ? 1 : 0;
        stmt.bindLong(7, dnsSecure);
        if (value.getDnsProvider() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getDnsProvider());
        }
        if (value.getDnsProtocol() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getDnsProtocol());
        }
        // isProvider() supplies the isp text, or NULL when it is null.
        if (value.isProvider() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.isProvider());
        }
        if (value.getCountryISO() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getCountryISO());
        }
        if (value.getCountry() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getCountry());
        }
        if (value.getCity() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getCity());
        }
        if (value.getIpAddress() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getIpAddress());
        }
        // This binds the WHERE zone_id. If no row has this zone id, the update changes nothing.
        stmt.bindLong(15, value.getZoneId());
    }
}
