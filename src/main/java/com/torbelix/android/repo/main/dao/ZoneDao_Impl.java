package com.torbelix.android.repo.main.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torbelix.android.dns.DnsImpl;
import com.torbelix.android.favicons.FaviconEntity;
import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.entities.zone.TabEntity;
import com.torbelix.android.repo.entities.zone.ZoneEntity;
import com.torbelix.android.repo.main.ScanResultConverter;
import com.torbelix.android.repo.main.ScanTypeConverter;
import com.torbelix.android.repo.main.entities.LocalWhitelistEntity;
import com.torbelix.android.repo.main.entities.SecurityScanEntity;
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity;
import com.torbelix.android.repo.main.models.ScanResult;
import com.torbelix.android.repo.main.models.ScanType;
import com.torbelix.android.repo.main.models.SearchEngine;
import com.torbelix.android.repo.main.models.SecurityScan;
import com.torbelix.android.repo.main.models.Tab;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.main.models.WhitelistEntry;
import com.torbelix.android.repo.main.models.Zone;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.sync.entities.BookmarkEntity;
import com.torbelix.android.sync.models.ZoneHistory;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZoneDao_Impl extends ZoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FaviconEntity> __insertionAdapterOfFaviconEntity;

  private final EntityInsertionAdapter<ZoneEntity> __insertionAdapterOfZoneEntity;

  private final EntityInsertionAdapter<LocalWhitelistEntity> __insertionAdapterOfLocalWhitelistEntity;

  private final EntityInsertionAdapter<BookmarkEntity> __insertionAdapterOfBookmarkEntity;

  private final EntityInsertionAdapter<TabEntity> __insertionAdapterOfTabEntity;

  private final EntityInsertionAdapter<SecurityScanEntity> __insertionAdapterOfSecurityScanEntity;

  private final EntityInsertionAdapter<SecurityScanHeaderEntity> __insertionAdapterOfSecurityScanHeaderEntity;

  private final EntityDeletionOrUpdateAdapter<SecurityScanHeaderEntity> __updateAdapterOfSecurityScanHeaderEntity;

  private final SharedSQLiteStatement __preparedStmtOfRefreshFavicon;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTabshot;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavicon;

  private final SharedSQLiteStatement __preparedStmtOfUpdateZone;

  private final SharedSQLiteStatement __preparedStmtOfDeleteZone;

  private final SharedSQLiteStatement __preparedStmtOfSetAdblockProfile;

  private final SharedSQLiteStatement __preparedStmtOfRemoveFromLocalWhitelist;

  private final SharedSQLiteStatement __preparedStmtOfSetDNS;

  private final SharedSQLiteStatement __preparedStmtOfNukeFromZoneHistoryInternal;

  private final SharedSQLiteStatement __preparedStmtOfClearZoneHistoryInternal;

  private final SharedSQLiteStatement __preparedStmtOfDeleteZoneHistoryOnExitInternal;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmark;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkFavicons;

  private final SharedSQLiteStatement __preparedStmtOfRemoveBookmark;

  private final SharedSQLiteStatement __preparedStmtOfSetSE;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTabAccess;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTabDesktopUserAgent;

  private final SharedSQLiteStatement __preparedStmtOfSetTabUrlInternal;

  private final SharedSQLiteStatement __preparedStmtOfCloseTabs;

  private final SharedSQLiteStatement __preparedStmtOfCloseTab;

  private final SharedSQLiteStatement __preparedStmtOfMarkTabForClose;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTabFavicon;

  private final SharedSQLiteStatement __preparedStmtOfInvalidateFavicon;

  private final SharedSQLiteStatement __preparedStmtOfSetVPN;

  private final SharedSQLiteStatement __preparedStmtOfSetDNT;

  private final SharedSQLiteStatement __preparedStmtOfSetDTE;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTabsOnExitInternal;

  private final SharedSQLiteStatement __preparedStmtOfResetTabUrl;

  private final SharedSQLiteStatement __preparedStmtOfUpdateZonesForFastest;

  private final SharedSQLiteStatement __preparedStmtOfUpdateZoneName;

  public ZoneDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFaviconEntity = new EntityInsertionAdapter<FaviconEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `favicons` (`icon_url`,`file_name`,`last_update`,`_id`,`active`,`cr_time`) VALUES (?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FaviconEntity entity) {
        if (entity.getIconUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIconUrl());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileName());
        }
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getLastUpdateTime());
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getId());
        statement.bindLong(5, entity.getState());
        final long _tmp_1 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(6, _tmp_1);
      }
    };
    this.__insertionAdapterOfZoneEntity = new EntityInsertionAdapter<ZoneEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `zones` (`location_id`,`name`,`vpn`,`dntrack`,`delete_tabs`,`ads`,`se_id`,`dns_id`,`preset_id`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ZoneEntity entity) {
        statement.bindLong(1, entity.getLocationId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final int _tmp = entity.isVpnOn() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isDoNotTrack() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.isDeleteTabs() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.getAdBlock());
        statement.bindLong(7, entity.getSearchEngineId());
        statement.bindLong(8, entity.getDnsId());
        statement.bindLong(9, entity.getPresetId());
        statement.bindLong(10, entity.getId());
        statement.bindLong(11, entity.getState());
        final long _tmp_3 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(12, _tmp_3);
      }
    };
    this.__insertionAdapterOfLocalWhitelistEntity = new EntityInsertionAdapter<LocalWhitelistEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ab_whitelist_local` (`zone_id`,`rule`,`title`,`cr_time`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalWhitelistEntity entity) {
        statement.bindLong(1, entity.getZoneId());
        if (entity.getRule() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRule());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(4, _tmp);
      }
    };
    this.__insertionAdapterOfBookmarkEntity = new EntityInsertionAdapter<BookmarkEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `bookmarks` (`parent_id`,`is_folder`,`url`,`title`,`favicon_id`,`id_string`,`client_id_string`,`synced`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookmarkEntity entity) {
        statement.bindLong(1, entity.getParentId());
        final int _tmp = entity.isFolder() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        statement.bindLong(5, entity.getFaviconId());
        if (entity.getIdString() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getIdString());
        }
        if (entity.getClientIdString() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getClientIdString());
        }
        final int _tmp_1 = entity.isSynced() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getState());
        final long _tmp_2 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(11, _tmp_2);
      }
    };
    this.__insertionAdapterOfTabEntity = new EntityInsertionAdapter<TabEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tabs` (`zone_id`,`tabimg`,`lastaccess`,`desktopuseragent`,`pagestate`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TabEntity entity) {
        statement.bindLong(1, entity.getZoneId());
        if (entity.getTabImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTabImage());
        }
        statement.bindLong(3, entity.getLastAccessTime());
        final int _tmp = entity.isDesktopUserAgent() ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.getPageState() == null) {
          statement.bindNull(5);
        } else {
          statement.bindBlob(5, entity.getPageState());
        }
        statement.bindLong(6, entity.getId());
        statement.bindLong(7, entity.getState());
        final long _tmp_1 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(8, _tmp_1);
      }
    };
    this.__insertionAdapterOfSecurityScanEntity = new EntityInsertionAdapter<SecurityScanEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `security_scan` (`zone_id`,`scan_type`,`scan_result`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SecurityScanEntity entity) {
        statement.bindLong(1, entity.getZoneId());
        final String _tmp = ScanTypeConverter.INSTANCE.toString(entity.getScanType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final int _tmp_1 = ScanResultConverter.INSTANCE.toInt(entity.getScanResult());
        statement.bindLong(3, _tmp_1);
      }
    };
    this.__insertionAdapterOfSecurityScanHeaderEntity = new EntityInsertionAdapter<SecurityScanHeaderEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `security_scan_header` (`zone_id`,`scan_time`,`analysing`,`av_analysing`,`ip_scan_valid`,`tls_enabled`,`dnssec`,`dns_provider`,`dns_protocol`,`isp`,`country_iso`,`country`,`city`,`ip`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SecurityScanHeaderEntity entity) {
        statement.bindLong(1, entity.getZoneId());
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getScanTime());
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.isAnalysing() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2 = entity.isAvAnalysing() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3 = entity.isIpScanValid() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final int _tmp_4 = entity.isTlsEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp_4);
        final int _tmp_5 = entity.isDnsSecure() ? 1 : 0;
        statement.bindLong(7, _tmp_5);
        if (entity.getDnsProvider() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDnsProvider());
        }
        if (entity.getDnsProtocol() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDnsProtocol());
        }
        if (entity.isProvider() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.isProvider());
        }
        if (entity.getCountryISO() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCountryISO());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCountry());
        }
        if (entity.getCity() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCity());
        }
        if (entity.getIpAddress() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getIpAddress());
        }
      }
    };
    this.__updateAdapterOfSecurityScanHeaderEntity = new EntityDeletionOrUpdateAdapter<SecurityScanHeaderEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `security_scan_header` SET `zone_id` = ?,`scan_time` = ?,`analysing` = ?,`av_analysing` = ?,`ip_scan_valid` = ?,`tls_enabled` = ?,`dnssec` = ?,`dns_provider` = ?,`dns_protocol` = ?,`isp` = ?,`country_iso` = ?,`country` = ?,`city` = ?,`ip` = ? WHERE `zone_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SecurityScanHeaderEntity entity) {
        statement.bindLong(1, entity.getZoneId());
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getScanTime());
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.isAnalysing() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2 = entity.isAvAnalysing() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3 = entity.isIpScanValid() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final int _tmp_4 = entity.isTlsEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp_4);
        final int _tmp_5 = entity.isDnsSecure() ? 1 : 0;
        statement.bindLong(7, _tmp_5);
        if (entity.getDnsProvider() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDnsProvider());
        }
        if (entity.getDnsProtocol() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDnsProtocol());
        }
        if (entity.isProvider() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.isProvider());
        }
        if (entity.getCountryISO() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCountryISO());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getCountry());
        }
        if (entity.getCity() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCity());
        }
        if (entity.getIpAddress() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getIpAddress());
        }
        statement.bindLong(15, entity.getZoneId());
      }
    };
    this.__preparedStmtOfRefreshFavicon = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE OR REPLACE favicons SET file_name = ?, icon_url = ?, last_update = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTabshot = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tabs SET tabimg = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavicon = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE favicons SET file_name = ?, last_update = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateZone = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones set name = ?, location_id = ?, vpn = ?, dntrack = ?, delete_tabs = ?, ads = ?, se_id = ?, dns_id = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteZone = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM zones WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAdblockProfile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones set ads = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveFromLocalWhitelist = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM ab_whitelist_local WHERE zone_id = ? AND rule = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDNS = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones set dns_id = ? where _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNukeFromZoneHistoryInternal = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM zone_history WHERE url LIKE ('%'||?||'%')";
        return _query;
      }
    };
    this.__preparedStmtOfClearZoneHistoryInternal = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM zone_history WHERE zone_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteZoneHistoryOnExitInternal = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM zone_history WHERE zone_id IN (SELECT _id FROM zones where delete_tabs = 1)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmark = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE bookmarks SET title = ?, favicon_id = ? WHERE url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarkFavicons = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE bookmarks SET favicon_id = ? WHERE url LIKE (SELECT url FROM addresses WHERE tab_id = ?)||'%'";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveBookmark = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM bookmarks WHERE _id = (SELECT _id FROM bookmarks WHERE url = ? ORDER BY cr_time DESC LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfSetSE = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones set se_id = ? where _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTabAccess = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tabs SET lastaccess = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTabDesktopUserAgent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tabs set desktopuseragent = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetTabUrlInternal = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE addresses set url = ? WHERE tab_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCloseTabs = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tabs WHERE zone_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCloseTab = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tabs WHERE _id = ? AND active = 0";
        return _query;
      }
    };
    this.__preparedStmtOfMarkTabForClose = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tabs SET active = NOT ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTabFavicon = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE addresses SET favicon_id = ? WHERE tab_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInvalidateFavicon = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE favicons SET last_update = 1 WHERE icon_url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetVPN = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones set vpn = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDNT = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones set dntrack = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDTE = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones set delete_tabs = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTabsOnExitInternal = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tabs WHERE zone_id IN (SELECT _id FROM zones where delete_tabs = 1)";
        return _query;
      }
    };
    this.__preparedStmtOfResetTabUrl = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE addresses set url = ?, favicon_id = 0, title = null WHERE tab_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateZonesForFastest = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones SET location_id = ? WHERE location_id = ? OR ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateZoneName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE zones set name = ? WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final FaviconEntity favicon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFaviconEntity.insertAndReturnId(favicon);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long insertZone(final ZoneEntity zoneEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long _result = __insertionAdapterOfZoneEntity.insertAndReturnId(zoneEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addToLocalWhitelist(final LocalWhitelistEntity localWhitelistEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalWhitelistEntity.insert(localWhitelistEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertBookmark(final BookmarkEntity bookmark,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookmarkEntity.insert(bookmark);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public long insertTab(final TabEntity tabEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTabEntity.insertAndReturnId(tabEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long addScanResult(final SecurityScanEntity scan) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSecurityScanEntity.insertAndReturnId(scan);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long startScan(final SecurityScanHeaderEntity header) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSecurityScanHeaderEntity.insertAndReturnId(header);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] initScanResults(final List<SecurityScanEntity> scans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfSecurityScanEntity.insertAndReturnIdsArray(scans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateScanHeader(final SecurityScanHeaderEntity header) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSecurityScanHeaderEntity.handle(header);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean saveFavicon(final long tabId, final String iconUrl, final String fileName,
      final int dayCount) {
    __db.beginTransaction();
    try {
      final boolean _result;
      _result = ZoneDao_Impl.super.saveFavicon(tabId, iconUrl, fileName, dayCount);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ZoneModel createZoneSync(final long locationId, final String name) {
    __db.beginTransaction();
    try {
      final ZoneModel _result;
      _result = ZoneDao_Impl.super.createZoneSync(locationId, name);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ZoneModel createZoneSync(final ZoneModel zoneModel) {
    __db.beginTransaction();
    try {
      final ZoneModel _result;
      _result = ZoneDao_Impl.super.createZoneSync(zoneModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addBookmark(final TabModel tab, final long parentId,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ZoneDao_Impl.super.addBookmark(tab, parentId, __cont), $completion);
  }

  @Override
  public Object createTabSync(final Long zoneId, final String url,
      final Continuation<? super TabModel> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ZoneDao_Impl.super.createTabSync(zoneId, url, __cont), $completion);
  }

  @Override
  public void startScan(final SecurityScan scan) {
    __db.beginTransaction();
    try {
      ZoneDao_Impl.super.startScan(scan);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object refreshFavicon(final long faviconId, final String iconUrl, final String fileName,
      final long now, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRefreshFavicon.acquire();
        int _argIndex = 1;
        if (fileName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileName);
        }
        _argIndex = 2;
        if (iconUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, iconUrl);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, faviconId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRefreshFavicon.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTabshot(final long tabId, final String tabshot,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTabshot.acquire();
        int _argIndex = 1;
        if (tabshot == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tabshot);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tabId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTabshot.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateFavicon(final long faviconId, final String iconUrl, final String fileName,
      final long now, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRefreshFavicon.acquire();
        int _argIndex = 1;
        if (fileName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileName);
        }
        _argIndex = 2;
        if (iconUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, iconUrl);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, now);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, faviconId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRefreshFavicon.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateFavicon(final long id, final String fileName, final Date lastUpdate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavicon.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    final long _tmp = DateConverter.INSTANCE.toTimestamp(lastUpdate);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFavicon.release(_stmt);
    }
  }

  @Override
  public Object updateZone(final long id, final String name, final long locationId,
      final boolean vpnOn, final boolean doNotTrack, final boolean deleteTabs, final int adBlock,
      final long seId, final long dnsId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateZone.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, locationId);
        _argIndex = 3;
        final int _tmp = vpnOn ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        final int _tmp_1 = doNotTrack ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 5;
        final int _tmp_2 = deleteTabs ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_2);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, adBlock);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, seId);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, dnsId);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateZone.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteZone(final long zoneId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteZone.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, zoneId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteZone.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setAdblockProfile(final long zoneId, final int adblockProfile,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetAdblockProfile.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, adblockProfile);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, zoneId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetAdblockProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object removeFromLocalWhitelist(final long zoneId, final String host,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFromLocalWhitelist.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, zoneId);
        _argIndex = 2;
        if (host == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, host);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveFromLocalWhitelist.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setDNS(final long zoneId, final long dnsId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDNS.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dnsId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, zoneId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetDNS.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public int nukeFromZoneHistoryInternal(final String domain) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeFromZoneHistoryInternal.acquire();
    int _argIndex = 1;
    if (domain == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, domain);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfNukeFromZoneHistoryInternal.release(_stmt);
    }
  }

  @Override
  public void clearZoneHistoryInternal(final long zoneId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearZoneHistoryInternal.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, zoneId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearZoneHistoryInternal.release(_stmt);
    }
  }

  @Override
  public Object deleteZoneHistoryOnExitInternal(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteZoneHistoryOnExitInternal.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteZoneHistoryOnExitInternal.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public int updateBookmark(final String url, final String title, final long faviconId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmark.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, faviconId);
    _argIndex = 3;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBookmark.release(_stmt);
    }
  }

  @Override
  public void updateBookmarkFavicons(final long tabId, final long faviconId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkFavicons.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, faviconId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tabId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBookmarkFavicons.release(_stmt);
    }
  }

  @Override
  public Object removeBookmark(final String url, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveBookmark.acquire();
        int _argIndex = 1;
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, url);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveBookmark.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setSE(final long zoneId, final long searchEngineId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSE.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, searchEngineId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, zoneId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetSE.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTabAccess(final long tabId, final long lastAccessTime,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTabAccess.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lastAccessTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tabId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTabAccess.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateTabDesktopUserAgent(final long tabId, final boolean desktopUserAgent,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTabDesktopUserAgent.acquire();
        int _argIndex = 1;
        final int _tmp = desktopUserAgent ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tabId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateTabDesktopUserAgent.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setTabUrlInternal(final long tabId, final String url,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTabUrlInternal.acquire();
        int _argIndex = 1;
        if (url == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, url);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tabId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetTabUrlInternal.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public int closeTabs(final long zoneId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCloseTabs.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, zoneId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfCloseTabs.release(_stmt);
    }
  }

  @Override
  public Object closeTab(final long tabId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfCloseTab.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tabId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfCloseTab.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object markTabForClose(final long tabId, final boolean mark,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkTabForClose.acquire();
        int _argIndex = 1;
        final int _tmp = mark ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, tabId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkTabForClose.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateTabFavicon(final long tabId, final long faviconId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTabFavicon.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, faviconId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tabId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateTabFavicon.release(_stmt);
    }
  }

  @Override
  public void invalidateFavicon(final String iconUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInvalidateFavicon.acquire();
    int _argIndex = 1;
    if (iconUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, iconUrl);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfInvalidateFavicon.release(_stmt);
    }
  }

  @Override
  public Object setVPN(final long zoneId, final boolean vpnOn,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetVPN.acquire();
        int _argIndex = 1;
        final int _tmp = vpnOn ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, zoneId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetVPN.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setDNT(final long zoneId, final boolean on,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDNT.acquire();
        int _argIndex = 1;
        final int _tmp = on ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, zoneId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetDNT.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setDTE(final long zoneId, final boolean on,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDTE.acquire();
        int _argIndex = 1;
        final int _tmp = on ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, zoneId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetDTE.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteTabsOnExitInternal(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTabsOnExitInternal.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteTabsOnExitInternal.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void updateTabTitle(final long tabId, final String url, final String title) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE addresses SET title = ? WHERE tab_id = ? AND url = ?");
    _stmt.bindString(1, title);
    _stmt.bindLong(2, tabId);
    _stmt.bindString(3, url);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetTabUrl(final long tabId, final String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetTabUrl.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tabId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetTabUrl.release(_stmt);
    }
  }

  @Override
  public Object updateZonesForFastest(final long fastestLocationId, final long defaultLocationId,
      final boolean applyToAll, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateZonesForFastest.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, fastestLocationId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, defaultLocationId);
        _argIndex = 3;
        final int _tmp = applyToAll ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateZonesForFastest.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateZoneName(final long zoneId, final String zoneName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateZoneName.acquire();
        int _argIndex = 1;
        if (zoneName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, zoneName);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, zoneId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateZoneName.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public List<Long> getDeleteTabsOnExitZoneIds() {
    final String _sql = "SELECT _id FROM zones where delete_tabs = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FaviconEntity getFaviconForUrl(final String iconUrl) {
    final String _sql = "SELECT * FROM favicons WHERE icon_url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iconUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iconUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
      final FaviconEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final Date _tmpLastUpdateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        _tmpLastUpdateTime = DateConverter.INSTANCE.toDate(_tmp);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final byte _tmpState;
        _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
        final Date _tmpCreationTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfCreationTime);
        _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_1);
        _result = new FaviconEntity(_tmpId,_tmpState,_tmpCreationTime,_tmpIconUrl,_tmpFileName,_tmpLastUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Zone getZone(final long id) {
    final String _sql = "SELECT _id, name, vpn, dntrack, delete_tabs, ads, se_id, tab_count, location_active, location_id, country, country_short, city, flag, dns_id, preset_id FROM zones_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfIsVpnOn = 2;
      final int _cursorIndexOfIsDoNotTrack = 3;
      final int _cursorIndexOfIsDeleteTabs = 4;
      final int _cursorIndexOfAdBlock = 5;
      final int _cursorIndexOfSearchEngineId = 6;
      final int _cursorIndexOfTabCount = 7;
      final int _cursorIndexOfIsLocationActive = 8;
      final int _cursorIndexOfLocationId = 9;
      final int _cursorIndexOfCountry = 10;
      final int _cursorIndexOfCountryShort = 11;
      final int _cursorIndexOfCity = 12;
      final int _cursorIndexOfFlag = 13;
      final int _cursorIndexOfDnsId = 14;
      final int _cursorIndexOfPresetId = 15;
      final Zone _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsVpnOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVpnOn);
        _tmpIsVpnOn = _tmp != 0;
        final boolean _tmpIsDoNotTrack;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDoNotTrack);
        _tmpIsDoNotTrack = _tmp_1 != 0;
        final boolean _tmpIsDeleteTabs;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleteTabs);
        _tmpIsDeleteTabs = _tmp_2 != 0;
        final int _tmpAdBlock;
        _tmpAdBlock = _cursor.getInt(_cursorIndexOfAdBlock);
        final long _tmpSearchEngineId;
        _tmpSearchEngineId = _cursor.getLong(_cursorIndexOfSearchEngineId);
        final int _tmpTabCount;
        _tmpTabCount = _cursor.getInt(_cursorIndexOfTabCount);
        final boolean _tmpIsLocationActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocationActive);
        _tmpIsLocationActive = _tmp_3 != 0;
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCountryShort;
        if (_cursor.isNull(_cursorIndexOfCountryShort)) {
          _tmpCountryShort = null;
        } else {
          _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        }
        final long _tmpDnsId;
        _tmpDnsId = _cursor.getLong(_cursorIndexOfDnsId);
        final int _tmpPresetId;
        _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
        _result = new Zone(_tmpId,_tmpName,_tmpIsVpnOn,_tmpIsDoNotTrack,_tmpIsDeleteTabs,_tmpAdBlock,_tmpSearchEngineId,_tmpDnsId,_tmpPresetId,_tmpIsLocationActive,_tmpLocationId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpTabCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<ZoneModel>> loadZoneModels() {
    final String _sql = "SELECT _id, active, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, preset_id, tab_count, lastaccess, location_active, country, country_short, city, flag, se_name, se_url, se_icon_url, se_secure FROM zones_view ORDER BY preset_id, _id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"zones_view"}, new Callable<List<ZoneModel>>() {
      @Override
      @NonNull
      public List<ZoneModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfState = 1;
          final int _cursorIndexOfLocationId = 2;
          final int _cursorIndexOfName = 3;
          final int _cursorIndexOfIsVpnOn = 4;
          final int _cursorIndexOfIsDoNotTrack = 5;
          final int _cursorIndexOfIsDeleteTabs = 6;
          final int _cursorIndexOfAdBlock = 7;
          final int _cursorIndexOfSearchEngineId = 8;
          final int _cursorIndexOfDnsId = 9;
          final int _cursorIndexOfPresetId = 10;
          final int _cursorIndexOfTabCount = 11;
          final int _cursorIndexOfLastAccessTime = 12;
          final int _cursorIndexOfIsLocationActive = 13;
          final int _cursorIndexOfCountry = 14;
          final int _cursorIndexOfCountryShort = 15;
          final int _cursorIndexOfCity = 16;
          final int _cursorIndexOfFlag = 17;
          final int _cursorIndexOfSearchName = 18;
          final int _cursorIndexOfSearchUrl = 19;
          final int _cursorIndexOfSearchIconUrl = 20;
          final int _cursorIndexOfIsSearchSecure = 21;
          final List<ZoneModel> _result = new ArrayList<ZoneModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ZoneModel _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpLocationId;
            _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsVpnOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVpnOn);
            _tmpIsVpnOn = _tmp != 0;
            final boolean _tmpIsDoNotTrack;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDoNotTrack);
            _tmpIsDoNotTrack = _tmp_1 != 0;
            final boolean _tmpIsDeleteTabs;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleteTabs);
            _tmpIsDeleteTabs = _tmp_2 != 0;
            final int _tmpAdBlock;
            _tmpAdBlock = _cursor.getInt(_cursorIndexOfAdBlock);
            final long _tmpSearchEngineId;
            _tmpSearchEngineId = _cursor.getLong(_cursorIndexOfSearchEngineId);
            final long _tmpDnsId;
            _tmpDnsId = _cursor.getLong(_cursorIndexOfDnsId);
            final int _tmpPresetId;
            _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
            final int _tmpTabCount;
            _tmpTabCount = _cursor.getInt(_cursorIndexOfTabCount);
            final long _tmpLastAccessTime;
            _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
            final boolean _tmpIsLocationActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocationActive);
            _tmpIsLocationActive = _tmp_3 != 0;
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpCountryShort;
            if (_cursor.isNull(_cursorIndexOfCountryShort)) {
              _tmpCountryShort = null;
            } else {
              _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            }
            final String _tmpSearchName;
            if (_cursor.isNull(_cursorIndexOfSearchName)) {
              _tmpSearchName = null;
            } else {
              _tmpSearchName = _cursor.getString(_cursorIndexOfSearchName);
            }
            final String _tmpSearchUrl;
            if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
              _tmpSearchUrl = null;
            } else {
              _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
            }
            final String _tmpSearchIconUrl;
            if (_cursor.isNull(_cursorIndexOfSearchIconUrl)) {
              _tmpSearchIconUrl = null;
            } else {
              _tmpSearchIconUrl = _cursor.getString(_cursorIndexOfSearchIconUrl);
            }
            final boolean _tmpIsSearchSecure;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSearchSecure);
            _tmpIsSearchSecure = _tmp_4 != 0;
            _item = new ZoneModel(_tmpId,_tmpName,_tmpIsVpnOn,_tmpIsDoNotTrack,_tmpIsDeleteTabs,_tmpAdBlock,_tmpSearchEngineId,_tmpDnsId,_tmpPresetId,_tmpLocationId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpTabCount,_tmpLastAccessTime,_tmpIsLocationActive,_tmpSearchName,_tmpSearchUrl,_tmpSearchIconUrl,_tmpIsSearchSecure);
            final byte _tmpState;
            _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
            _item.setState(_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<ZoneModel> loadZoneModel(final long id) {
    final String _sql = "SELECT _id, active, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, preset_id, tab_count, lastaccess, location_active, country, country_short, city, flag, se_name, se_url, se_icon_url, se_secure FROM zones_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"zones_view"}, new Callable<ZoneModel>() {
      @Override
      @NonNull
      public ZoneModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfState = 1;
          final int _cursorIndexOfLocationId = 2;
          final int _cursorIndexOfName = 3;
          final int _cursorIndexOfIsVpnOn = 4;
          final int _cursorIndexOfIsDoNotTrack = 5;
          final int _cursorIndexOfIsDeleteTabs = 6;
          final int _cursorIndexOfAdBlock = 7;
          final int _cursorIndexOfSearchEngineId = 8;
          final int _cursorIndexOfDnsId = 9;
          final int _cursorIndexOfPresetId = 10;
          final int _cursorIndexOfTabCount = 11;
          final int _cursorIndexOfLastAccessTime = 12;
          final int _cursorIndexOfIsLocationActive = 13;
          final int _cursorIndexOfCountry = 14;
          final int _cursorIndexOfCountryShort = 15;
          final int _cursorIndexOfCity = 16;
          final int _cursorIndexOfFlag = 17;
          final int _cursorIndexOfSearchName = 18;
          final int _cursorIndexOfSearchUrl = 19;
          final int _cursorIndexOfSearchIconUrl = 20;
          final int _cursorIndexOfIsSearchSecure = 21;
          final ZoneModel _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpLocationId;
            _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsVpnOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVpnOn);
            _tmpIsVpnOn = _tmp != 0;
            final boolean _tmpIsDoNotTrack;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDoNotTrack);
            _tmpIsDoNotTrack = _tmp_1 != 0;
            final boolean _tmpIsDeleteTabs;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleteTabs);
            _tmpIsDeleteTabs = _tmp_2 != 0;
            final int _tmpAdBlock;
            _tmpAdBlock = _cursor.getInt(_cursorIndexOfAdBlock);
            final long _tmpSearchEngineId;
            _tmpSearchEngineId = _cursor.getLong(_cursorIndexOfSearchEngineId);
            final long _tmpDnsId;
            _tmpDnsId = _cursor.getLong(_cursorIndexOfDnsId);
            final int _tmpPresetId;
            _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
            final int _tmpTabCount;
            _tmpTabCount = _cursor.getInt(_cursorIndexOfTabCount);
            final long _tmpLastAccessTime;
            _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
            final boolean _tmpIsLocationActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocationActive);
            _tmpIsLocationActive = _tmp_3 != 0;
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpCountryShort;
            if (_cursor.isNull(_cursorIndexOfCountryShort)) {
              _tmpCountryShort = null;
            } else {
              _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            }
            final String _tmpSearchName;
            if (_cursor.isNull(_cursorIndexOfSearchName)) {
              _tmpSearchName = null;
            } else {
              _tmpSearchName = _cursor.getString(_cursorIndexOfSearchName);
            }
            final String _tmpSearchUrl;
            if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
              _tmpSearchUrl = null;
            } else {
              _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
            }
            final String _tmpSearchIconUrl;
            if (_cursor.isNull(_cursorIndexOfSearchIconUrl)) {
              _tmpSearchIconUrl = null;
            } else {
              _tmpSearchIconUrl = _cursor.getString(_cursorIndexOfSearchIconUrl);
            }
            final boolean _tmpIsSearchSecure;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSearchSecure);
            _tmpIsSearchSecure = _tmp_4 != 0;
            _result = new ZoneModel(_tmpId,_tmpName,_tmpIsVpnOn,_tmpIsDoNotTrack,_tmpIsDeleteTabs,_tmpAdBlock,_tmpSearchEngineId,_tmpDnsId,_tmpPresetId,_tmpLocationId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpTabCount,_tmpLastAccessTime,_tmpIsLocationActive,_tmpSearchName,_tmpSearchUrl,_tmpSearchIconUrl,_tmpIsSearchSecure);
            final byte _tmpState;
            _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
            _result.setState(_tmpState);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ZoneModel getZoneModel(final Long id) {
    final String _sql = "SELECT _id, active, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, preset_id, tab_count, lastaccess, location_active, country, country_short, city, flag, se_name, se_url, se_icon_url, se_secure FROM zones_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfState = 1;
      final int _cursorIndexOfLocationId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfIsVpnOn = 4;
      final int _cursorIndexOfIsDoNotTrack = 5;
      final int _cursorIndexOfIsDeleteTabs = 6;
      final int _cursorIndexOfAdBlock = 7;
      final int _cursorIndexOfSearchEngineId = 8;
      final int _cursorIndexOfDnsId = 9;
      final int _cursorIndexOfPresetId = 10;
      final int _cursorIndexOfTabCount = 11;
      final int _cursorIndexOfLastAccessTime = 12;
      final int _cursorIndexOfIsLocationActive = 13;
      final int _cursorIndexOfCountry = 14;
      final int _cursorIndexOfCountryShort = 15;
      final int _cursorIndexOfCity = 16;
      final int _cursorIndexOfFlag = 17;
      final int _cursorIndexOfSearchName = 18;
      final int _cursorIndexOfSearchUrl = 19;
      final int _cursorIndexOfSearchIconUrl = 20;
      final int _cursorIndexOfIsSearchSecure = 21;
      final ZoneModel _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsVpnOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVpnOn);
        _tmpIsVpnOn = _tmp != 0;
        final boolean _tmpIsDoNotTrack;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDoNotTrack);
        _tmpIsDoNotTrack = _tmp_1 != 0;
        final boolean _tmpIsDeleteTabs;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleteTabs);
        _tmpIsDeleteTabs = _tmp_2 != 0;
        final int _tmpAdBlock;
        _tmpAdBlock = _cursor.getInt(_cursorIndexOfAdBlock);
        final long _tmpSearchEngineId;
        _tmpSearchEngineId = _cursor.getLong(_cursorIndexOfSearchEngineId);
        final long _tmpDnsId;
        _tmpDnsId = _cursor.getLong(_cursorIndexOfDnsId);
        final int _tmpPresetId;
        _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
        final int _tmpTabCount;
        _tmpTabCount = _cursor.getInt(_cursorIndexOfTabCount);
        final long _tmpLastAccessTime;
        _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        final boolean _tmpIsLocationActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocationActive);
        _tmpIsLocationActive = _tmp_3 != 0;
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCountryShort;
        if (_cursor.isNull(_cursorIndexOfCountryShort)) {
          _tmpCountryShort = null;
        } else {
          _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        }
        final String _tmpSearchName;
        if (_cursor.isNull(_cursorIndexOfSearchName)) {
          _tmpSearchName = null;
        } else {
          _tmpSearchName = _cursor.getString(_cursorIndexOfSearchName);
        }
        final String _tmpSearchUrl;
        if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
          _tmpSearchUrl = null;
        } else {
          _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
        }
        final String _tmpSearchIconUrl;
        if (_cursor.isNull(_cursorIndexOfSearchIconUrl)) {
          _tmpSearchIconUrl = null;
        } else {
          _tmpSearchIconUrl = _cursor.getString(_cursorIndexOfSearchIconUrl);
        }
        final boolean _tmpIsSearchSecure;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSearchSecure);
        _tmpIsSearchSecure = _tmp_4 != 0;
        _result = new ZoneModel(_tmpId,_tmpName,_tmpIsVpnOn,_tmpIsDoNotTrack,_tmpIsDeleteTabs,_tmpAdBlock,_tmpSearchEngineId,_tmpDnsId,_tmpPresetId,_tmpLocationId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpTabCount,_tmpLastAccessTime,_tmpIsLocationActive,_tmpSearchName,_tmpSearchUrl,_tmpSearchIconUrl,_tmpIsSearchSecure);
        final byte _tmpState;
        _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
        _result.setState(_tmpState);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getFirstZoneIdWithPreset(final int presetId) {
    final String _sql = "SELECT COALESCE(_id, 0) FROM zones WHERE preset_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, presetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getDefaultZoneId() {
    final String _sql = "SELECT _id FROM zones  WHERE active = 1 ORDER BY preset_id, cr_time ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Zone getDefaultZone() {
    final String _sql = "SELECT _id, name, vpn, dntrack, delete_tabs, ads, se_id, tab_count, location_active, location_id, country, country_short, city, flag, dns_id, preset_id FROM zones_view  WHERE active = 1 GROUP BY _id ORDER BY preset_id, _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfIsVpnOn = 2;
      final int _cursorIndexOfIsDoNotTrack = 3;
      final int _cursorIndexOfIsDeleteTabs = 4;
      final int _cursorIndexOfAdBlock = 5;
      final int _cursorIndexOfSearchEngineId = 6;
      final int _cursorIndexOfTabCount = 7;
      final int _cursorIndexOfIsLocationActive = 8;
      final int _cursorIndexOfLocationId = 9;
      final int _cursorIndexOfCountry = 10;
      final int _cursorIndexOfCountryShort = 11;
      final int _cursorIndexOfCity = 12;
      final int _cursorIndexOfFlag = 13;
      final int _cursorIndexOfDnsId = 14;
      final int _cursorIndexOfPresetId = 15;
      final Zone _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsVpnOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVpnOn);
        _tmpIsVpnOn = _tmp != 0;
        final boolean _tmpIsDoNotTrack;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDoNotTrack);
        _tmpIsDoNotTrack = _tmp_1 != 0;
        final boolean _tmpIsDeleteTabs;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleteTabs);
        _tmpIsDeleteTabs = _tmp_2 != 0;
        final int _tmpAdBlock;
        _tmpAdBlock = _cursor.getInt(_cursorIndexOfAdBlock);
        final long _tmpSearchEngineId;
        _tmpSearchEngineId = _cursor.getLong(_cursorIndexOfSearchEngineId);
        final int _tmpTabCount;
        _tmpTabCount = _cursor.getInt(_cursorIndexOfTabCount);
        final boolean _tmpIsLocationActive;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocationActive);
        _tmpIsLocationActive = _tmp_3 != 0;
        final long _tmpLocationId;
        _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCountryShort;
        if (_cursor.isNull(_cursorIndexOfCountryShort)) {
          _tmpCountryShort = null;
        } else {
          _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpFlag;
        if (_cursor.isNull(_cursorIndexOfFlag)) {
          _tmpFlag = null;
        } else {
          _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
        }
        final long _tmpDnsId;
        _tmpDnsId = _cursor.getLong(_cursorIndexOfDnsId);
        final int _tmpPresetId;
        _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
        _result = new Zone(_tmpId,_tmpName,_tmpIsVpnOn,_tmpIsDoNotTrack,_tmpIsDeleteTabs,_tmpAdBlock,_tmpSearchEngineId,_tmpDnsId,_tmpPresetId,_tmpIsLocationActive,_tmpLocationId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpTabCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<Zone> loadDefaultZone() {
    final String _sql = "SELECT _id, name, vpn, dntrack, delete_tabs, ads, se_id, tab_count, location_active, location_id, country, country_short, city, flag, dns_id, preset_id FROM zones_view  WHERE active = 1 GROUP BY _id ORDER BY preset_id, _id ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"zones_view"}, new Callable<Zone>() {
      @Override
      @NonNull
      public Zone call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfName = 1;
          final int _cursorIndexOfIsVpnOn = 2;
          final int _cursorIndexOfIsDoNotTrack = 3;
          final int _cursorIndexOfIsDeleteTabs = 4;
          final int _cursorIndexOfAdBlock = 5;
          final int _cursorIndexOfSearchEngineId = 6;
          final int _cursorIndexOfTabCount = 7;
          final int _cursorIndexOfIsLocationActive = 8;
          final int _cursorIndexOfLocationId = 9;
          final int _cursorIndexOfCountry = 10;
          final int _cursorIndexOfCountryShort = 11;
          final int _cursorIndexOfCity = 12;
          final int _cursorIndexOfFlag = 13;
          final int _cursorIndexOfDnsId = 14;
          final int _cursorIndexOfPresetId = 15;
          final Zone _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsVpnOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVpnOn);
            _tmpIsVpnOn = _tmp != 0;
            final boolean _tmpIsDoNotTrack;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDoNotTrack);
            _tmpIsDoNotTrack = _tmp_1 != 0;
            final boolean _tmpIsDeleteTabs;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsDeleteTabs);
            _tmpIsDeleteTabs = _tmp_2 != 0;
            final int _tmpAdBlock;
            _tmpAdBlock = _cursor.getInt(_cursorIndexOfAdBlock);
            final long _tmpSearchEngineId;
            _tmpSearchEngineId = _cursor.getLong(_cursorIndexOfSearchEngineId);
            final int _tmpTabCount;
            _tmpTabCount = _cursor.getInt(_cursorIndexOfTabCount);
            final boolean _tmpIsLocationActive;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLocationActive);
            _tmpIsLocationActive = _tmp_3 != 0;
            final long _tmpLocationId;
            _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpCountryShort;
            if (_cursor.isNull(_cursorIndexOfCountryShort)) {
              _tmpCountryShort = null;
            } else {
              _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
            }
            final long _tmpDnsId;
            _tmpDnsId = _cursor.getLong(_cursorIndexOfDnsId);
            final int _tmpPresetId;
            _tmpPresetId = _cursor.getInt(_cursorIndexOfPresetId);
            _result = new Zone(_tmpId,_tmpName,_tmpIsVpnOn,_tmpIsDoNotTrack,_tmpIsDeleteTabs,_tmpAdBlock,_tmpSearchEngineId,_tmpDnsId,_tmpPresetId,_tmpIsLocationActive,_tmpLocationId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpTabCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Tab>> loadTabs(final long zoneId) {
    final String _sql = "SELECT _id, zone_id, tabimg, desktopuseragent, address_title, address_url, favicon_file FROM tabs_view WHERE active = 1 AND zone_id = ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"tabs_view"}, new Callable<List<Tab>>() {
      @Override
      @NonNull
      public List<Tab> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfZoneId = 1;
            final int _cursorIndexOfTabshot = 2;
            final int _cursorIndexOfIsDesktopUserAgent = 3;
            final int _cursorIndexOfTitle = 4;
            final int _cursorIndexOfUrl = 5;
            final int _cursorIndexOfFavicon = 6;
            final List<Tab> _result = new ArrayList<Tab>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Tab _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpZoneId;
              _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
              final String _tmpTabshot;
              if (_cursor.isNull(_cursorIndexOfTabshot)) {
                _tmpTabshot = null;
              } else {
                _tmpTabshot = _cursor.getString(_cursorIndexOfTabshot);
              }
              final boolean _tmpIsDesktopUserAgent;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsDesktopUserAgent);
              _tmpIsDesktopUserAgent = _tmp != 0;
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final String _tmpFavicon;
              if (_cursor.isNull(_cursorIndexOfFavicon)) {
                _tmpFavicon = null;
              } else {
                _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
              }
              _item = new Tab(_tmpId,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFavicon,_tmpTabshot,_tmpIsDesktopUserAgent);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countTabs() {
    final String _sql = "SELECT COUNT(*) FROM tabs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countTabsWithVpnOn() {
    final String _sql = "SELECT COUNT(*) FROM tabs LEFT OUTER JOIN zones ON (tabs.zone_id = zones._id) WHERE zones.vpn";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countZonesWithVpnOn() {
    final String _sql = "SELECT COUNT(*) FROM zones WHERE vpn";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getZoneIds() {
    final String _sql = "SELECT _id FROM zones";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<Integer> loadAdBlockProfile(final long zoneId) {
    final String _sql = "SELECT ads FROM zones WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"zones"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public String isLocalWhitelisted(final long zoneId, final String url) {
    final String _sql = "SELECT rule FROM ab_whitelist_local WHERE zone_id = ? AND rule = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<String> loadGlobalWhitelistPattern(final String type) {
    final String _sql = "SELECT GROUP_CONCAT(('(' || rule || ')'), '|') FROM ab_whitelist_global WHERE type LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ab_whitelist_global"}, new Callable<String>() {
      @Override
      @NonNull
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> loadLocalWhitelistCount(final long zoneId) {
    final String _sql = "SELECT COUNT(*) FROM ab_whitelist_local WHERE zone_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"ab_whitelist_local"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final Integer _result;
            if (_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              _result = _tmp;
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<WhitelistEntry>> loadWhitelistEntries(final long zoneId) {
    final String _sql = "SELECT * FROM ab_whitelist_local WHERE zone_id = ? ORDER BY cr_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"ab_whitelist_local"}, new Callable<List<WhitelistEntry>>() {
      @Override
      @NonNull
      public List<WhitelistEntry> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
            final int _cursorIndexOfRule = CursorUtil.getColumnIndexOrThrow(_cursor, "rule");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
            final List<WhitelistEntry> _result = new ArrayList<WhitelistEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final WhitelistEntry _item;
              final long _tmpZoneId;
              _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
              final String _tmpRule;
              if (_cursor.isNull(_cursorIndexOfRule)) {
                _tmpRule = null;
              } else {
                _tmpRule = _cursor.getString(_cursorIndexOfRule);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final Date _tmpCreationTime;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
              _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
              _item = new WhitelistEntry(_tmpZoneId,_tmpRule,_tmpTitle,_tmpCreationTime);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<DnsImpl> loadDnsForZoneInternal(final long zoneId) {
    final String _sql = "SELECT D.name, D.ipv4_1, D.ipv4_2, D.ipv4_3, D.ipv6_1, D.ipv6_2, D.ipv6_3, D.hostname_1, D.hostname_2, D.hostname_3, D.tls_enabled, D._id FROM zones Z LEFT OUTER JOIN dnses D ON (D._id = Z.dns_id) WHERE Z._id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"zones",
        "dnses"}, new Callable<DnsImpl>() {
      @Override
      @NonNull
      public DnsImpl call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = 0;
          final int _cursorIndexOfIpv41 = 1;
          final int _cursorIndexOfIpv42 = 2;
          final int _cursorIndexOfIpv43 = 3;
          final int _cursorIndexOfIpv61 = 4;
          final int _cursorIndexOfIpv62 = 5;
          final int _cursorIndexOfIpv63 = 6;
          final int _cursorIndexOfHostname1 = 7;
          final int _cursorIndexOfHostname2 = 8;
          final int _cursorIndexOfHostname3 = 9;
          final int _cursorIndexOfIsTlsEnabled = 10;
          final int _cursorIndexOfId = 11;
          final DnsImpl _result;
          if (_cursor.moveToFirst()) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIpv4_1;
            if (_cursor.isNull(_cursorIndexOfIpv41)) {
              _tmpIpv4_1 = null;
            } else {
              _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
            }
            final String _tmpIpv4_2;
            if (_cursor.isNull(_cursorIndexOfIpv42)) {
              _tmpIpv4_2 = null;
            } else {
              _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
            }
            final String _tmpIpv4_3;
            if (_cursor.isNull(_cursorIndexOfIpv43)) {
              _tmpIpv4_3 = null;
            } else {
              _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
            }
            final String _tmpIpv6_1;
            if (_cursor.isNull(_cursorIndexOfIpv61)) {
              _tmpIpv6_1 = null;
            } else {
              _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
            }
            final String _tmpIpv6_2;
            if (_cursor.isNull(_cursorIndexOfIpv62)) {
              _tmpIpv6_2 = null;
            } else {
              _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
            }
            final String _tmpIpv6_3;
            if (_cursor.isNull(_cursorIndexOfIpv63)) {
              _tmpIpv6_3 = null;
            } else {
              _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv63);
            }
            final String _tmpHostname_1;
            if (_cursor.isNull(_cursorIndexOfHostname1)) {
              _tmpHostname_1 = null;
            } else {
              _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
            }
            final String _tmpHostname_2;
            if (_cursor.isNull(_cursorIndexOfHostname2)) {
              _tmpHostname_2 = null;
            } else {
              _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
            }
            final String _tmpHostname_3;
            if (_cursor.isNull(_cursorIndexOfHostname3)) {
              _tmpHostname_3 = null;
            } else {
              _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
            }
            final boolean _tmpIsTlsEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTlsEnabled);
            _tmpIsTlsEnabled = _tmp != 0;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result = new DnsImpl(_tmpId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpIsTlsEnabled,null);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ZoneHistory>> loadZoneHistory(final long zoneId) {
    final String _sql = "SELECT H._id, H.zone_id, H.url, COALESCE(H.title, H.url) AS title, H.last_access_time, F.file_name as favicon FROM zone_history H LEFT OUTER JOIN favicons F ON (H.favicon_id = F._id) WHERE zone_id = ? ORDER BY H.last_access_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"zone_history",
        "favicons"}, new Callable<List<ZoneHistory>>() {
      @Override
      @NonNull
      public List<ZoneHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfZoneId = 1;
          final int _cursorIndexOfUrl = 2;
          final int _cursorIndexOfTitle = 3;
          final int _cursorIndexOfLastAccessTime = 4;
          final int _cursorIndexOfFavicon = 5;
          final List<ZoneHistory> _result = new ArrayList<ZoneHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ZoneHistory _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpZoneId;
            _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Date _tmpLastAccessTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfLastAccessTime);
            _tmpLastAccessTime = DateConverter.INSTANCE.toDate(_tmp);
            final String _tmpFavicon;
            if (_cursor.isNull(_cursorIndexOfFavicon)) {
              _tmpFavicon = null;
            } else {
              _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            }
            _item = new ZoneHistory(_tmpId,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFavicon,_tmpLastAccessTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, ZoneHistory> searchZoneHistory(final long zoneId,
      final String term) {
    final String _sql = "SELECT H._id, H.zone_id, H.url, COALESCE(H.title, H.url) AS title, H.last_access_time, '' as favicon FROM zone_history H INNER JOIN zone_history_fts HF ON (H._id = HF.docid) WHERE H.zone_id = ? AND HF.zone_history_fts MATCH ? ORDER BY H.last_access_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    _argIndex = 2;
    if (term == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, term);
    }
    return new DataSource.Factory<Integer, ZoneHistory>() {
      @Override
      @NonNull
      public LimitOffsetDataSource<ZoneHistory> create() {
        return new LimitOffsetDataSource<ZoneHistory>(__db, _statement, false, true, "zone_history", "zone_history_fts") {
          @Override
          @NonNull
          protected List<ZoneHistory> convertRows(@NonNull final Cursor cursor) {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfZoneId = 1;
            final int _cursorIndexOfUrl = 2;
            final int _cursorIndexOfTitle = 3;
            final int _cursorIndexOfLastAccessTime = 4;
            final int _cursorIndexOfFavicon = 5;
            final List<ZoneHistory> _res = new ArrayList<ZoneHistory>(cursor.getCount());
            while (cursor.moveToNext()) {
              final ZoneHistory _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final long _tmpZoneId;
              _tmpZoneId = cursor.getLong(_cursorIndexOfZoneId);
              final String _tmpUrl;
              if (cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              }
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final Date _tmpLastAccessTime;
              final long _tmp;
              _tmp = cursor.getLong(_cursorIndexOfLastAccessTime);
              _tmpLastAccessTime = DateConverter.INSTANCE.toDate(_tmp);
              final String _tmpFavicon;
              if (cursor.isNull(_cursorIndexOfFavicon)) {
                _tmpFavicon = null;
              } else {
                _tmpFavicon = cursor.getString(_cursorIndexOfFavicon);
              }
              _item = new ZoneHistory(_tmpId,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFavicon,_tmpLastAccessTime);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  @Override
  public int countBookmarks() {
    final String _sql = "SELECT COUNT(*) FROM bookmarks WHERE NOT is_folder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countDownloads(final int ofType, final int[] ofStatus) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM downloads_view WHERE l_operation_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND l_operation_status IN (");
    final int _inputSize = ofStatus == null ? 1 : ofStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ofType);
    _argIndex = 2;
    if (ofStatus == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : ofStatus) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<SearchEngine>> loadSearchEngines() {
    final String _sql = "SELECT _id, name, icon_url, search_url, secure FROM search_engines WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"search_engines"}, new Callable<List<SearchEngine>>() {
      @Override
      @NonNull
      public List<SearchEngine> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfName = 1;
          final int _cursorIndexOfIconUrl = 2;
          final int _cursorIndexOfSearchUrl = 3;
          final int _cursorIndexOfIsSecure = 4;
          final List<SearchEngine> _result = new ArrayList<SearchEngine>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SearchEngine _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final String _tmpSearchUrl;
            if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
              _tmpSearchUrl = null;
            } else {
              _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
            }
            final boolean _tmpIsSecure;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSecure);
            _tmpIsSecure = _tmp != 0;
            _item = new SearchEngine(_tmpId,_tmpName,_tmpSearchUrl,_tmpIconUrl,_tmpIsSecure);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<SearchEngine> loadSearchEngineForZone(final long zoneId) {
    final String _sql = "SELECT S._id, S.name, S.icon_url, S.search_url, S.secure FROM zones Z LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) WHERE Z._id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"zones",
        "search_engines"}, new Callable<SearchEngine>() {
      @Override
      @NonNull
      public SearchEngine call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfName = 1;
          final int _cursorIndexOfIconUrl = 2;
          final int _cursorIndexOfSearchUrl = 3;
          final int _cursorIndexOfIsSecure = 4;
          final SearchEngine _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            final String _tmpSearchUrl;
            if (_cursor.isNull(_cursorIndexOfSearchUrl)) {
              _tmpSearchUrl = null;
            } else {
              _tmpSearchUrl = _cursor.getString(_cursorIndexOfSearchUrl);
            }
            final boolean _tmpIsSecure;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSecure);
            _tmpIsSecure = _tmp != 0;
            _result = new SearchEngine(_tmpId,_tmpName,_tmpSearchUrl,_tmpIconUrl,_tmpIsSecure);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<TabModel> loadTabModel(final long id) {
    final String _sql = "SELECT _id, zone_id, tabimg, lastaccess, desktopuseragent, address_title, address_url, favicon_id, favicon_file, bookmarked FROM tabs_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tabs_view"}, new Callable<TabModel>() {
      @Override
      @NonNull
      public TabModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfZoneId = 1;
          final int _cursorIndexOfTabshot = 2;
          final int _cursorIndexOfLastAccessTime = 3;
          final int _cursorIndexOfIsDesktopUserAgent = 4;
          final int _cursorIndexOfTitle = 5;
          final int _cursorIndexOfUrl = 6;
          final int _cursorIndexOfFaviconId = 7;
          final int _cursorIndexOfFavicon = 8;
          final int _cursorIndexOfIsBookmarked = 9;
          final TabModel _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpZoneId;
            _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
            final String _tmpTabshot;
            if (_cursor.isNull(_cursorIndexOfTabshot)) {
              _tmpTabshot = null;
            } else {
              _tmpTabshot = _cursor.getString(_cursorIndexOfTabshot);
            }
            final long _tmpLastAccessTime;
            _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
            final boolean _tmpIsDesktopUserAgent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDesktopUserAgent);
            _tmpIsDesktopUserAgent = _tmp != 0;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpFaviconId;
            _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
            final String _tmpFavicon;
            if (_cursor.isNull(_cursorIndexOfFavicon)) {
              _tmpFavicon = null;
            } else {
              _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
            }
            final boolean _tmpIsBookmarked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmarked);
            _tmpIsBookmarked = _tmp_1 != 0;
            _result = new TabModel(_tmpId,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFavicon,_tmpTabshot,_tmpIsDesktopUserAgent,_tmpFaviconId,_tmpLastAccessTime,_tmpIsBookmarked);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Long> loadBookmarkId(final long tabId) {
    final String _sql = "SELECT COALESCE(B._id, 0) from tabs_view T LEFT OUTER JOIN bookmarks_view B ON (T.address_url = B.url) WHERE T._id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tabs_view",
        "bookmarks_view"}, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public TabModel getTabModel(final long id) {
    final String _sql = "SELECT _id, zone_id, tabimg, lastaccess, desktopuseragent, address_title, address_url, favicon_id, favicon_file, bookmarked FROM tabs_view WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfZoneId = 1;
      final int _cursorIndexOfTabshot = 2;
      final int _cursorIndexOfLastAccessTime = 3;
      final int _cursorIndexOfIsDesktopUserAgent = 4;
      final int _cursorIndexOfTitle = 5;
      final int _cursorIndexOfUrl = 6;
      final int _cursorIndexOfFaviconId = 7;
      final int _cursorIndexOfFavicon = 8;
      final int _cursorIndexOfIsBookmarked = 9;
      final TabModel _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpZoneId;
        _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
        final String _tmpTabshot;
        if (_cursor.isNull(_cursorIndexOfTabshot)) {
          _tmpTabshot = null;
        } else {
          _tmpTabshot = _cursor.getString(_cursorIndexOfTabshot);
        }
        final long _tmpLastAccessTime;
        _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        final boolean _tmpIsDesktopUserAgent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDesktopUserAgent);
        _tmpIsDesktopUserAgent = _tmp != 0;
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpFaviconId;
        _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
        final String _tmpFavicon;
        if (_cursor.isNull(_cursorIndexOfFavicon)) {
          _tmpFavicon = null;
        } else {
          _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
        }
        final boolean _tmpIsBookmarked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmpIsBookmarked = _tmp_1 != 0;
        _result = new TabModel(_tmpId,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFavicon,_tmpTabshot,_tmpIsDesktopUserAgent,_tmpFaviconId,_tmpLastAccessTime,_tmpIsBookmarked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<TabModel> loadActiveTab(final long zoneId) {
    final String _sql = "SELECT _id, zone_id, tabimg, lastaccess, desktopuseragent, address_title, address_url, favicon_id, favicon_file, bookmarked FROM tabs_view WHERE active = 1 AND zone_id = ? ORDER BY lastaccess DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"tabs_view"}, new Callable<TabModel>() {
      @Override
      @NonNull
      public TabModel call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfZoneId = 1;
            final int _cursorIndexOfTabshot = 2;
            final int _cursorIndexOfLastAccessTime = 3;
            final int _cursorIndexOfIsDesktopUserAgent = 4;
            final int _cursorIndexOfTitle = 5;
            final int _cursorIndexOfUrl = 6;
            final int _cursorIndexOfFaviconId = 7;
            final int _cursorIndexOfFavicon = 8;
            final int _cursorIndexOfIsBookmarked = 9;
            final TabModel _result;
            if (_cursor.moveToFirst()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final long _tmpZoneId;
              _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
              final String _tmpTabshot;
              if (_cursor.isNull(_cursorIndexOfTabshot)) {
                _tmpTabshot = null;
              } else {
                _tmpTabshot = _cursor.getString(_cursorIndexOfTabshot);
              }
              final long _tmpLastAccessTime;
              _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
              final boolean _tmpIsDesktopUserAgent;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsDesktopUserAgent);
              _tmpIsDesktopUserAgent = _tmp != 0;
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final long _tmpFaviconId;
              _tmpFaviconId = _cursor.getLong(_cursorIndexOfFaviconId);
              final String _tmpFavicon;
              if (_cursor.isNull(_cursorIndexOfFavicon)) {
                _tmpFavicon = null;
              } else {
                _tmpFavicon = _cursor.getString(_cursorIndexOfFavicon);
              }
              final boolean _tmpIsBookmarked;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmarked);
              _tmpIsBookmarked = _tmp_1 != 0;
              _result = new TabModel(_tmpId,_tmpZoneId,_tmpUrl,_tmpTitle,_tmpFavicon,_tmpTabshot,_tmpIsDesktopUserAgent,_tmpFaviconId,_tmpLastAccessTime,_tmpIsBookmarked);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> loadTabPosition(final long zoneId, final long tabId) {
    final String _sql = "SELECT COUNT(*) FROM tabs WHERE active = 1 AND zone_id = ? AND _id > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, tabId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tabs"}, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<SecurityScan> loadScanResults(final long zoneId) {
    final String _sql = "SELECT * FROM security_scan_header WHERE zone_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"security_scan",
        "security_scan_header"}, new Callable<SecurityScan>() {
      @Override
      @Nullable
      public SecurityScan call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfZoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_id");
            final int _cursorIndexOfScanTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_time");
            final int _cursorIndexOfIsAnalysing = CursorUtil.getColumnIndexOrThrow(_cursor, "analysing");
            final int _cursorIndexOfIsAvAnalysing = CursorUtil.getColumnIndexOrThrow(_cursor, "av_analysing");
            final int _cursorIndexOfIsIpScanValid = CursorUtil.getColumnIndexOrThrow(_cursor, "ip_scan_valid");
            final int _cursorIndexOfIsTlsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tls_enabled");
            final int _cursorIndexOfIsDnsSecure = CursorUtil.getColumnIndexOrThrow(_cursor, "dnssec");
            final int _cursorIndexOfDnsProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "dns_provider");
            final int _cursorIndexOfDnsProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "dns_protocol");
            final int _cursorIndexOfIsProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "isp");
            final int _cursorIndexOfCountryISO = CursorUtil.getColumnIndexOrThrow(_cursor, "country_iso");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final LongSparseArray<ArrayList<SecurityScanEntity>> _collectionScans = new LongSparseArray<ArrayList<SecurityScanEntity>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfZoneId);
              if (!_collectionScans.containsKey(_tmpKey)) {
                _collectionScans.put(_tmpKey, new ArrayList<SecurityScanEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsecurityScanAscomTorbelixAndroidRepoMainEntitiesSecurityScanEntity(_collectionScans);
            final SecurityScan _result;
            if (_cursor.moveToFirst()) {
              final SecurityScanHeaderEntity _tmpHeader;
              final long _tmpZoneId;
              _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
              final Date _tmpScanTime;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfScanTime);
              _tmpScanTime = DateConverter.INSTANCE.toDate(_tmp);
              final boolean _tmpIsAnalysing;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAnalysing);
              _tmpIsAnalysing = _tmp_1 != 0;
              final boolean _tmpIsAvAnalysing;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsAvAnalysing);
              _tmpIsAvAnalysing = _tmp_2 != 0;
              final boolean _tmpIsIpScanValid;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsIpScanValid);
              _tmpIsIpScanValid = _tmp_3 != 0;
              final boolean _tmpIsTlsEnabled;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsTlsEnabled);
              _tmpIsTlsEnabled = _tmp_4 != 0;
              final boolean _tmpIsDnsSecure;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsDnsSecure);
              _tmpIsDnsSecure = _tmp_5 != 0;
              final String _tmpDnsProvider;
              if (_cursor.isNull(_cursorIndexOfDnsProvider)) {
                _tmpDnsProvider = null;
              } else {
                _tmpDnsProvider = _cursor.getString(_cursorIndexOfDnsProvider);
              }
              final String _tmpDnsProtocol;
              if (_cursor.isNull(_cursorIndexOfDnsProtocol)) {
                _tmpDnsProtocol = null;
              } else {
                _tmpDnsProtocol = _cursor.getString(_cursorIndexOfDnsProtocol);
              }
              final String _tmpIsProvider;
              if (_cursor.isNull(_cursorIndexOfIsProvider)) {
                _tmpIsProvider = null;
              } else {
                _tmpIsProvider = _cursor.getString(_cursorIndexOfIsProvider);
              }
              final String _tmpCountryISO;
              if (_cursor.isNull(_cursorIndexOfCountryISO)) {
                _tmpCountryISO = null;
              } else {
                _tmpCountryISO = _cursor.getString(_cursorIndexOfCountryISO);
              }
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              }
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpIpAddress;
              if (_cursor.isNull(_cursorIndexOfIpAddress)) {
                _tmpIpAddress = null;
              } else {
                _tmpIpAddress = _cursor.getString(_cursorIndexOfIpAddress);
              }
              _tmpHeader = new SecurityScanHeaderEntity(_tmpZoneId,_tmpScanTime,_tmpIsAnalysing,_tmpIsAvAnalysing,_tmpIsIpScanValid,_tmpIsTlsEnabled,_tmpIsDnsSecure,_tmpDnsProvider,_tmpDnsProtocol,_tmpIsProvider,_tmpCountryISO,_tmpCountry,_tmpCity,_tmpIpAddress);
              final ArrayList<SecurityScanEntity> _tmpScansCollection;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfZoneId);
              _tmpScansCollection = _collectionScans.get(_tmpKey_1);
              _result = new SecurityScan(_tmpHeader,_tmpScansCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int nukeFromZoneHistoryInternal(final long[] tabIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM zone_history WHERE url IN (SELECT url from addresses WHERE tab_id IN (");
    final int _inputSize = tabIds == null ? 1 : tabIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (tabIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (long _item : tabIds) {
        _stmt.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int nukeTabsInternal(final long[] tabIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM tabs WHERE _id IN (");
    final int _inputSize = tabIds == null ? 1 : tabIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (tabIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (long _item : tabIds) {
        _stmt.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private void __fetchRelationshipsecurityScanAscomTorbelixAndroidRepoMainEntitiesSecurityScanEntity(
      @NonNull final LongSparseArray<ArrayList<SecurityScanEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipsecurityScanAscomTorbelixAndroidRepoMainEntitiesSecurityScanEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `zone_id`,`scan_type`,`scan_result` FROM `security_scan` WHERE `zone_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "zone_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfZoneId = 0;
      final int _cursorIndexOfScanType = 1;
      final int _cursorIndexOfScanResult = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<SecurityScanEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SecurityScanEntity _item_1;
          final long _tmpZoneId;
          _tmpZoneId = _cursor.getLong(_cursorIndexOfZoneId);
          final ScanType _tmpScanType;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfScanType)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfScanType);
          }
          _tmpScanType = ScanTypeConverter.INSTANCE.toScanType(_tmp);
          final ScanResult _tmpScanResult;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfScanResult);
          _tmpScanResult = ScanResultConverter.INSTANCE.toScanResult(_tmp_1);
          _item_1 = new SecurityScanEntity(_tmpZoneId,_tmpScanType,_tmpScanResult);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
