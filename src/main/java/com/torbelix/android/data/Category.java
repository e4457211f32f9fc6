/*
 * Models a named, parcelable category record that is read from a cursor and whose name changes can
 * be written straight back through the data source. A shared DEFAULT instance with id 1 mirrors
 * the seed row the category table is created with. Equality and hashing use only the trimmed name,
 * while ordering uses the numeric id.
 */
package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class Category extends ATentaData<Category> {
    public static final Category DEFAULT = new Category("Default");

    static {
        // The static block fills in fields that the name constructor leaves unset; id 1 is the
        // seeded row that mayRemoveData refuses to delete.
        DEFAULT.id = 1;
        DEFAULT.state = ITentaData.State.ACTIVE;
        DEFAULT.creationTime = System.currentTimeMillis();
    }

    private String name;
    private long creationTime;

    public Category() {
        super();
        this.type = Type.CATEGORY;
    }

    public Category(String name) {
        this();
        // Names are trimmed, so " Work " and "Work" are equal categories; null stays null.
        this.name = name == null ? null : name.trim();
    }

    public String getName() {
        return name;
    }

    /**
     * With a null context only the in-memory name changes; otherwise the row is updated at once.
     */
    public void setName(@Nullable DBContext dbCtx, final String name) {
        this.name = name == null ? null : name.trim();
        if (dbCtx != null) {
            // Storing to DS.
            ATentaDataSource.updateData(dbCtx, this);
        }
    }

    public long getCreationTime() {
        return creationTime;
    }

    @Override
    protected void continueParcelling(Parcel dest, int flags) {
        dest.writeLong(creationTime);
        // A flag byte comes before the optional name so that a null name survives the round trip.
        // The Parcel constructor must read the fields back in exactly this order.
        dest.writeByte((byte) (name == null ? 0 : 1));
        if (name != null) dest.writeString(name);
    }

    public Category(Parcel from) {
        super(from);
        this.creationTime = from.readLong();
        if (from.readByte() == 1)
            this.name = from.readString();
    }

    @Override
    public int compareTo(Category category) {
        return this.id - category.id;
    }

    public static final Parcelable.Creator<Category>
            CREATOR = new Parcelable.Creator<Category>() {

        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * Two categories with null names are never equal, even to themselves.
     */
    public boolean equals(Object b) {
        return b != null && b instanceof Category && ((Category) b).name != null
                && this.name != null && ((Category) b).name.equals(this.name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "Category(" + this.id + "): " + this.name;
    }


    /* DB READ/WRITE */
    public static Category createFromCursor(final Category data, final Cursor cursor, final int... argsOffset) {
        // The optional first vararg is the column where the category fields start, for example 4
        // after four joined columns; without it reading starts at 0.
        int offset = argsOffset == null || argsOffset.length < 1 ? 0 : argsOffset[0];
        int i = offset;
        // Column order: C._id, C.active, C.name, C.cr_time
        data.id = cursor.getInt(i++);
        data.state = State.get(cursor.getInt(i++));
        data.name = cursor.getString(i++);
        data.creationTime = cursor.getLong(i);
        return data;
    }
}
