/*
 * Saves a SecurityScanHeaderEntity into security_scan_header with INSERT OR REPLACE, so a
 * conflicting row is replaced by the new one. Room builds the statement from createQuery. bind
 * then fills its fourteen placeholders from the entity: the zone id, the scan time as a long, five
 * flags as 1 or 0, and seven nullable strings.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity;

public final class SecurityScanHeaderInsertAdapter extends EntityInsertionAdapter<SecurityScanHeaderEntity> {
    public SecurityScanHeaderInsertAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // The order of this column list fixes the index that bind must use for each value.
        return "INSERT OR REPLACE INTO `security_scan_header` (`zone_id`,`scan_time`,`analysing`,`av_analysing`,`ip_scan_valid`,`tls_enabled`,`dnssec`,`dns_provider`,`dns_protocol`,`isp`,`country_iso`,`country`,`city`,`ip`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SecurityScanHeaderEntity value) {
        stmt.bindLong(1, value.getZoneId());
        // scan_time is converted to a long through DateConverter.
        stmt.bindLong(2, DateConverter.INSTANCE.toTimestamp(value.getScanTime()));
        // Each flag becomes 1 when true and 0 when false, which is how these boolean columns are
        // stored.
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
        // isProvider() returns the text written to the isp column. A null leaves that column NULL.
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
        // The IP address fills the last placeholder, index 14.
        if (value.getIpAddress() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getIpAddress());
        }
    }
}
