/*
 * Gives the app one static entry point for zone, tab, bookmark, favicon, DNS, search engine and
 * zone history data, each call forwarding to the IZoneDao held by a single ZoneBridge instance.
 * Until AppVM reports the repositories ready, that DAO is the nested ZoneDaoStub. The stub queues
 * writes and LiveData loads in its cache and answers synchronous reads with null, false or fixed
 * counts. Once MainRepository.zoneDao() is swapped in, queued calls run against it and the
 * LiveData handed out earlier receive real results. On top of the plain forwarders, a few methods
 * compose LiveData chains: the active tab's position, VPN state, change-only streams, and a paged
 * tab list built with pages of 150.
 */
package com.torbelix.android.repo.main;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.torbelix.android.jobs.FastestManager;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.bridge.ABridge;
import com.torbelix.android.repo.main.dao.IZoneDao;
import com.torbelix.android.dns.Dns;
import com.torbelix.android.vpn.Location;
import com.torbelix.android.repo.main.models.SearchEngine;
import com.torbelix.android.repo.main.models.Tab;
import com.torbelix.android.repo.main.models.TabLite;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.repo.main.models.Zone;
import com.torbelix.android.sync.models.ZoneHistory;
import com.torbelix.android.repo.main.models.ZoneLite;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.utils.livedata.ChangesOnlyLiveData;
import com.torbelix.android.utils.livedata.SingleFireLiveData;

import java.util.List;

/**
 * Every public member is static and reads instance.dao on each call rather than keeping it, so
 * each call reaches whichever DAO is current at that moment: the stub before the swap, the
 * repository DAO after it.
 */
public final class ZoneBridge extends ABridge<IZoneDao> {

    // The ZoneBridge is singleton, implied by its private constructor
    private static final ZoneBridge instance;

    static {
        // The instance is assigned before the ready callback is registered because the lambda on
        // the next line dereferences it, so it must be non-null by the time that callback runs.
        instance = new ZoneBridge();
        // Replaces the stub with the DAO from MainRepository once AppVM signals readiness; from
        // then on the static forwarders below reach that DAO.
        AppVM.onReposReady(() -> instance.swapDao(MainRepository.zoneDao()));
    }

    public static final long DEFAULT_ZONE_ID = 0;

    @Override
    protected IZoneDao createStub() {
        // Supplies the DAO used before swapDao runs; loadPagedTabs later reaches this stub's cache
        // through a cast.
        return new ZoneDaoStub();
    }

    /**
     * Answers IZoneDao calls while no real DAO exists, in three ways: synchronous reads return
     * null, false or a fixed count; LiveData loads return a MediatingFutureCallback registered in
     * cache, filled when the call is replayed on the real DAO; writes become a CachedFuture added
     * to cache. DataSource factories cannot be deferred this way and come back null.
     */
    private static class ZoneDaoStub extends DaoStub<IZoneDao> implements IZoneDao {

        @Override
        public ZoneLite getZoneLite(long id) {
            // Synchronous reads have nothing to read yet, so null reaches callers, which the
            // bridge's @Nullable getters reflect.
            return null;
        }

        @Override
        public LiveData<ZoneLite> loadZoneLite(long id) {
            // The lambda captures id now and is invoked with the real DAO later; the LiveData
            // returned here is what the caller keeps observing across the swap.
            return new MediatingFutureCallback<>(dao -> dao.loadZoneLite(id)).forCache(cache);
        }

        @Override
        public Zone getZone(long id) {
            return null;
        }

        @Override
        public LiveData<Zone> loadZone(long id) {
            return new MediatingFutureCallback<>(dao -> dao.loadZone(id)).forCache(cache);
        }

        @Override
        public List<Zone> getZones() {
            return null;
        }

        @Override
        public LiveData<List<Zone>> loadZones() {
            return new MediatingFutureCallback<>(IZoneDao::loadZones).forCache(cache);
        }

        @Override
        public ZoneModel getZoneModel(long id) {
            return null;
        }

        @Override
        public LiveData<ZoneModel> loadZoneModel(long id) {
            return new MediatingFutureCallback<>(dao -> dao.loadZoneModel(id)).forCache(cache);
        }

        @Override
        public List<ZoneModel> getZoneModels() {
            return null;
        }

        @Override
        public LiveData<List<ZoneModel>> loadZoneModels() {
            return new MediatingFutureCallback<>(IZoneDao::loadZoneModels).forCache(cache);
        }

        @Override
        public Zone getDefaultZone() {
            return null;
        }

        @Override
        public LiveData<Zone> loadDefaultZone() {
            return new MediatingFutureCallback<>(IZoneDao::loadDefaultZone).forCache(cache);
        }

        @Override
        public LiveData<Integer> loadTabCount(long zoneId) {
            // Unlike the other loads, the tab count is not queued: before the swap the caller
            // receives null, not a LiveData to observe.
            return null;
        }

        @Override
        public void updateZonesForFastest(long zoneId, boolean isDefault) {
            // Each write becomes a CachedFuture added to cache; the lambda captures zoneId and
            // isDefault as passed, so the replayed call uses the values from the moment of the
            // request.
            cache.add(new CachedFuture(dao -> dao.updateZonesForFastest(zoneId, isDefault)));
        }

        @Override
        public void updateZone(Zone zone) {
            // Only the Zone reference is captured, not a copy, so any change made to that object
            // before the queued call runs is what the DAO receives.
            cache.add(new CachedFuture(dao -> dao.updateZone(zone)));
        }

        @Override
        public void updateZoneName(long zoneId, String name) {
            cache.add(new CachedFuture(dao -> dao.updateZoneName(zoneId, name)));
        }

        @Override
        public void updateZoneLocation(long zoneId, long locationId) {
            cache.add(new CachedFuture(dao -> dao.updateZoneLocation(zoneId, locationId)));
        }

        @Override
        public void setVPN(long zoneId, boolean enabled) {
            cache.add(new CachedFuture(dao -> dao.setVPN(zoneId, enabled)));
        }

        @Override
        public void setADB(long zoneId, boolean enabled) {
            cache.add(new CachedFuture(dao -> dao.setADB(zoneId, enabled)));
        }

        @Override
        public void setDNT(long zoneId, boolean enabled) {
            cache.add(new CachedFuture(dao -> dao.setDNT(zoneId, enabled)));
        }

        @Override
        public void setDTE(long zoneId, boolean enabled) {
            cache.add(new CachedFuture(dao -> dao.setDTE(zoneId, enabled)));
        }

        @Override
        public void setDNS(long zoneId, long dnsId) {
            cache.add(new CachedFuture(dao -> dao.setDNS(zoneId, dnsId)));
        }

        @Override
        public void setSE(long zoneId, long searchEngineId) {
            cache.add(new CachedFuture(dao -> dao.setSE(zoneId, searchEngineId)));
        }

        @Override
        public ZoneModel createZoneSync(long lid, String proxy, String name) {
            return null;
        }

        @Override
        public SingleFireLiveData<ZoneModel> createZone(long locationId, String proxy, String name) {
            // The caller gets this LiveData at once; when the queued future runs it subscribes
            // data to the real DAO's createZone result and reposts each value, so the created
            // ZoneModel arrives without resubscribing.
            SingleFireLiveData<ZoneModel> data = new SingleFireLiveData<>();
            // postValue rather than setValue is usable from any thread, so forwarding does not
            // depend on which thread the replayed call runs on.
            cache.add(new CachedFuture(
                    dao -> data.addSource(dao.createZone(locationId, proxy, name), data::postValue)
            ));
            return data;
        }

        @Override
        public SingleFireLiveData<ZoneModel> createZone(ZoneModel model) {
            SingleFireLiveData<ZoneModel> data = new SingleFireLiveData<>();
            // Same deferral as the overload above, for a prebuilt model whose reference is
            // captured rather than copied.
            cache.add(new CachedFuture(dao -> data.addSource(dao.createZone(model), data::postValue)));
            return data;
        }

        @Override
        public void deleteZone(long zoneId) {
            cache.add(new CachedFuture(dao -> dao.deleteZone(zoneId)));
        }

        @Override
        public TabLite getTabLite(long id) {
            return null;
        }

        @Override
        public LiveData<TabLite> loadTabLite(long id) {
            return new MediatingFutureCallback<>(dao -> dao.loadTabLite(id)).forCache(cache);
        }

        @Override
        public Tab getTab(long id) {
            return null;
        }

        @Override
        public LiveData<Tab> loadTab(long id) {
            return new MediatingFutureCallback<>(dao -> dao.loadTab(id)).forCache(cache);
        }

        @Override
        public List<Tab> getTabs(long zoneId) {
            return null;
        }

        @Override
        public LiveData<List<Tab>> loadTabs(long zoneId) {
            return new MediatingFutureCallback<>(dao -> dao.loadTabs(zoneId)).forCache(cache);
        }

        @Override
        public DataSource.Factory<Integer, Tab> pagedTabs(long zoneId) {
            // A null factory is the signal loadPagedTabs checks to know the real DAO is not in
            // place yet.
            return null;
        }

        @Override
        public TabModel getTabModel(long id) {
            return null;
        }

        @Override
        public LiveData<TabModel> loadTabModel(long id) {
            return new MediatingFutureCallback<>(dao -> dao.loadTabModel(id)).forCache(cache);
        }

        @Override
        public TabModel getActiveTab(long zoneId) {
            return null;
        }

        @Override
        public LiveData<TabModel> loadActiveTab(long zoneId) {
            return new MediatingFutureCallback<>(dao -> dao.loadActiveTab(zoneId)).forCache(cache);
        }

        @Override
        public LiveData<Integer> loadTabPosition(Tab tab) {
            return new MediatingFutureCallback<>(dao -> dao.loadTabPosition(tab)).forCache(cache);
        }

        @Override
        public TabModel createTabSync(long zid, String url) {
            return null;
        }

        @Override
        public SingleFireLiveData<TabModel> createTab(long zoneId, String url) {
            SingleFireLiveData<TabModel> data = new SingleFireLiveData<>();
            cache.add(new CachedFuture(
                    dao -> data.addSource(dao.createTab(zoneId, url), data::postValue)
            ));
            return data;
        }

        @Override
        public void updateTabAccess(long tabId) {
            cache.add(new CachedFuture(dao -> dao.updateTabAccess(tabId)));
        }

        @Override
        public void updateTabDesktopUserAgent(long tabId, boolean desktopMode) {
            cache.add(new CachedFuture(dao -> dao.updateTabDesktopUserAgent(tabId, desktopMode)));
        }

        @Override
        public void updateTabshot(long tabId, String shotPath) {
            cache.add(new CachedFuture(dao -> dao.updateTabshot(tabId, shotPath)));
        }

        @Override
        public int nukeTabs(long[] tabIds, String reason) {
            cache.add(new CachedFuture(dao -> dao.nukeTabs(tabIds, reason)));
            // The queued deletion has not run, so the count is the number of ids requested:
            // passing three ids reports 3, whatever the replayed call later affects.
            return tabIds.length;
        }

        @Override
        public int closeTabs(long zoneId) {
            cache.add(new CachedFuture(dao -> dao.closeTabs(zoneId)));
            // Reports 1 whatever the zone holds, since the real count is unknown until the queued
            // call runs.
            return 1;
        }

        @Override
        public void closeTab(long tabId) {
            cache.add(new CachedFuture(dao -> dao.closeTab(tabId)));
        }

        @Override
        public void markTabForClose(long tabId, boolean closeOnExit) {
            cache.add(new CachedFuture(dao -> dao.markTabForClose(tabId, closeOnExit)));
        }

        @Override
        public void deleteTabsOnExit(boolean isSlow) {
            cache.add(new CachedFuture(dao -> dao.deleteTabsOnExit(isSlow)));
        }

        @Override
        public List<Long> getDeleteTabsOnExitZoneIds() {
            return null;
        }

        @Override
        public void updateTabUrl(long tabId, String url) {
            cache.add(new CachedFuture(dao -> dao.updateTabUrl(tabId, url)));
        }

        @Override
        public void updateTabTitle(long tabId, String title) {
            cache.add(new CachedFuture(dao -> dao.updateTabTitle(tabId, title)));
        }

        @Override
        public boolean saveFavicon(long tabId, String url, String path, int favIconSize) {
            // Saving is not queued; false is returned and nothing is recorded for replay.
            return false;
        }

        /**
         * Empty body: an invalidation requested before the swap is neither applied nor queued.
         */
        @Override
        public void invalidateFavicon(String favIconUrl) {
        }

        @Override
        public void refreshFavicon(long id, String favIconUrl, String favIconPath) {
            cache.add(new CachedFuture(dao -> dao.refreshFavicon(id, favIconUrl, favIconPath)));
        }

        @Override
        public LiveData<Long> loadBookmarkId(long tabId) {
            return new MediatingFutureCallback<>(dao -> dao.loadBookmarkId(tabId)).forCache(cache);
        }

        @Override
        public void addBookmark(TabModel tab) {
            cache.add(new CachedFuture(dao -> dao.addBookmark(tab)));
        }

        @Override
        public void removeBookmark(String url) {
            cache.add(new CachedFuture(dao -> dao.removeBookmark(url)));
        }

        @Override
        public LiveData<Dns> loadDnsForZone(long zoneId) {
            return new MediatingFutureCallback<>(dao -> dao.loadDnsForZone(zoneId)).forCache(cache);
        }

        @Override
        public LiveData<SearchEngine> loadSearchEngineForZone(long zoneId) {
            return new MediatingFutureCallback<>(
                    dao -> dao.loadSearchEngineForZone(zoneId)
            ).forCache(cache);
        }

        @Override
        public SearchEngine getSearchEngine(long searchEngineId) {
            return null;
        }

        @Override
        public LiveData<SearchEngine> loadSearchEngine(long searchEngineId) {
            return new MediatingFutureCallback<>(dao -> dao.loadSearchEngine(searchEngineId)).forCache(cache);
        }

        @Override
        public LiveData<List<SearchEngine>> loadSearchEngines() {
            return new MediatingFutureCallback<>(IZoneDao::loadSearchEngines).forCache(cache);
        }

        @Override
        public LiveData<List<ZoneHistory>> loadZoneHistory(long zoneId) {
            return new MediatingFutureCallback<>(dao -> dao.loadZoneHistory(zoneId)).forCache(cache);
        }

        @Override
        public DataSource.Factory<Integer, ZoneHistory> searchZoneHistory(long zoneId, String filter) {
            // Like pagedTabs this returns null, and searchZoneHistory on the bridge passes it
            // through unchanged, so callers before the swap get a null factory.
            return null;
        }

        @Override
        public void clearZoneHistory(long zoneId) {
            cache.add(new CachedFuture(dao -> dao.clearZoneHistory(zoneId)));
        }
    }

    /**
     * Page size 150 for the paged tab list; the Paging library derives the unset values from it,
     * so the first load asks for 450 items (three pages) and prefetching starts within 150 items
     * of a loaded edge.
     */
    private static PagedList.Config largePagingConfig = new PagedList.Config.Builder()
            .setPageSize(150)
            .build();

    /**
     * Private so the instance created in the static block is the only one.
     */
    private ZoneBridge() {
    }

    /**
     * From here on each method forwards to instance.dao, so before the swap a load returns the
     * stub's pending LiveData and a get returns the stub's null.
     */
    public static LiveData<ZoneLite> loadZoneLite(long id) {
        return instance.dao.loadZoneLite(id);
    }

    @Nullable
    public static ZoneLite getZoneLite(long id) {
        return instance.dao.getZoneLite(id);
    }

    public static LiveData<Zone> loadZone(long id) {
        return instance.dao.loadZone(id);
    }

    @Nullable
    public static Zone getZone(long id) {
        return instance.dao.getZone(id);
    }

    public static LiveData<List<Zone>> loadZones() {
        return instance.dao.loadZones();
    }

    @Nullable
    public static List<Zone> getZones() {
        return instance.dao.getZones();
    }

    public static LiveData<ZoneModel> loadZoneModel(long id) {
        return instance.dao.loadZoneModel(id);
    }

    @Nullable
    public static ZoneModel getZoneModel(long id) {
        return instance.dao.getZoneModel(id);
    }

    public static LiveData<List<ZoneModel>> loadZoneModels() {
        return instance.dao.loadZoneModels();
    }

    @Nullable
    public static List<ZoneModel> getZoneModels() {
        return instance.dao.getZoneModels();
    }

    @Nullable
    public static Zone getDefaultZone() {
        return instance.dao.getDefaultZone();
    }

    public static LiveData<Zone> loadDefaultZone() {
        return instance.dao.loadDefaultZone();
    }

    public static LiveData<Integer> loadTabCount(long zoneId) {
        return instance.dao.loadTabCount(zoneId);
    }

    public static void updateZonesForFastest(long locationId, boolean vpnOn) {
        instance.dao.updateZonesForFastest(locationId, vpnOn);
    }

    public static void updateZone(Zone zone) {
        instance.dao.updateZone(zone);
    }

    public static void updateZoneName(long zoneId, String zoneName) {
        instance.dao.updateZoneName(zoneId, zoneName);
    }

    public static void updateZoneLocation(long zoneId, long locationId) {
        instance.dao.updateZoneLocation(zoneId, locationId);
    }

    public static void setVPN(long zoneId, boolean arg) {
        instance.dao.setVPN(zoneId, arg);
    }

    public static void setADB(long zoneId, boolean arg) {
        instance.dao.setADB(zoneId, arg);
    }

    public static void setDNT(long zoneId, boolean arg) {
        instance.dao.setDNT(zoneId, arg);
    }

    public static void setDTE(long zoneId, boolean arg) {
        instance.dao.setDTE(zoneId, arg);
    }

    public static void setDNS(long zoneId, long dnsEntryId) {
        instance.dao.setDNS(zoneId, dnsEntryId);
    }

    public static void setSE(long zoneId, long searchEngineId) {
        instance.dao.setSE(zoneId, searchEngineId);
    }

    /**
     * Creates a zone synchronously
     *
     * @param locationId is the location for the zone
     *
     * @return the created zone, or null if it could not be created
     */
    @Nullable
    public static ZoneModel createZoneSync(long locationId, String zoneName, String zoneColor) {
        return instance.dao.createZoneSync(locationId, zoneName, zoneColor);
    }

    public static SingleFireLiveData<ZoneModel> createZone(
            long locationId, String zoneName, String zoneColor
    ) {

        // non-remote locations are replaced by the fastest one
        if (!Location.isRemote(locationId)) {
            // Location.isRemote decides; for a non-remote id the zone is created at whatever
            // location FastestManager currently reports, and the id passed in is discarded.
            locationId = FastestManager.getInstance().getLocationId();
        }

        return instance.dao.createZone(locationId, zoneName, zoneColor);
    }

    public static SingleFireLiveData<ZoneModel> createZone(ZoneModel proxy) {
        return instance.dao.createZone(proxy);
    }

    public static void deleteZone(long zoneId) {
        instance.dao.deleteZone(zoneId);
    }

    public static LiveData<TabLite> loadTabLite(long id) {
        return instance.dao.loadTabLite(id);
    }

    @Nullable
    public static TabLite getTabLite(long id) {
        return instance.dao.getTabLite(id);
    }

    public static LiveData<Tab> loadTab(long id) {
        return instance.dao.loadTab(id);
    }

    @Nullable
    public static Tab getTab(long id) {
        return instance.dao.getTab(id);
    }

    public static LiveData<List<Tab>> loadTabs(long zoneId) {
        return instance.dao.loadTabs(zoneId);
    }

    public static List<Tab> getTabs(long zoneId) {
        return instance.dao.getTabs(zoneId);
    }

    /**
     * Returns the raw factory, which is null before the swap; loadPagedTabs handles that case
     * instead.
     */
    public static DataSource.Factory<Integer, Tab> pagedTabs(long id) {
        return instance.dao.pagedTabs(id);
    }

    public static LiveData<TabModel> loadTabModel(long id) {
        return instance.dao.loadTabModel(id);
    }

    @Nullable
    public static TabModel getTabModel(long id) {
        return instance.dao.getTabModel(id);
    }

    @Nullable
    public static LiveData<TabModel> loadActiveTab(long zoneId) {
        return instance.dao.loadActiveTab(zoneId);
    }

    @Nullable
    public static TabModel getActiveTab(long zoneId) {
        return instance.dao.getActiveTab(zoneId);
    }

    public static LiveData<Integer> loadTabPosition(Tab tab) {
        return instance.dao.loadTabPosition(tab);
    }

    /**
     * Creates a tab synchronously
     *
     * @param zoneId for the tab to be created into
     * @param url to be entered in the new tab
     */
    @Nullable
    public static TabModel createTabSync(long zoneId, String url) {
        return instance.dao.createTabSync(zoneId, url);
    }

    public static SingleFireLiveData<TabModel> createTab(long zid, String url) {
        return instance.dao.createTab(zid, url);
    }

    public static void updateTabAccess(long tabId) {
        instance.dao.updateTabAccess(tabId);
    }

    public static void updateTabDesktopUserAgent(long tabId, boolean enabled) {
        instance.dao.updateTabDesktopUserAgent(tabId, enabled);
    }

    public static void updateTabshot(long tabId, String imgFileName) {
        instance.dao.updateTabshot(tabId, imgFileName);
    }

    /**
     * Before the swap the count comes from the stub and equals tabIds.length.
     */
    public static int nukeTabs(long[] tabIds, String nukeReason) {
        return instance.dao.nukeTabs(tabIds, nukeReason);
    }

    public static int closeTabs(long zoneId) {
        return instance.dao.closeTabs(zoneId);
    }

    public static void closeTab(long tabId) {
        instance.dao.closeTab(tabId);
    }

    public static void markTabForClose(long tabId, boolean close) {
        instance.dao.markTabForClose(tabId, close);
    }

    public static void deleteTabsOnExit(boolean nukeOnExit) {
        instance.dao.deleteTabsOnExit(nukeOnExit);
    }

    @Nullable
    public static List<Long> getDeleteTabsOnExitZoneIds() {
        return instance.dao.getDeleteTabsOnExitZoneIds();
    }

    public static void updateTabUrl(long tabId, String url) {
        instance.dao.updateTabUrl(tabId, url);
    }

    public static void updateTabTitle(long tabId, String title) {
        instance.dao.updateTabTitle(tabId, title);
    }

    public static boolean saveFavicon(long zoneId, String title, String url, int score) {
        return instance.dao.saveFavicon(zoneId, title, url, score);
    }

    public static void invalidateFavicon(String url) {
        instance.dao.invalidateFavicon(url);
    }

    public static void refreshFavicon(long id, String favIconUrl, String favIconPath) {
        instance.dao.refreshFavicon(id, favIconUrl, favIconPath);
    }

    public static LiveData<Long> loadBookmarkId(long tabId) {
        return instance.dao.loadBookmarkId(tabId);
    }

    public static void addBookmark(TabModel tab) {
        instance.dao.addBookmark(tab);
    }

    public static void removeBookmark(String url) {
        instance.dao.removeBookmark(url);
    }

    public static LiveData<Dns> loadDnsForZone(long zoneId) {
        return instance.dao.loadDnsForZone(zoneId);
    }

    public static LiveData<SearchEngine> loadSearchEngineForZone(long zoneId) {
        return instance.dao.loadSearchEngineForZone(zoneId);
    }

    public static LiveData<SearchEngine> loadSearchEngine(long seId) {
        return instance.dao.loadSearchEngine(seId);
    }

    public static SearchEngine getSearchEngine(long seId) {
        return instance.dao.getSearchEngine(seId);
    }

    public static LiveData<List<SearchEngine>> loadSearchEngines() {
        return instance.dao.loadSearchEngines();
    }

    public static LiveData<List<ZoneHistory>> loadZoneHistory(long zoneId) {
        return instance.dao.loadZoneHistory(zoneId);
    }

    public static void clearZoneHistory(long zoneId) {
        instance.dao.clearZoneHistory(zoneId);
    }

    public static DataSource.Factory<Integer, ZoneHistory> searchZoneHistory(
            long zoneId, String filter
    ) {

        return instance.dao.searchZoneHistory(zoneId, filter);
    }

    /**
     * Watch for changes in the position of the zone's active tab; -1 when there is none
     */
    public static LiveData<Integer> loadActiveTabPosition(long zoneId) {
        // switchMap rebuilds the inner source each time the active-tab stream emits and stops
        // observing the previous tab's position, so only the current active tab is tracked.
        return Transformations.switchMap(
                new ChangesOnlyLiveData<>(loadActiveTab(zoneId), true),
                input -> {
                    // No active tab: a fresh LiveData already holding -1 is returned, so observers
                    // receive -1 at once.
                    if (input == null) {
                        MutableLiveData<Integer> data = new MutableLiveData<>();
                        data.setValue(-1);
                        return data;
                    } else {
                        // Otherwise the emitted position follows this tab until the active tab
                        // changes again.
                        return loadTabPosition(input);
                    }
                });
    }

    public static LiveData<Boolean> loadVpnOn(final long zoneId) {
        return new ChangesOnlyLiveData<>(
                Transformations.switchMap(loadZoneChanges(zoneId), input -> {
                    // A new LiveData per zone emission; when the model is null it stays without a
                    // value, so observers keep the VPN state they last saw instead of receiving
                    // false.
                    MutableLiveData<Boolean> data = new MutableLiveData<>();
                    if (input != null) {
                        data.setValue(input.isVpnOn());
                    }
                    return data;
                }));
    }

    public static LiveData<ZoneModel> loadZoneChanges(final long zoneId, boolean ignoreFirst) {
        // ignoreFirst is forwarded as the second argument of ChangesOnlyLiveData around the plain
        // zone model load.
        return new ChangesOnlyLiveData<>(loadZoneModel(zoneId), ignoreFirst);
    }

    public static LiveData<ZoneModel> loadZoneChanges(final long zoneId) {
        // loadVpnOn uses this overload, so its chain is built with ignoreFirst set to false.
        return loadZoneChanges(zoneId, false);
    }

    public static LiveData<Dns> loadDnsChangesForZone(final long zoneId) {
        // This wrapper and the two below pass false for the same flag that loadZoneChanges exposes
        // as ignoreFirst, each around its matching plain load.
        return new ChangesOnlyLiveData<>(loadDnsForZone(zoneId), false);
    }

    public static LiveData<SearchEngine> loadSearchEngineChangesForZone(final long zoneId) {
        return new ChangesOnlyLiveData<>(loadSearchEngineForZone(zoneId), false);
    }

    public static LiveData<Long> loadBookmarkIdChanges(long tabId) {
        return new ChangesOnlyLiveData<>(loadBookmarkId(tabId), false);
    }

    public static LiveData<PagedList<Tab>> loadPagedTabs(long zoneId) {
        // pagedTabs returns null from the stub, so a null factory here means the DAO has not been
        // swapped yet.
        DataSource.Factory<Integer, Tab> tabs = pagedTabs(zoneId);
        // Before the DAO is ready there is no factory. The paged list is then built once the
        // queued call runs against the real DAO, and forwarded into the LiveData returned now.
        if (tabs == null) {
            // The cast assumes a null factory came from the stub; the deferred builder joins that
            // stub's cache so it is built with the real DAO's factory and the 150-item config when
            // queued calls are replayed.
            return new MediatingFutureCallback<IZoneDao, PagedList<Tab>>(
                    dao -> new LivePagedListBuilder<Integer, Tab>(dao.pagedTabs(zoneId), largePagingConfig).build()
            ).forCache(((ZoneDaoStub) instance.dao).cache);
        } else {
            // With a factory already available, the LiveData of PagedList is built directly with
            // the same 150-item config.
            return new LivePagedListBuilder<Integer, Tab>(tabs, largePagingConfig).build();
        }
    }
}
