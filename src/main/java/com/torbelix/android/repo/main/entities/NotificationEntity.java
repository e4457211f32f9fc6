/*
 * Row for the Notification table: a site id linking it to a notification site, a title and
 * content, a target URL and three image strings for big icon, small icon and big image. No setters
 * are declared here, and equality rests only on the row id.
 */
package com.torbelix.android.repo.main.entities;

import java.util.Date;

/**
 * Entity class for the Notification table.
 */
public class NotificationEntity extends ATentaData {

    private long siteId;
    private String title;
    private String content;
    private String targetUrl;
    private String bigIcon;
    private String smallIcon;
    private String bigImage;

    /**
     * Every value comes straight from the caller, with no checks or defaults.
     */
    public NotificationEntity(long id, byte state, Date creationTime, long siteId, String title,
        String content, String targetUrl, String bigIcon, String smallIcon, String bigImage) {

        super(id, state, creationTime);
        this.siteId = siteId;
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.bigIcon = bigIcon;
        this.smallIcon = smallIcon;
        this.bigImage = bigImage;
    }

    public long getSiteId() {
        return siteId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getBigImage() {
        return bigImage;
    }


    @Override
    public String toString() {
        return "[" + getClass().getSimpleName() + " " + getId() + "]";
    }

    @Override
    public boolean equals(Object obj) {
        // Two notifications with the same id are equal even if their text or images differ.
        return obj instanceof NotificationEntity && ((NotificationEntity) obj).getId() == getId();
    }
}
