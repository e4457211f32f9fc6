/*
 * Holds one Bookmark table row as plain data: a category id, the address and title, a favicon id,
 * and optional token, redirect, client and note strings. The full constructor fills every column
 * and passes id, state and creation time up to the base class. The short constructor is for a new
 * bookmark and leaves the extra strings null. Only the category can be changed after construction.
 */
package com.torbelix.android.repo.main.entities;

import java.util.Date;

/**
 * Entity class for the Bookmark table.
 */
public class BookmarkEntity extends ATentaData {

    private long categoryId;
    private String url;
    private String title;
    private long faviconId;
    private String token;
    private String redirectUrl;
    private String instantClientId;
    private String note;

    public BookmarkEntity(long id, byte state, Date creationTime, long categoryId,
        String url, String title, long faviconId, String token, String redirectUrl,
        String instantClientId, String note) {

        super(id, state, creationTime);
        this.categoryId = categoryId;
        this.url = url;
        this.title = title;
        this.faviconId = faviconId;
        this.token = token;
        this.redirectUrl = redirectUrl;
        this.instantClientId = instantClientId;
        this.note = note;
    }

    /**
     * Id, state and creation time are left to the base class's no-argument constructor, and token,
     * redirectUrl, instantClientId and note stay null.
     */
    public BookmarkEntity(long categoryId, String url, String title, long faviconId) {
        this.categoryId = categoryId;
        this.url = url;
        this.title = title;
        this.faviconId = faviconId;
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

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getNote() {
        return note;
    }

    public String getToken() {
        return token;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getInstantClientId() {
        return instantClientId;
    }

    @Override
    public String toString() {
        // Logs only the id, url and favicon id, never the title, token or note.
        return "[Bookmark " + getId() + ": " + url + " (favicon: " + faviconId + ")]";
    }
}
