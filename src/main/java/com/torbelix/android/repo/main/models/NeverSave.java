/*
 * Model for a never-save entry, a domain with a title, compared and hashed by domain alone.
 * createHeader builds a placeholder with id -1 and empty title and domain.
 */
package com.torbelix.android.repo.main.models;

import com.torbelix.android.repo.data.IModel;

/**
 * Model class for a NeverSave entry.
 */
public class NeverSave implements IModel {

    public static final int NS_HEADER = 0;
    public static final int NS_ITEM = 1;

    protected long id;
    private String title;
    private String domain;

    public NeverSave(long id, String title, String domain) {
        this.id = id;
        this.title = title;
        this.domain = domain;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "NeverSave " + domain + " :: " + title;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NeverSave)) {
            return false;
        }
        // Id and title play no part, so any two headers made by createHeader are equal because
        // both have an empty domain.
        return ((NeverSave) obj).getDomain().equals(getDomain());
    }

    @Override
    public int hashCode() {
        return domain == null ? 0 : domain.hashCode();
    }

    public static NeverSave createHeader() {
        return new NeverSave(-1, "", "");
    }
}
