/*
 * Model form of a bookmark, carrying the category name and a favicon string alongside the ids, url
 * and title. The KEY_ constants are string keys, and each one past the first extends KEY_BOOKMARK.
 * Equality compares all seven fields, so two copies with the same id differ once any field
 * differs. hashCode hashes the same fields to stay consistent with it.
 */
package com.torbelix.android.repo.main.models;

import com.torbelix.android.repo.data.IModel;

import java.util.Objects;

/**
 * Model class for a Bookmark
 */

public class Bookmark implements IModel {

    /**
     * id and url are protected, so subclasses can reach them directly; the other fields go through
     * accessors.
     */
    protected long id;
    private long categoryId;
    protected String url;
    private String title;
    private long faviconId;
    private String categoryName;
    private String favicon;

    public static final String KEY_BOOKMARK = "tenta.bookmark";
    /**
     * Each sub-key appends a suffix to KEY_BOOKMARK, for example "tenta.bookmark.position".
     */
    public static final String KEY_BOOKMARK_OLDCATEGORY = KEY_BOOKMARK + ".oldcategory";
    public static final String KEY_BOOKMARK_POSITION = KEY_BOOKMARK + ".position";
    public static final String KEY_BOOKMARK_TOREMOVE = KEY_BOOKMARK + ".remove";

    public Bookmark(long id, long categoryId, String url, String title, long faviconId,
        String categoryName, String favicon) {
        this.id = id;
        this.categoryId = categoryId;
        this.url = url;
        this.title = title;
        this.faviconId = faviconId;
        this.categoryName = categoryName;
        this.favicon = favicon;
    }

    @Override
    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFaviconId() {
        return faviconId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFavicon() {
        return favicon;
    }

    @Override
    public String toString() {
        return "Bookmark(" + id + ") " + title + " " + url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bookmark)) return false;
        Bookmark bookmark = (Bookmark) o;
        // url, title and categoryName are compared by calling equals on this object's values.
        // favicon goes through Objects.equals, so it matches when both sides are null.
        return id == bookmark.id &&
            categoryId == bookmark.categoryId &&
            faviconId == bookmark.faviconId &&
            url.equals(bookmark.url) &&
            title.equals(bookmark.title) &&
            categoryName.equals(bookmark.categoryName) &&
            Objects.equals(favicon, bookmark.favicon);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal bookmarks share a hash code.
        return Objects.hash(id, categoryId, url, title, faviconId, categoryName, favicon);
    }
}
