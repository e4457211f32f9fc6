/*
 * Row for the NeverSave table, pairing a title with a domain. Equality and hashing rest on the
 * domain alone, so entries with different ids or titles for the same domain count as one, for
 * example in a HashSet.
 */
package com.torbelix.android.repo.main.entities;

import java.util.Date;

/**
 * Entity class for the NeverSave table.
 */
public class NeverSaveEntity extends ATentaData {

    private String title;
    private String domain;

    public NeverSaveEntity(long id, String title, String domain) {
        // The short form fills in state 1 and the current time as the creation time.
        this(id, (byte) 1, new Date(), title, domain);
    }

    public NeverSaveEntity(long id, byte state, Date creationTime, String title, String domain) {
        super(id, state, creationTime);
        this.title = title;
        this.domain = domain;
    }

    public String getTitle() {
        return title;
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
        if (!(obj instanceof NeverSaveEntity)) {
            return false;
        }
        // Id and title play no part in the comparison.
        return ((NeverSaveEntity) obj).getDomain().equals(getDomain());
    }

    @Override
    public int hashCode() {
        return domain == null ? 0 : domain.hashCode();
    }
}
