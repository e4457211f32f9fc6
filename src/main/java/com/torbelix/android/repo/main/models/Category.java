/*
 * Model for a bookmark category, ordered by id but compared for equality by name. DEFAULT is a
 * shared instance named "Default" with id 1.
 */
package com.torbelix.android.repo.main.models;

import com.torbelix.android.repo.data.IModel;

import org.apache.commons.lang3.StringUtils;

public class Category implements IModel, Comparable<Category> {

    public static final String KEY_CATEGORY = "tenta.bookmarkcategory";

    private String name = "";

    protected long id;

    public Category() {
    }

    public Category(long id, String name) {
        this.id = id;
        // StringUtils.trim strips surrounding whitespace and returns null for null input. setName
        // stores its value untrimmed.
        this.name = StringUtils.trim(name);
    }

    public Category(String name) {
        this(0, name);
    }

    @Override
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(Category other) {
        // Maps the difference to -1, 0 or 1 instead of casting the long to int, which could drop
        // the sign; for example, a diff of 2^32 would cast to 0. Ids 3 and 7 give diff -4 and a
        // result of -1.
        long diff = id - other.id;
        return diff == 0 ? 0 : (diff < 0 ? -1 : 1);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares by name only, while compareTo orders by id, so categories with ids 2 and 5 and
        // the same name are equal yet sort apart.
        return obj instanceof Category && ((Category) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "Category(" + id + "): " + name;
    }

    public static final Category DEFAULT;
    static {
        DEFAULT = new Category("Default");
        DEFAULT.id = 1;
    }
}
