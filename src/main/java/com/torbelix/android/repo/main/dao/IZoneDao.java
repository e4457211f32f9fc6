/*
 * Declares zone, tab, search-engine, history and favicon operations on top of IMainDao, with no
 * behavior of its own. Most reads come in pairs: a getter that returns the value directly and a
 * load method that returns LiveData to observe. Tabs and zone history can also be exposed as
 * paging DataSource.Factory objects keyed by Integer. Tab and zone creation each have a
 * synchronous form that returns the model and a form that returns SingleFireLiveData. Most
 * per-zone settings are changed through separate setters that take the zone id and one value.
 */
package com.torbelix.android.repo.main.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.torbelix.android.dns.Dns;
import com.torbelix.android.repo.main.models.SearchEngine;
import com.torbelix.android.repo.main.models.Tab;
import com.torbelix.android.repo.main.models.TabLite;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.main.models.Zone;
import com.torbelix.android.sync.models.ZoneHistory;
import com.torbelix.android.repo.main.models.ZoneLite;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

import java.util.List;

public interface IZoneDao extends IMainDao {

    List<ZoneModel> getZoneModels();

    LiveData<List<ZoneModel>> loadZoneModels();

    List<Zone> getZones();

    LiveData<List<Zone>> loadZones();

    LiveData<ZoneModel> loadZoneModel(long id);

    ZoneModel getZoneModel(long id);

    LiveData<Zone> loadZone(long id);

    Zone getZone(long id);

    Zone getDefaultZone();

    LiveData<Zone> loadDefaultZone();

    LiveData<ZoneLite> loadZoneLite(long id);

    ZoneLite getZoneLite(long id);

    /**
     * Returns a factory rather than a list, so a paging adapter can load this zone's tabs page by
     * page.
     */
    DataSource.Factory<Integer, Tab> pagedTabs(long zoneId);

    LiveData<List<Tab>> loadTabs(long zoneId);

    LiveData<Integer> loadTabCount(long zoneId);

    LiveData<Integer> loadTabPosition(Tab tab);

    List<Tab> getTabs(long zoneId);

    LiveData<Tab> loadTab(long id);

    Tab getTab(long id);

    LiveData<TabModel> loadTabModel(long id);

    TabModel getTabModel(long id);

    TabModel getActiveTab(long zoneId);

    LiveData<TabModel> loadActiveTab(long zoneId);

    LiveData<List<SearchEngine>> loadSearchEngines();

    LiveData<Long> loadBookmarkId(long tabId);

    LiveData<SearchEngine> loadSearchEngine(long id);

    LiveData<SearchEngine> loadSearchEngineForZone(long id);

    SearchEngine getSearchEngine(long id);

    void updateZone(Zone zone);

    LiveData<Dns> loadDnsForZone(final long id);

    void closeTab(long id);

    void addBookmark(TabModel tab);

    /**
     * Returns the new tab directly, in contrast to createTab below, which hands back a
     * SingleFireLiveData.
     */
    TabModel createTabSync(final long zoneId, final String url);

    ZoneModel createZoneSync(
        final long dnsId,
        final String dns,
        final String searchEngine
    );

    /**
     * Returns an int, unlike most update methods here, which return void.
     */
    int closeTabs(long zoneId);

    int nukeTabs(long[] ids, String url);

    void updateTabAccess(long id);

    List<Long> getDeleteTabsOnExitZoneIds();

    void deleteTabsOnExit(boolean deleteTabs);

    void markTabForClose(long id, boolean dte);

    void deleteZone(long id);

    void setDNT(long id, boolean dnt);

    void setADB(long id, boolean adb);

    void setDTE(long id, boolean dte);

    void setVPN(long id, boolean vpn);

    void setDNS(long id, long dnsId);

    void setSE(long id, long seId);

    void updateZonesForFastest(long id, boolean fastest);

    void updateZoneName(long id, String name);

    /**
     * These return SingleFireLiveData, while createZoneSync returns the ZoneModel directly. Two
     * overloads exist: one takes a ZoneModel, the other an id and two strings.
     */
    SingleFireLiveData<ZoneModel> createZone(ZoneModel zoneModel);

    SingleFireLiveData<ZoneModel> createZone(
        long id,
        String fastestDns,
        String searchEngine
    );

    SingleFireLiveData<TabModel> createTab(long id, String url);

    void clearZoneHistory(final long id);

    /**
     * Pairs an Integer-keyed paging factory for query results with the plain LiveData list from
     * loadZoneHistory.
     */
    DataSource.Factory<Integer, ZoneHistory> searchZoneHistory(long id, String query);

    LiveData<List<ZoneHistory>> loadZoneHistory(long id);

    TabLite getTabLite(long id);

    LiveData<TabLite> loadTabLite(long id);

    void updateTabTitle(final long tabId, final String title);

    void updateTabDesktopUserAgent(final long id, final boolean desktop);

    void updateTabshot(final long id, final String path);

    void updateTabUrl(final long id, final String url);

    void updateZoneLocation(final long id, final long locationId);

    void invalidateFavicon(String host);

    void removeBookmark(String url);

    /**
     * The only favicon method that returns a value. refreshFavicon takes the same arguments
     * without the int and returns nothing.
     */
    boolean saveFavicon(long tabId, String host, String faviconUrl, int faviconId);

    void refreshFavicon(long tabId, String host, String faviconUrl);
}
