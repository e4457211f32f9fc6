/*
 * Row for the ZoneHistory table, recording a visited URL with its title and favicon in one zone.
 * It also keeps a last access time next to the base creation time. Values are fixed at
 * construction, with no setters here.
 */
package com.torbelix.android.repo.main.entities;

import com.torbelix.android.utils.TentaUtils;

import java.util.Date;

/**
 * Entity class for the ZoneHistory table.
 */
public class ZoneHistoryEntity extends ATentaData {

    private long zoneId;
    private String url;
    private long faviconId;
    private String title;
    private Date lastAccessTime;

    public ZoneHistoryEntity(long id, byte state, Date creationTime, long zoneId, String url,
        long faviconId, String title, Date lastAccessTime) {
        super(id, state, creationTime);
        this.zoneId = zoneId;
        this.url = url;
        this.faviconId = faviconId;
        this.title = title;
        this.lastAccessTime = lastAccessTime;
    }

    public long getZoneId() {
        return zoneId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getFaviconId() {
        return faviconId;
    }

    public Date getLastAccessTime() {
        return lastAccessTime;
    }

    @Override
    public String toString() {
        // Prints the last access time first and the creation time after the "|", so a revisited
        // page shows a later first date than second.
        return "[ZoneHistory " + getId() + "/" + zoneId + ": " + TentaUtils.DF_LOG.format(lastAccessTime) +
            "|" + TentaUtils.DF_LOG.format(getCreationTime()) + "  " +
            url + " (" + title + "), favicon: " + faviconId + "]";
    }
}
