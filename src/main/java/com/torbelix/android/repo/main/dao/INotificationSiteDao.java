/*
 * Declares notification-site operations on IMainDao: moving sites between zones, removing a zone's
 * sites, inserting a site and observing a zone's sites as LiveData.
 */
package com.torbelix.android.repo.main.dao;

import androidx.lifecycle.LiveData;

import com.torbelix.android.repo.main.models.NotificationSite;

import java.util.Date;
import java.util.List;

public interface INotificationSiteDao extends IMainDao {

    void transferSites(long from, long to);

    void removeSitesFromZone(long zoneId);

    LiveData<List<NotificationSite>> loadSitesForZone(long zoneId, Date before, int limit);

    void insertNotificationSite(NotificationSite notificationSite);
}
