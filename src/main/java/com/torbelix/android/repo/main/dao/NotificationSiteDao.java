/*
 * Turns notification-site writes into tasks on AppExecutor.syncThread() and leaves the actual
 * queries to abstract Internal methods that a subclass implements. Callers return at once and get
 * no completion signal. Reads stay abstract and come back as LiveData.
 */
package com.torbelix.android.repo.main.dao;

import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.main.entities.NotificationSiteEntity;
import com.torbelix.android.repo.main.models.NotificationSite;
import com.torbelix.android.utils.AppExecutor;

import java.util.Date;
import java.util.List;

public abstract class NotificationSiteDao implements INotificationSiteDao {

    protected abstract void insertNotificationSiteInternal(NotificationSiteEntity notificationSiteEntity);

    protected abstract void transferSitesInternal(long from, long to);

    protected abstract void removeSitesFromZoneInternal(long zoneId);

    @Override
    public abstract LiveData<List<NotificationSite>> loadSitesForZone(long zoneId, Date before, int limit);

    @Override
    public void insertNotificationSite(NotificationSite notificationSite) {
        // The entity keeps the site's id but always gets state 1 and the current time as its
        // creation time, whatever the model held.
        AppExecutor.syncThread().execute(() ->
            insertNotificationSiteInternal(
                new NotificationSiteEntity(
                    notificationSite.getId(),
                    (byte) 1,
                    new Date(),
                    notificationSite.getZoneId(),
                    notificationSite.getName(),
                    notificationSite.getIcon(),
                    notificationSite.getHost(),
                    notificationSite.getToken()
                )
            )
        );
    }

    @Override
    public void transferSites(long from, long to) {
        AppExecutor.syncThread().execute(() -> transferSitesInternal(from, to));
    }

    @Override
    public void removeSitesFromZone(long zoneId) {
        AppExecutor.syncThread().execute(() -> removeSitesFromZoneInternal(zoneId));
    }
}
