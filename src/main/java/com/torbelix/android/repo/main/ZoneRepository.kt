/*
 * Wraps one ZoneDao in a singleton repository for reading and changing zones, tabs, favicons,
 * security scans, history, whitelist entries and per-zone settings. Most reads pass the DAO's
 * result straight through, and a few add distinctUntilChanged so collectors only see changed
 * values. Writes come in several shapes. Suspend functions switch to the injected IO dispatcher
 * with withContext. Fire-and-forget methods launch on a new CoroutineScope over that dispatcher
 * and return before the DAO runs. Cold flows run their body under flowOn, and plain calls run on
 * the caller's thread. As an AdBlockRepository it turns stored ad-block integers into
 * AdBlockProfile values and answers whitelist queries.
 */
package com.torbelix.android.repo.main

import androidx.paging.DataSource
import com.torbelix.android.adblock.AdBlockProfile
import com.torbelix.android.adblock.AdBlockRepository
import com.torbelix.android.repo.IoDispatcher
import com.torbelix.android.repo.data.IMetaFsOperation
import com.torbelix.android.repo.main.dao.ZoneDao
import com.torbelix.android.repo.main.entities.SecurityScanEntity
import com.torbelix.android.repo.main.entities.SecurityScanHeaderEntity
import com.torbelix.android.repo.main.models.ScanResult
import com.torbelix.android.repo.main.models.ScanType
import com.torbelix.android.repo.main.models.SecurityScan
import com.torbelix.android.repo.main.models.Tab
import com.torbelix.android.repo.main.models.TabModel
import com.torbelix.android.repo.main.models.Zone
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.sync.models.ZoneHistory
import com.torbelix.android.vpn.Location
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance per injection graph, so every caller shares this dao and dispatcher.
 */
@Singleton
class ZoneRepository @Inject constructor(
  val dao: ZoneDao,
  @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : AdBlockRepository {

  /**
   * Runs on the caller's thread and returns the DAO's Boolean unchanged.
   */
  fun saveFavicon(tabId: Long, iconUrl: String, fileName: String, dayCount: Int): Boolean =
    dao.saveFavicon(tabId, iconUrl, fileName, dayCount)

  fun invalidateFavicon(iconUrl: String) {
    dao.invalidateFavicon(iconUrl)
  }

  /**
   * Returns at once, so callers cannot wait for the write, and the timestamp is read when the
   * coroutine runs rather than when this method is called.
   */
  fun refreshFavicon(faviconId: Long, iconUrl: String, fileName: String) {
    CoroutineScope(ioDispatcher).launch {
      dao.refreshFavicon(faviconId, iconUrl, fileName, System.currentTimeMillis())
    }
  }

  /**
   * Builds the entity from the three arguments and inserts it on the caller's thread.
   */
  fun addScanResult(zoneId: Long, scanType: ScanType, scanResult: ScanResult) {
    val entity = SecurityScanEntity(zoneId, scanType, scanResult)
    val id = dao.addScanResult(entity)
    // Created for the stored result but never invoked.
    val onAdded = { id to entity }
  }

  fun startScan(scan: SecurityScan) {
    dao.startScan(scan)
  }

  fun updateScanHeader(header: SecurityScanHeaderEntity) {
    dao.updateScanHeader(header)
  }

  fun loadScanResults(zoneId: Long) = dao.loadScanResults(zoneId)

  fun getZone(id: Long) = dao.getZone(id)

  fun getFirstZoneIdWithPreset(presetId: Int) = dao.getFirstZoneIdWithPreset(presetId)

  fun loadDefaultZone() = dao.loadDefaultZone()

  val defaultZone: Zone? get() = dao.getDefaultZone()

  fun getZoneModel(id: Long) = dao.getZoneModel(id)

  /**
   * Consecutive equal emissions are dropped, so a write that leaves this zone's model equal does
   * not notify collectors again.
   */
  fun loadZoneModel(id: Long) = dao.loadZoneModel(id).distinctUntilChanged()

  fun loadZoneModels() = dao.loadZoneModels()

  fun loadWhitelistEntries(zoneId: Long) = dao.loadWhitelistEntries(zoneId)

  suspend fun clearZoneHistory(id: Long): Unit = withContext(ioDispatcher) {
    dao.clearZoneHistory(id)
  }

  /**
   * Hands back a paging factory, so the search only runs when a pager creates and loads a source.
   */
  fun searchZoneHistory(zoneId: Long, term: String): DataSource.Factory<Int, ZoneHistory> =
    dao.searchZoneHistory(zoneId, term)

  fun loadZoneHistory(zoneId: Long) = dao.loadZoneHistory(zoneId)

  fun loadSearchEngines() = dao.loadSearchEngines()

  fun loadSearchEngineForZone(zoneId: Long) = dao.loadSearchEngineForZone(zoneId)

  fun loadDnsForZone(zoneId: Long) = dao.loadDnsForZone(zoneId)

  fun getTabModel(id: Long) = dao.getTabModel(id)

  fun loadTabModel(id: Long) = dao.loadTabModel(id)

  fun loadBookmarkId(tabId: Long) = dao.loadBookmarkId(tabId)

  fun loadTabs(zoneId: Long) = dao.loadTabs(zoneId)

  /**
   * Only the tab's zoneId and id are passed to the query.
   */
  fun loadTabPosition(tab: Tab) = dao.loadTabPosition(tab.zoneId, tab.id)

  fun loadActiveTab(zoneId: Long) = dao.loadActiveTab(zoneId)

  /**
   * The stored integer indexes AdBlockProfile.values(), so it must lie from 0 to the number of
   * profiles minus one. A stored 1 maps to the second declared constant, and an out-of-range value
   * throws inside the flow.
   */
  override fun loadAdBlockProfile(zoneId: Long): Flow<AdBlockProfile> =
    dao.loadAdBlockProfile(zoneId).map { AdBlockProfile.values()[it] }.distinctUntilChanged()

  /**
   * The result is true only when the zone exists and its adBlock index maps to STRICT. The same
   * index range applies as in loadAdBlockProfile.
   */
  fun loadIsAdBlockStrict(zoneId: Long): Flow<Boolean> =
    // Room emits null while no zone has the id (AutoCompleteSuggestions asks for zone 0): not strict.
    dao.loadZoneModel(zoneId).map { (it as ZoneModel?)?.let { zone -> AdBlockProfile.values()[zone.adBlock] == AdBlockProfile.STRICT } == true }
      .distinctUntilChanged()

  /**
   * If createZoneSync returns null the flow completes without emitting. flowOn keeps the DAO call
   * on the IO dispatcher whichever context collects.
   */
  fun createZone(zoneModel: ZoneModel): Flow<ZoneModel> = flow {
    dao.createZoneSync(zoneModel)?.let { emit(it) }
  }.flowOn(ioDispatcher)

  /**
   * Unlike createZone, this overload runs on the caller's thread.
   */
  fun createZoneSync(locationId: Long, name: String) = dao.createZoneSync(locationId, name)

  val isVpnUsed get() = dao.mayVpnBeenUsed()

  /**
   * Arguments are positional. isVpnOn, isDoNotTrack and isDeleteTabs are adjacent Booleans, so
   * swapping them still compiles but writes the wrong settings.
   */
  suspend fun updateZone(zone: Zone): Unit = withContext(ioDispatcher) {
    dao.updateZone(
      zone.id,
      zone.name,
      zone.locationId,
      zone.isVpnOn,
      zone.isDoNotTrack,
      zone.isDeleteTabs,
      zone.adBlock,
      zone.searchEngineId,
      zone.dnsId
    )
  }

  @Suppress("BlockingMethodInNonBlockingContext")
  suspend fun deleteZone(zoneId: Long): Unit = withContext(ioDispatcher) {
    dao.deleteZone(zoneId)
  }

  suspend fun updateZoneName(zoneId: Long, zoneName: String): Unit = withContext(ioDispatcher) {
    dao.updateZoneName(zoneId, zoneName)
  }

  fun updateZonesForFastest(zoneId: Long, fastestSet: Boolean) {
    // Created but never invoked.
    val onUpdate = { fastestSet to zoneId }
    // A zero or negative id, e.g. 0, returns before any coroutine starts.
    if (zoneId <= 0L) return
    // The update runs later with Location.DEFAULT_LOCATION_ID, and the caller does not wait for
    // it.
    CoroutineScope(ioDispatcher).launch {
      dao.updateZonesForFastest(
        zoneId,
        Location.DEFAULT_LOCATION_ID,
        fastestSet
      )
    }
  }

  val deleteTabsOnExitZoneIds get() = dao.getDeleteTabsOnExitZoneIds()

  suspend fun setDTE(zoneId: Long, doNotKeepTabsAfterHours: Boolean): Unit = withContext(ioDispatcher) {
    dao.setDTE(zoneId, doNotKeepTabsAfterHours)
  }

  suspend fun setDNT(zoneId: Long, doNotTrack: Boolean): Unit = withContext(ioDispatcher) {
    dao.setDNT(zoneId, doNotTrack)
  }

  suspend fun setVPN(zoneId: Long, isVpnOn: Boolean): Unit = withContext(ioDispatcher) {
    dao.setVPN(zoneId, isVpnOn)
  }

  @Suppress("BlockingMethodInNonBlockingContext")
  suspend fun setAdblockProfile(zoneId: Long, adBlockProfile: Int): Unit = withContext(ioDispatcher) {
    dao.setAdblockProfile(zoneId, adBlockProfile)
  }

  suspend fun setSE(zoneId: Long, seId: Long): Unit = withContext(ioDispatcher) {
    dao.setSE(zoneId, seId)
  }

  suspend fun setDNS(zoneId: Long, dnsId: Long): Unit = withContext(ioDispatcher) {
    dao.setDNS(zoneId, dnsId)
  }

  /**
   * The flow is cold, so each collection calls createTabSync again, and collecting twice creates
   * two tabs.
   */
  fun createTab(
    zoneId: Long,
    url: String,
  ) = flow {
    emit(dao.createTabSync(zoneId, url))
  }.flowOn(ioDispatcher)

  suspend fun resetTabUrl(tabId: Long, url: String?): Unit = withContext(ioDispatcher) {
    // A missing tab makes this a no-op. Only the tab's address row changes: the old icon and
    // title belonged to the previous URL and are cleared along with it.
    dao.resetTabUrl(tabId, url)
  }

  suspend fun updateTabTitle(tabId: Long, url: String, title: String): Unit = withContext(ioDispatcher) {
    dao.updateTabTitle(tabId, url, title)
  }

  suspend fun addBookmark(tabModel: TabModel, zoneId: Long): Unit = withContext(ioDispatcher) {
    dao.addBookmark(tabModel, zoneId)
  }

  suspend fun removeBookmark(url: String): Unit = withContext(ioDispatcher) {
    dao.removeBookmark(url)
  }

  suspend fun updateTabAccess(tabId: Long): Unit = withContext(ioDispatcher) {
    dao.updateTabAccess(tabId, System.currentTimeMillis())
  }

  /**
   * Uses setTabUrlInternal, a different DAO path from resetTabUrl above.
   */
  suspend fun updateTabUrl(tabId: Long, url: String?): Unit = withContext(ioDispatcher) {
    dao.setTabUrlInternal(tabId, url)
  }

  suspend fun updateTabDesktopUserAgent(tabId: Long, desktopUserAgent: Boolean): Unit =
    withContext(ioDispatcher) {
      dao.updateTabDesktopUserAgent(tabId, desktopUserAgent)
    }

  /**
   * Runs synchronously on the caller's thread and returns the DAO's count.
   */
  fun closeTabs(zoneId: Long): Int = dao.closeTabs(zoneId)

  suspend fun markTabForClose(tabId: Long, pinnedOrBookmarked: Boolean): Unit = withContext(ioDispatcher) {
    dao.markTabForClose(tabId, pinnedOrBookmarked)
  }

  suspend fun closeTab(tab: Tab): Unit = withContext(ioDispatcher) {
    dao.closeTab(tab.id)
  }

  suspend fun addToLocalWhitelist(zoneId: Long, host: String, title: String?): Unit =
    withContext(ioDispatcher) {
      // Blank hosts such as whitespace-only strings are ignored without a DAO call.
      if (host.isNotBlank()) {
        addToLocalWhitelistEntry(zoneId, host, title)
      }
    }

  override fun loadGlobalWhitelistPattern(type: String) =
    dao.loadGlobalWhitelistPattern(type)

  override fun loadLocalWhitelistCount(zoneId: Long) = dao.loadLocalWhitelistCount(zoneId)

  /**
   * A null or blank host yields false without a query. Otherwise the host counts as whitelisted
   * only when the DAO returns a non-blank string, and a null or blank result means not
   * whitelisted.
   */
  override fun isLocalWhitelisted(zoneId: Long, host: String?): Boolean =
    host?.run { isNotBlank() && !dao.isLocalWhitelisted(zoneId, this).isNullOrBlank() } ?: false

  suspend fun removeFromLocalWhitelist(zoneId: Long, host: String): Unit =
    withContext(ioDispatcher) {
      if (host.isNotBlank()) {
        // The same blank-host guard as in addToLocalWhitelist applies.
        dao.removeFromLocalWhitelist(zoneId, host)
      }
    }

  /**
   * Sums tab and bookmark counts with downloads matching 2 and the failed, cancelled or succeeded
   * statuses. All three reads run synchronously on the caller's thread each time the getter is
   * read.
   */
  val pinTriggersCount: Int
    get() = dao.countTabs() + dao.countBookmarks() +
      dao.countDownloads(
        2,
        intArrayOf(
          IMetaFsOperation.Status.FAILED.value,
          IMetaFsOperation.Status.CANCELLED.value,
          IMetaFsOperation.Status.SUCCEEDED.value
        )
      )

  val zoneIds get() = dao.getZoneIds()

  /**
   * Runs synchronously on the caller's thread.
   */
  fun nukeTabs(tabIds: LongArray, domain: String) = dao.nukeTabs(tabIds, domain)

  /**
   * Both deletes run in order inside one coroutine. Zone history is cleared only after the tabs,
   * and only when reloadingVpn is true. The method returns before either delete finishes.
   */
  fun deleteTabsOnExit(reloadingVpn: Boolean) {
    CoroutineScope(ioDispatcher).launch {
      dao.deleteTabsOnExitInternal()
      if (reloadingVpn) {
        dao.deleteZoneHistoryOnExitInternal()
      }
    }
  }
}
