/*
 * Row for the Category table, a name on top of the base id, state and creation time. Equality and
 * hashing use the name alone, and DEFAULT is a shared category with id 1 and state 1.
 */
package com.torbelix.android.repo.main.entities;

import java.util.Date;

/**
 * Entity class for the Category table.
 */
public class CategoryEntity extends ATentaData {

    private String name;

    public CategoryEntity(String name) {
        // A null name becomes "", and the new row gets id 0, state 1 and the current time.
        this(0, (byte) 1, new Date(), name == null ? "" : name);
    }

    public CategoryEntity(long id, byte state, Date creationTime, String name) {
        super(id, state, creationTime);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares by name only, so rows with different ids but the same name are equal, matching
        // hashCode.
        return obj instanceof CategoryEntity && ((CategoryEntity) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "Category(" + getId() + "): " + name;
    }

    public static final CategoryEntity DEFAULT;
    static {
        DEFAULT = new CategoryEntity("Default");
        DEFAULT.setId(1);
        DEFAULT.setState((byte) 1);
        DEFAULT.setCreationTime(new Date());
    }
}
