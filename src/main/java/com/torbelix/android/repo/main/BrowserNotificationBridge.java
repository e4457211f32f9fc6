/*
 * Static facade for per-zone notification site records. A stub DAO queues calls until AppVM
 * reports the repositories ready. Then MainRepository's notification site DAO takes over, and the
 * queued calls replay in the order they were made.
 */
package com.torbelix.android.repo.main;

import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.bridge.ABridge;
import com.torbelix.android.repo.main.dao.INotificationSiteDao;
import com.torbelix.android.repo.main.models.NotificationSite;

import java.util.Date;
import java.util.List;

public class BrowserNotificationBridge extends ABridge<INotificationSiteDao> {
    private final static BrowserNotificationBridge instance;

    static {
        instance = new BrowserNotificationBridge();
        AppVM.onReposReady(() -> instance.swapDao(MainRepository.notificationSiteDao()));
    }

    private BrowserNotificationBridge() {}

    @Override
    protected INotificationSiteDao createStub() { return new BrowserNotificationDaoStub(); }

    // ------------------------------------------------------------------------

    public static LiveData<List<NotificationSite>> loadSitesForZone(long zoneId, Date cutoffDate, int limit) {
        return instance.dao.loadSitesForZone(zoneId, cutoffDate, limit);
    }

    public static void insertNotificationSite(NotificationSite notif) {
        instance.dao.insertNotificationSite(notif);
    }

    /**
     * Before the swap this queues transferSites instead of running it, so the sites move only when
     * the queue is replayed.
     */
    public static void transferSitesSync(long fromZoneId, long toZoneId) {
        instance.dao.transferSites(fromZoneId, toZoneId);
    }

    public static void removeSitesFromZone(long zoneId) { instance.dao.removeSitesFromZone(zoneId); }

    // ------------------------------------------------------------------------

    private static class BrowserNotificationDaoStub extends DaoStub<INotificationSiteDao> implements INotificationSiteDao {

        @Override
        public LiveData<List<NotificationSite>> loadSitesForZone(long zoneId, Date cutoffDate, int limit) {
            // Returns an empty MediatorLiveData. It starts receiving the zone's sites, queried
            // with the same zone, cutoff date and limit, once the real DAO is attached.
            return new MediatingFutureCallback<INotificationSiteDao, List<NotificationSite>>(dao -> dao.loadSitesForZone(zoneId, cutoffDate, limit)).forCache(cache);
        }

        @Override
        public void insertNotificationSite(NotificationSite notif) {
            // Inserts made before the swap are held in the stub's cache and replayed in call
            // order.
            cache.add(new CachedFuture<>(dao -> dao.insertNotificationSite(notif)));
        }

        @Override
        public void transferSites(long fromZoneId, long toZoneId) {
            cache.add(new CachedFuture<>(dao -> dao.transferSites(fromZoneId, toZoneId)));
        }

        @Override
        public void removeSitesFromZone(long zoneId) {
            cache.add(new CachedFuture<>(dao -> dao.removeSitesFromZone(zoneId)));
        }
    }
}
