/*
 * Room data access for zones and the tabs, history, bookmarks, favicons, ad-block whitelists, DNS
 * and search-engine choices, and security scans that hang off a zone. Room generates the abstract
 * query methods. The open methods chain them inside a transaction: they insert a row and read it
 * back from zones_view or tabs_view, or they look up a favicon, insert or refresh it, then link it
 * to a tab and its bookmarks. Methods returning Flow emit again whenever the tables they read
 * change. The only shared state is the database, tied together by two flags: zones.delete_tabs,
 * which the exit-cleanup queries key on, and tabs.active, which markTabForClose clears before
 * closeTab may delete a row.
 */
package com.torbelix.android.repo.main.dao

import androidx.annotation.WorkerThread
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.torbelix.android.dns.Dns
import com.torbelix.android.dns.DnsImpl
import com.torbelix.android.favicons.FaviconDao
import com.torbelix.android.favicons.FaviconEntity
import com.torbelix.android.metafs.repo.dao.MetaFsZoneDao
import com.torbelix.android.repo.entities.zone.TabEntity
import com.torbelix.android.repo.entities.zone.ZoneEntity
import com.torbelix.android.repo.main.entities.LocalWhitelistEntity
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.WhitelistEntry
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.sync.entities.BookmarkEntity
import com.torbelix.android.sync.models.ZoneHistory
import com.torbelix.android.vpn.Location

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow

/**
 * Room builds the implementation of every abstract member. Several members override the inherited
 * FaviconDao and MetaFsZoneDao ones, so callers holding those types get these queries.
 */
@Dao
abstract class ZoneDao : FaviconDao(), MetaFsZoneDao {

    /**
     * With REPLACE, an entity whose primary key already exists replaces that row instead of
     * failing. The return value is the row id of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertZone(zoneEntity: ZoneEntity): Long?

    @Query("SELECT _id, name, vpn, dntrack, delete_tabs, ads, se_id, " +
            "tab_count, location_active, location_id, country, country_short, city, " +
            "flag, dns_id, preset_id FROM zones_view WHERE _id = :id")
    /**
     * Reads from zones_view, so location and tab-count columns come along with the zone's own
     * columns. Returns null when no row has this id.
     */
    abstract fun getZone(id: Long): Zone?

    @Query("SELECT _id, active, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, " +
            "preset_id, tab_count, lastaccess, location_active, country, country_short, " +
            "city, flag, se_name, se_url, se_icon_url, se_secure FROM zones_view " +
            "ORDER BY preset_id, _id ASC")
    /**
     * Zones are ordered by preset_id first and by _id within a preset.
     */
    abstract fun loadZoneModels(): Flow<List<ZoneModel>>

    /**
     * Same columns as loadZoneModels, narrowed to one zone.
     */
    @Query("SELECT _id, active, location_id, name, vpn, dntrack, delete_tabs, ads, se_id, dns_id, " +
            "preset_id, tab_count, lastaccess, location_active, country, country_short, " +
            "city, flag, se_name, se_url, se_icon_url, se_secure FROM zones_view WHERE _id = :id")
    abstract fun loadZoneModel(id: Long): Flow<ZoneModel>

    /**
     * The id is nullable so createZoneSync can pass insertZone's result straight in. A null binds
     * as _id = NULL, which matches no row, so the result is null.
     */
    @Query("SELECT _id, active, location_id, name, vpn, dntrack, delete_tabs, ads, " +
            "se_id, dns_id, preset_id, tab_count, lastaccess, " +
            "location_active, country, country_short, city, flag, se_name, " +
            "se_url, se_icon_url, se_secure FROM zones_view WHERE _id = :id")
    abstract fun getZoneModel(id: Long?): ZoneModel?

    @Transaction
    open fun createZoneSync(locationId: Long, name: String): ZoneModel? {
        // Any id of 0 or below counts as unset, e.g. 0 or -1 both become
        // Location.DEFAULT_LOCATION_ID.
        val l = if (locationId <= 0) Location.DEFAULT_LOCATION_ID else locationId
        // Only location and name are set here; every other column takes the ZoneEntity defaults.
        val id = insertZone(ZoneEntity(locationId = l, name = name))
        // Reading back inside the same transaction returns the stored row, including the columns
        // the view derives.
        return getZoneModel(id)
    }

    /**
     * Copies the model's settings but not its id, so this always creates a new zone rather than
     * overwriting the one the model came from.
     */
    @Transaction
    open fun createZoneSync(zoneModel: ZoneModel): ZoneModel? {
        val id = insertZone(ZoneEntity(
                locationId = zoneModel.locationId,
                name = zoneModel.name,
                vpnOn = zoneModel.isVpnOn,
                doNotTrack = zoneModel.isDoNotTrack,
                deleteTabs = zoneModel.isDeleteTabs,
                adBlock = zoneModel.adBlock,
                searchEngineId = zoneModel.searchEngineId,
                dnsId = zoneModel.dnsId,
                presetId = zoneModel.presetId)
        )
        return getZoneModel(id)
    }

    /**
     * There is no ORDER BY, so when several zones share the preset, SQLite decides which id comes
     * first. No match yields null.
     */
    @Query("SELECT COALESCE(_id, 0) FROM zones WHERE preset_id = :presetId")
    abstract fun getFirstZoneIdWithPreset(presetId: Int): Long?

    @Query("SELECT _id FROM zones  WHERE active = 1 ORDER BY preset_id, cr_time ASC LIMIT 1")
    abstract fun getDefaultZoneId(): Long

    /**
     * GROUP BY _id keeps one row per zone in case the view yields more than one. Ties within a
     * preset go to the lowest _id, whereas getDefaultZoneId orders by cr_time.
     */
    @Query("SELECT _id, name, vpn, dntrack, delete_tabs, ads, se_id, " +
            "tab_count, location_active, location_id, country, country_short, city, " +
            "flag, dns_id, preset_id FROM zones_view " +
            " WHERE active = 1 GROUP BY _id ORDER BY preset_id, _id ASC LIMIT 1")
    abstract fun getDefaultZone(): Zone?

    @Query("SELECT _id, name, vpn, dntrack, delete_tabs, ads, se_id, " +
            "tab_count, location_active, location_id, country, country_short, city, " +
            "flag, dns_id, preset_id FROM zones_view " +
            " WHERE active = 1 GROUP BY _id ORDER BY preset_id, _id ASC LIMIT 1")
    /**
     * Observable form of getDefaultZone with the same query.
     */
    abstract fun loadDefaultZone(): Flow<Zone>

    /**
     * Overwrites every listed column at once, so callers must pass current values for fields they
     * do not mean to change. active and preset_id are left as they are.
     */
    @Query("UPDATE zones " +
            "set name = :name, location_id = :locationId, vpn = :vpnOn, dntrack = :doNotTrack, " +
            "delete_tabs = :deleteTabs, ads = :adBlock, se_id = :seId, dns_id = :dnsId " +
            "WHERE _id = :id")
    abstract suspend fun updateZone(id: Long, name: String?, locationId: Long,
                                    vpnOn: Boolean,
                                    doNotTrack: Boolean, deleteTabs: Boolean, adBlock: Int,
                                    seId: Long, dnsId: Long)

    /**
     * Removes only the zones row. Any cleanup of that zone's tabs, history or whitelist entries is
     * outside this query.
     */
    @Query("DELETE FROM zones WHERE _id = :zoneId")
    abstract suspend fun deleteZone(zoneId: Long)

    /**
     * Only active tabs are listed, so tabs marked for close drop out at once. Newest ids come
     * first.
     */
    @Query("SELECT _id, zone_id, tabimg, desktopuseragent, address_title, " +
            "address_url, favicon_file " +
            "FROM tabs_view" +
            " WHERE active = 1 AND zone_id = :zoneId ORDER BY _id DESC")
    @Transaction
    abstract fun loadTabs(zoneId: Long): Flow<List<Tab>>

    /**
     * Counts every tab in every zone, including tabs marked for close.
     */
    @Query("SELECT COUNT(*) FROM tabs")
    abstract fun countTabs(): Int

    /**
     * Tabs whose zone row is missing are filtered out by the WHERE, since zones.vpn is then NULL.
     */
    @Query("SELECT COUNT(*) FROM tabs" +
            " LEFT OUTER JOIN zones ON (tabs.zone_id = zones._id) WHERE zones.vpn")
    abstract fun countTabsWithVpnOn(): Int

    @Query("SELECT COUNT(*) FROM zones WHERE vpn")
    abstract fun countZonesWithVpnOn(): Int

    /**
     * True when more than one zone has VPN on, or any tab sits in a VPN zone. For example, one VPN
     * zone with no tabs gives false, while one VPN zone with a single tab gives true.
     */
    fun mayVpnBeenUsed(): Boolean {
        return countZonesWithVpnOn() > 1 || countTabsWithVpnOn() > 0
    }

    /* ZoneDao ////////////////////////////////////////////////////////// */

    @Query("SELECT _id FROM zones")
    abstract fun getZoneIds(): List<Long>

    /* /ZoneDao ////////////////////////////////////////////////////////// */


    /* AdblockDao ////////////////////////////////////////////////////////// */

    @Query("UPDATE zones set ads = :adblockProfile WHERE _id = :zoneId")
    abstract suspend fun setAdblockProfile(zoneId: Long, adblockProfile: Int)

    /**
     * Emits the ads column, which setAdblockProfile writes.
     */
    @Query("SELECT ads FROM zones WHERE _id = :zoneId")
    abstract fun loadAdBlockProfile(zoneId: Long): Flow<Int>

    /**
     * Exact match on the rule. Returns the rule itself when present and null otherwise, so callers
     * test for null.
     */
    @Query("SELECT rule FROM ab_whitelist_local WHERE zone_id = :zoneId AND rule = :url LIMIT 1")
    abstract fun isLocalWhitelisted(zoneId: Long, url: String?): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    abstract suspend fun addToLocalWhitelist(localWhitelistEntity: LocalWhitelistEntity)

    /**
     * Only the rule equal to host in this zone is removed; entries of other zones stay.
     */
    @Query("DELETE FROM ab_whitelist_local WHERE zone_id = :zoneId AND rule = :host")
    @Transaction
    abstract suspend fun removeFromLocalWhitelist(zoneId: Long, host: String)

    /**
     * Wraps each rule in parentheses and joins them with '|' into one alternation, e.g. rules
     * a.com and b.org give (a.com)|(b.org). type is matched with LIKE, so wildcards in it widen
     * the set. SQLite's GROUP_CONCAT yields NULL when no rows match.
     */
    @Query("SELECT GROUP_CONCAT(('(' || rule || ')'), '|') FROM ab_whitelist_global WHERE type LIKE :type")
    abstract fun loadGlobalWhitelistPattern(type: String): Flow<String>

    /**
     * Counts this zone's local whitelist entries and emits again on each add or remove.
     */
    @Query("SELECT COUNT(*) FROM ab_whitelist_local WHERE zone_id = :zoneId")
    @Transaction
    abstract fun loadLocalWhitelistCount(zoneId: Long): Flow<Int>

    /**
     * Newest entries first by creation time.
     */
    @Query("SELECT * FROM ab_whitelist_local WHERE zone_id = :zoneId ORDER BY cr_time DESC")
    @Transaction
    abstract fun loadWhitelistEntries(zoneId: Long): Flow<List<WhitelistEntry>>

    /* /AdblockDao ////////////////////////////////////////////////////////// */


    /* DNSDao ////////////////////////////////////////////////////////// */

    @Query("SELECT D.name, D.ipv4_1, D.ipv4_2, D.ipv4_3, " +
            "D.ipv6_1, D.ipv6_2, D.ipv6_3, " +
            "D.hostname_1, D.hostname_2, D.hostname_3, D.tls_enabled, D._id " +
            "FROM zones Z " +
            "LEFT OUTER JOIN dnses D ON (D._id = Z.dns_id) WHERE Z._id = :zoneId")
    /**
     * The LEFT OUTER JOIN still returns a row for the zone when dns_id points at no dnses row; the
     * DNS columns are then NULL.
     */
    abstract fun loadDnsForZoneInternal(zoneId: Long): Flow<DnsImpl>
    /**
     * Exposes the result under the Dns type so callers do not see DnsImpl.
     */
    fun loadDnsForZone(zoneId: Long): Flow<Dns> = loadDnsForZoneInternal(zoneId)
    /**
     * Only the zone's reference changes; the dnses row itself is untouched.
     */
    @Query("UPDATE zones set dns_id = :dnsId where _id = :zoneId")
    abstract suspend fun setDNS(zoneId: Long, dnsId: Long)

    /* /DNSDao ////////////////////////////////////////////////////////// */

    /* ZoneHistoryDao ////////////////////////////////////////////////////////// */

    @Query("SELECT H._id, H.zone_id, H.url, COALESCE(H.title, H.url) AS title, " +
            "H.last_access_time, F.file_name as favicon FROM zone_history " +
            "H LEFT OUTER JOIN favicons F ON (H.favicon_id = F._id)" +
            " WHERE zone_id = :zoneId ORDER BY H.last_access_time DESC")
    /**
     * A missing title falls back to the URL, and the favicon file comes from the joined favicons
     * row. It is NULL when the entry has no favicon.
     */
    abstract fun loadZoneHistory(zoneId: Long): Flow<List<ZoneHistory>>

    /**
     * Full-text search through zone_history_fts, joined on docid to the history row and limited to
     * one zone. The favicon column is returned as an empty string here.
     */
    @Query("SELECT H._id, H.zone_id, H.url, COALESCE(H.title, H.url) AS title, " +
            "H.last_access_time, '' as favicon FROM zone_history H " +
            "INNER JOIN zone_history_fts HF ON (H._id = HF.docid) " +
            "WHERE H.zone_id = :zoneId AND HF.zone_history_fts " +
            "MATCH :term ORDER BY H.last_access_time DESC")
    /**
     * Returns a paging factory, so results load page by page rather than as one list.
     */
    abstract fun searchZoneHistory(zoneId: Long, term: String): DataSource.Factory<Int, ZoneHistory>

    @Query("DELETE FROM zone_history WHERE url LIKE ('%'||:domain||'%')")
    abstract fun nukeFromZoneHistoryInternal(domain: String?): Int

    /**
     * Deletes history rows whose URL equals the URL currently stored in addresses for any of the
     * given tabs. This needs those addresses rows to still exist.
     */
    @Query("DELETE FROM zone_history WHERE url IN (SELECT url from addresses WHERE tab_id IN (:tabIds))")
    abstract fun nukeFromZoneHistoryInternal(tabIds: LongArray?): Int

    /**
     * Deletes the zone's whole history.
     */
    @Query("DELETE FROM zone_history WHERE zone_id = :zoneId")
    abstract fun clearZoneHistoryInternal(zoneId: Long)
    /**
     * Public wrapper around the generated delete.
     */
    fun clearZoneHistory(zoneId: Long) = clearZoneHistoryInternal(zoneId)

    /**
     * Clears history for every zone flagged delete_tabs, the same flag deleteTabsOnExitInternal
     * uses for tabs.
     */
    @Query("DELETE FROM zone_history WHERE zone_id IN (SELECT _id FROM zones where delete_tabs = 1)")
    @Transaction
    abstract suspend fun deleteZoneHistoryOnExitInternal()

    /* /ZoneHistoryDao ////////////////////////////////////////////////////////// */


    /* BookmarksDao ////////////////////////////////////////////////////////// */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBookmark(bookmark: BookmarkEntity)

    /**
     * Touches every bookmark with exactly this URL and returns how many rows changed, which
     * addBookmark uses to choose between update and insert.
     */
    @Query("UPDATE bookmarks" +
            " SET title = :title, favicon_id = :faviconId WHERE url = :url")
    abstract fun updateBookmark(url: String, title: String?, faviconId: Long): Int

    /**
     * Prefix match: each bookmark whose URL starts with the tab's current address gets the
     * favicon. If the tab has no addresses row, the subquery is NULL and nothing is updated.
     */
    @Query("UPDATE bookmarks" +
            " SET favicon_id = :faviconId WHERE url " +
            "LIKE (SELECT url FROM addresses WHERE tab_id = :tabId)||'%'")
    abstract fun updateBookmarkFavicons(tabId: Long, faviconId: Long)


    /**
     * Deletes only the newest bookmark for the URL by cr_time, so duplicates need one call each.
     */
    @Query("DELETE FROM bookmarks" +
            " WHERE _id = (SELECT _id FROM bookmarks" +
            " WHERE url = :url ORDER BY cr_time DESC LIMIT 1)")
    abstract suspend fun removeBookmark(url: String?)

    /**
     * Update first, insert only if no row matched. A URL already bookmarked keeps its row and
     * place, with the title and favicon refreshed. parentId takes effect only for a new bookmark.
     */
    @Transaction
    open suspend fun addBookmark(tab: TabModel, parentId: Long) {
        val bookmark = BookmarkEntity.createLocalBookmark(parentId, tab.url, tab.title, tab.faviconId)
        val updated = updateBookmark(bookmark.url, bookmark.title, bookmark.faviconId)
        if (updated <= 0) {
            insertBookmark(bookmark)
        }
    }

    /**
     * Folders are excluded, so only bookmark entries are counted.
     */
    @Query("SELECT COUNT(*) FROM bookmarks WHERE NOT is_folder")
    abstract fun countBookmarks(): Int

    /* /BookmarksDao ////////////////////////////////////////////////////////// */


    /* FeedbackDao ////////////////////////////////////////////////////////// */

    @Query("SELECT COUNT(*) FROM downloads_view" +
            " WHERE l_operation_type = :ofType AND l_operation_status IN (:ofStatus)")
    /**
     * ofStatus becomes an IN list, so one call can count several statuses of one operation type.
     */
    abstract fun countDownloads(ofType: Int, ofStatus: IntArray?): Int

    /* /FeedbackDao ////////////////////////////////////////////////////////// */

    /* SuggestionDao ////////////////////////////////////////////////////////// */

    @Query("SELECT _id, name, icon_url, search_url, secure FROM search_engines" +
            " WHERE active = 1")
    /**
     * Only search engines flagged active are listed.
     */
    abstract fun loadSearchEngines(): Flow<List<SearchEngine>>

    /**
     * Changes only the zone's reference to the search engine.
     */
    @Query("UPDATE zones set se_id = :searchEngineId where _id = :zoneId")
    abstract suspend fun setSE(zoneId: Long, searchEngineId: Long)

    /**
     * The LEFT OUTER JOIN yields NULL engine columns when se_id matches no search_engines row.
     */
    @Query("SELECT S._id, S.name, S.icon_url, S.search_url, S.secure " +
            "FROM zones Z " +
            "LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id) WHERE Z._id = :zoneId")
    abstract fun loadSearchEngineForZone(zoneId: Long): Flow<SearchEngine>

    /* /SuggestionDao ////////////////////////////////////////////////////////// */


    /* TabDao ////////////////////////////////////////////////////////// */

    @Transaction
    open suspend fun createTabSync(zoneId: Long?, url: String): TabModel? {
        // A zone id of null, 0 or -1 means none was given, and the tab goes to the first active
        // zone by preset_id and cr_time.
        val entity = TabEntity(zoneId = if (zoneId == null || zoneId == 0L || zoneId == -1L)
            getDefaultZoneId() else zoneId)
        // Insert, URL write and read-back run in one transaction, so observers never see a
        // half-built tab.
        val tabId = insertTab(entity)
        // Writes through an UPDATE on addresses, so the URL lands only if an addresses row for the
        // new tab id exists at this point.
        setTabUrlInternal(tabId, url)
        return getTabModel(tabId)
    }

    /**
     * REPLACE overwrites an existing tab with the same primary key. Returns the row id of the tab.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTab(tabEntity: TabEntity): Long

    /**
     * Implements the MetaFsZoneDao member; a null tabshot clears the stored image.
     */
    @Query("UPDATE tabs SET tabimg = :tabshot WHERE _id = :tabId")
    abstract override suspend fun updateTabshot(tabId: Long, tabshot: String?)

    /**
     * lastaccess decides which tab loadActiveTab returns.
     */
    @Query("UPDATE tabs SET lastaccess = :lastAccessTime WHERE _id = :tabId")
    abstract suspend fun updateTabAccess(tabId: Long, lastAccessTime: Long)

    @Query("UPDATE tabs set desktopuseragent = :desktopUserAgent WHERE _id = :tabId")
    abstract suspend fun updateTabDesktopUserAgent(tabId: Long, desktopUserAgent: Boolean)

    /**
     * Sets the URL only, leaving title and favicon; resetTabUrl clears those as well.
     */
    @Query("UPDATE addresses set url = :url WHERE tab_id = :tabId")
    abstract suspend fun setTabUrlInternal(tabId: Long, url: String?)

    /**
     * Observable single-tab read from tabs_view, with the address, favicon and bookmarked state
     * joined in.
     */
    @Query("SELECT _id, zone_id, tabimg, lastaccess, desktopuseragent, " +
            "address_title, address_url, favicon_id, favicon_file, bookmarked FROM tabs_view WHERE _id = :id")
    abstract fun loadTabModel(id: Long): Flow<TabModel>

    /**
     * Yields 0 when the tab's URL has no bookmark. If several bookmarks share the URL, Room emits
     * the first row SQLite returns.
     */
    @Query("SELECT COALESCE(B._id, 0) from tabs_view T LEFT OUTER JOIN bookmarks_view B ON (T.address_url = B.url) WHERE T._id = :tabId ")
    abstract fun loadBookmarkId(tabId: Long): Flow<Long>

    /**
     * Blocking form of loadTabModel; null when the id is absent.
     */
    @Query("SELECT _id, zone_id, tabimg, lastaccess, desktopuseragent, " +
            "address_title, address_url, favicon_id, favicon_file, bookmarked FROM tabs_view WHERE _id = :id")
    abstract fun getTabModel(id: Long): TabModel?

    @Query("SELECT _id, zone_id, tabimg, lastaccess, desktopuseragent, " +
            "address_title, address_url, favicon_id, favicon_file, bookmarked FROM tabs_view " +
            "WHERE active = 1 AND zone_id = :zoneId ORDER BY lastaccess DESC LIMIT 1")
    /**
     * The active tab is the most recently accessed one among the zone's tabs that are not marked
     * for close.
     */
    @Transaction
    abstract fun loadActiveTab(zoneId: Long): Flow<TabModel>


    /**
     * Deletes all of the zone's tabs, marked or not, and returns the count.
     */
    @Query("DELETE FROM tabs WHERE zone_id = :zoneId")
    @Transaction
    abstract fun closeTabs(zoneId: Long): Int

    /**
     * Deletes the listed tabs and returns how many rows went.
     */
    @Query("DELETE FROM tabs WHERE _id IN (:tabIds)")
    @Transaction
    abstract fun nukeTabsInternal(tabIds: LongArray?): Int

    /**
     * Returns history rows plus tabs deleted. For example, tabIds [3, 4] with 5 history rows
     * matching their URLs, 2 more matching domain, and both tabs gives 9. With empty tabIds, only
     * the domain delete runs.
     */
    fun nukeTabs(tabIds: LongArray, domain: String): Int {
        var deleted = 0

        val specificDomain = tabIds.isNotEmpty()

        // delete all matching history rows
        if (specificDomain) {
            // Runs before the tabs are deleted because the subquery reads the tabs' current
            // addresses by tab id.
            deleted += nukeFromZoneHistoryInternal(tabIds)
        }

        deleted += nukeFromZoneHistoryInternal(domain)

        // delete the given tabs
        if (specificDomain) {
            deleted += nukeTabsInternal(tabIds)
        }

        return deleted
    }

    /**
     * Deletes only a tab already marked via markTabForClose; an active tab is left alone.
     */
    @Query("DELETE FROM tabs WHERE _id = :tabId AND active = 0")
    @Transaction
    abstract suspend fun closeTab(tabId: Long)

    /**
     * Stores the negation: mark true sets active to 0 and hides the tab from the active-tab
     * queries. mark false restores it, which undoes a close as long as closeTab has not yet run.
     */
    @Query("UPDATE tabs SET active = NOT :mark WHERE _id = :tabId")
    @Transaction
    abstract suspend fun markTabForClose(tabId: Long, mark: Boolean)

    /**
     * Counts active tabs in the zone with a larger id. Since loadTabs lists by _id descending,
     * this is the tab's zero-based index there, e.g. active ids 9, 7, 5 give tab 7 position 1.
     */
    @Query("SELECT COUNT(*) FROM tabs WHERE active = 1 AND zone_id = :zoneId AND _id > :tabId")
    abstract fun loadTabPosition(zoneId: Long, tabId: Long): Flow<Int>

    /* /TabDao ////////////////////////////////////////////////////////// */


    /* FaviconDao ////////////////////////////////////////////////////////// */

    @Query("UPDATE addresses SET favicon_id = :faviconId WHERE " +
            "tab_id = :tabId")
    /**
     * Updates each addresses row belonging to the tab.
     */
    abstract fun updateTabFavicon(tabId: Long, faviconId: Long)


    /**
     * Returns true when the icon was newly stored or refreshed. For example, last update on day 0
     * with dayCount 7 gives goodTo on day 7. A call on day 5 is not after that, so it returns
     * false and skips the file and bookmark updates. A call on day 8 refreshes. The tab is linked
     * to the favicon id either way.
     */
    @Transaction
    override fun saveFavicon(tabId: Long, iconUrl: String, fileName: String, dayCount: Int): Boolean {
        var now = true // true when the favicon is new or older than dayCount days
        var favId = 0L
        val favExisting = getFaviconForUrl(iconUrl)

        if (favExisting != null) {
            val updateTime = Date()
            val dd = favExisting.lastUpdateTime
            favId = favExisting.id

            // dayCount is in days and is converted to milliseconds before being added to the
            // stored update time.
            val goodTo = Date(dd.time + TimeUnit.DAYS.toMillis(dayCount.toLong()))

            if (!updateTime.after(goodTo)) {
                now = false
            }

            if (now) updateFavicon(favId, fileName, updateTime)
        } else {
            // A new icon returns true without an age check, so bookmarks are updated too.
            favId = insert(FaviconEntity(iconUrl, fileName))
        }

        updateTabFavicon(tabId, favId)
        // Bookmarks are touched only when the icon changed, saving the prefix-match update on
        // fresh hits.
        if (now) updateBookmarkFavicons(tabId, favId)
        return now
    }

    /**
     * With OR REPLACE, a change that breaks a uniqueness constraint makes SQLite delete the
     * conflicting rows instead of failing.
     */
    @Query("UPDATE OR REPLACE favicons SET file_name = :fileName, icon_url = :iconUrl, last_update = :now " +
            "WHERE _id = :faviconId")
    abstract override suspend fun refreshFavicon(faviconId: Long, iconUrl: String, fileName: String, now: Long)

    /**
     * Sets last_update to 1 for every favicon with this icon URL.
     */
    @Query("UPDATE favicons SET last_update = 1 WHERE " +
            "icon_url = :iconUrl")
    abstract fun invalidateFavicon(iconUrl: String)

    /* /FaviconDao ////////////////////////////////////////////////////////// */


    @Query("UPDATE zones set vpn = :vpnOn WHERE _id = :zoneId")
    abstract suspend fun setVPN(zoneId: Long, vpnOn: Boolean)

    /**
     * Stores the zone's do-not-track flag.
     */
    @Query("UPDATE zones set dntrack = :on WHERE _id = :zoneId")
    abstract suspend fun setDNT(zoneId: Long, on: Boolean)

    /**
     * Sets delete_tabs, the flag that deleteTabsOnExitInternal, deleteZoneHistoryOnExitInternal
     * and getDeleteTabsOnExitZoneIds select on.
     */
    @Query("UPDATE zones set delete_tabs = :on WHERE _id = :zoneId")
    abstract suspend fun setDTE(zoneId: Long, on: Boolean)

    /**
     * Removes all tabs, marked or not, of every zone flagged delete_tabs.
     */
    @Query("DELETE FROM tabs WHERE zone_id IN (SELECT _id FROM zones where delete_tabs = 1)")
    @Transaction
    abstract suspend fun deleteTabsOnExitInternal()

    /**
     * Besides the URL, sets favicon_id to 0 and title to null, so a new page does not show the
     * previous page's title or icon.
     */
    @Query("UPDATE addresses set url = :url, favicon_id = 0, title = null WHERE tab_id = :tabId")
    abstract fun resetTabUrl(tabId: Long, url: String?)

    /** The title of the page the tab shows (IZoneDao.updateTabTitle of the older bridge). */
    @Query("UPDATE addresses SET title = :title WHERE tab_id = :tabId AND url = :url")
    abstract fun updateTabTitle(tabId: Long, url: String, title: String)


    /**
     * Implements the MetaFsZoneDao member with the same delete_tabs selection used by the exit
     * cleanup.
     */
    @Query("SELECT _id FROM zones where delete_tabs = 1")
    abstract override fun getDeleteTabsOnExitZoneIds(): List<Long>

    /* Security  ////////////////////////////////////////////////////////// */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addScanResult(scan: SecurityScanEntity): Long

    /**
     * Returns the row id of the inserted scan header.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun startScan(header: SecurityScanHeaderEntity): Long

    /**
     * Returns one row id per entry, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun initScanResults(scans: List<SecurityScanEntity>): LongArray

    /**
     * Updates the header row matched by its primary key.
     */
    @WorkerThread
    @Transaction
    @Update
    abstract fun updateScanHeader(header: SecurityScanHeaderEntity)

    /**
     * The exception is caught and rethrown, so the transaction rolls back. A header inserted
     * before a failing initScanResults does not stay in the table.
     */
    @WorkerThread
    @Transaction
    open fun startScan(scan: SecurityScan) {
        try {
            val p = startScan(scan.header)
            val pt = initScanResults(scan.scans)
            // the message is prepared but never emitted
            val resultMessage = { "start scan result: $p, inserted: $pt" }

        } catch (e: Exception) {
            // failures are rethrown; the message is prepared but never emitted
            val errorMessage = { e.message ?: e.toString() }
            throw e
        }
    }

    @Query("SELECT * FROM security_scan_header WHERE zone_id = :zoneId LIMIT 1")
    @Transaction
    abstract fun loadScanResults(zoneId: Long): Flow<SecurityScan?>

    /*  ////////////////////////////////////////////////////////// */

    @Query("UPDATE zones SET location_id = :fastestLocationId WHERE location_id = :defaultLocationId OR :applyToAll")
    abstract suspend fun updateZonesForFastest(fastestLocationId: Long, defaultLocationId: Long, applyToAll: Boolean)

    /**
     * A null name is bound as NULL.
     */
    @Query("UPDATE zones set name = :zoneName WHERE _id = :zoneId")
    abstract suspend fun updateZoneName(zoneId: Long, zoneName: String?)
}
