/*
 * Row for the NotificationSite table, tying a host, with its name, icon and token, to a zone
 * through zoneId. Fields are set once in the constructor, and no setters are declared here.
 */
package com.torbelix.android.repo.main.entities;

import java.util.Date;

/**
 * Entity class for the NotificationSite table.
 */
public class NotificationSiteEntity extends ATentaData {

    private long zoneId;
    private String name;
    private String icon;
    private String host;
    private String token;

    public NotificationSiteEntity(long id, byte state, Date creationTime, long zoneId,
        String name, String icon, String host, String token) {

        super(id, state, creationTime);
        this.zoneId = zoneId;
        this.name = name;
        this.icon = icon;
        this.host = host;
        this.token = token;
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
        return "[NotificationSite " + getId() + ": " + host + " (" + name + " / " + icon + ")]";
    }

    @Override
    public boolean equals(Object obj) {
        // Matches when the ids are equal or, failing that, when the hosts are equal. A site with a
        // different id therefore still equals a stored one that has the same host.
        return obj instanceof NotificationSiteEntity &&
            (((NotificationSiteEntity) obj).getId() == getId() ||
                ((NotificationSiteEntity) obj).host.equals(host));
    }
}
