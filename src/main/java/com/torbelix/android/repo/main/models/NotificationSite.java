/*
 * Model form of a notification site: a host with its name, icon and token, linked to a zone by
 * zoneId. Fields are fixed at construction, and KEY_NOTIFICATIONS shares the "tenta." prefix of
 * the other model keys.
 */
package com.torbelix.android.repo.main.models;

import com.torbelix.android.repo.data.IModel;

/**
 * Model class for a NotificationSite.
 */
public class NotificationSite implements IModel {

    private long id;
    private long zoneId;
    private String name;
    private String icon;
    private String host;
    private String token;

    public static final String KEY_NOTIFICATIONS = "tenta.notifications";

    public NotificationSite(long id, long zoneId, String name, String icon, String host, String token) {
        this.id = id;
        this.zoneId = zoneId;
        this.name = name;
        this.icon = icon;
        this.host = host;
        this.token = token;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getZoneId() {
        return zoneId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getHost() {
        return host;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "[NotificationSite " + id + ": " + host + " (" + name + " / " + icon + ")]";
    }

    @Override
    public boolean equals(Object obj) {
        // Matches on id first and otherwise on host, so an entry with a new id still equals a
        // stored one for the same host.
        return obj instanceof NotificationSite &&
            (((NotificationSite) obj).id == id ||
                ((NotificationSite) obj).host.equals(host));
    }

}
