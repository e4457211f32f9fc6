/*
 * Models one speed-dial entry: a sorted slot that points at a bookmark by id and may also carry
 * the joined Bookmark object. Instances are filled in one of two ways: from a query row through
 * createFromCursor, whose fixed column positions match SpeedDialDataSource's SELECT, or from a
 * Parcel whose read order mirrors continueParcelling. The setters that take a DBContext write the
 * whole entry back through SpeedDialDataSource.updateData straight away. The deprecated SD_* kind
 * is derived only from id, and compareTo orders entries first by that kind, then by sort.
 */
package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Presentation of Tenta speed dial
 */
public class SpeedDial extends ATentaData<SpeedDial> {
    /**
     * Key for speed dial argument
     */
    public static final String  KEY_SPEEDDIAL = "tenta.speeddial";

    /**
     * Speed dial types
     */
    @Deprecated public static final int SD_HEADER = 0;
    @Deprecated public static final int SD_ITEM = 1;
    @Deprecated public static final int SD_PLACEHOLDER = 2;
    @Deprecated public static final int SD_FOOTER = 3;

    /**
     * These are the two largest positive int values, reserved as header and footer ids. getSDType
     * checks them before its id > 0 test, so they are not classed as items.
     */
    public static final int ID_HEADER = 0x7FFFFFFF;
    public static final int ID_FOOTER = 0x7FFFFFFE;

    protected int               bookmarkId;
    protected int               sort;
    private long                creationTime;
    private Bookmark            bookmark = null;

    public SpeedDial () {
        super();
        type = Type.SPEED_DIAL;
    }

    public SpeedDial (int sort) {
        this ();
        this.sort = sort;
    }

    public static final Parcelable.Creator<SpeedDial> CREATOR = new Parcelable.Creator<SpeedDial>() {
        public SpeedDial createFromParcel(Parcel in) {
            return new SpeedDial(in);
        }

        public SpeedDial[] newArray(int size) {
            return new SpeedDial[size];
        }
    };

    /**
     * Reads the fields in exactly the order continueParcelling writes them, after the base class
     * has read its own part, so changing either order breaks every parcelled entry. The flag byte
     * tells whether a Bookmark follows.
     */
    public SpeedDial(Parcel in) {
        super(in);
        bookmarkId = in.readInt();
        sort = in.readInt();
        creationTime = in.readLong();
        if (in.readByte() == 1) {
            bookmark = (Bookmark) in.readParcelable(getClass().getClassLoader());
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Deprecated public boolean isItem () {
        return getSDType () == SD_ITEM;
    }

    @SuppressWarnings("WeakerAccess")
    @Deprecated public boolean isPlaceHolder () {
        return getSDType () == SD_PLACEHOLDER;
    }

    @Deprecated public boolean isHeader () {
        return getSDType () == SD_HEADER;
    }

    @Deprecated public boolean isFooter () {
        return getSDType () == SD_FOOTER;
    }

    /**
     * The kind depends on id alone: ID_HEADER gives SD_HEADER, 42 gives SD_ITEM, and 0 or any
     * negative id gives SD_PLACEHOLDER.
     */
    @Deprecated public int getSDType () {
        if (id == ID_HEADER) {
            return SD_HEADER;
        }
        if (id == ID_FOOTER) {
            return SD_FOOTER;
        }
        if (id > 0) {
            return SD_ITEM;
        }
        return  SD_PLACEHOLDER;
    }

    @Override
    protected void continueParcelling (Parcel dest, int flags) {
        dest.writeInt(bookmarkId);
        dest.writeInt(sort);
        dest.writeLong(creationTime);
        // A one-byte presence flag comes before the optional bookmark, so the reader knows whether
        // to read a Parcelable.
        dest.writeByte((byte) (bookmark == null ? 0 : 1));
        if (bookmark != null) {
            dest.writeParcelable(bookmark, 0);
        }
    }

    @Override
    public boolean equals (Object obj) {
        // Two entries are equal when type and id match, whatever their sort or bookmark. A null or
        // non-ATentaData argument throws inside the try and yields false.
        try {
            return ((ATentaData) obj).type.equals(type) && ((ATentaData) obj).id == id;
        } catch (Exception e) {
            return false;
        }
    }

    public void setId (int id) {
        this.id = id;
    }

    public int getBookmarkId () {
        return bookmarkId;
    }

    public void setBookmarkId (@NonNull DBContext context, int bookmarkId) {
        this.bookmarkId = bookmarkId;
        // Placeholders are not written to the database. Every other entry, including the header
        // and footer ids, is saved immediately.
        if (!isPlaceHolder())
            SpeedDialDataSource.updateData (context, this);
    }

    public int getSort () {
        return sort;
    }

    public void setState (State state) {
        this.state = state;
    }

    public void setSort(@Nullable DBContext context, int newSort) {
        sort = newSort;
        // Unlike setBookmarkId, this persists only items, meaning a positive id other than the
        // header and footer ids. A null context just changes the field.
        if (context != null && isItem()) {
            SpeedDialDataSource.updateData(context, this);
        }
    }

    public long getCreationTime() {
        return creationTime;
    }

    @Override
    public String toString () {
        return "SpeedDial " + sort + ": " + (bookmark == null ? " no bookmark" : bookmark.getTitle());
    }

    public static SpeedDial createFromCursor (@NonNull SpeedDial speedDial, Cursor cursor) {
        // Columns 0 to 4 are this entry's own row, and column 5 onward is handed to
        // Bookmark.createFromCursor. A failure there is swallowed, so bookmark keeps its previous
        // value, which is null for a new instance. The same instance passed in is returned.
        speedDial.id = cursor.getInt(0);
        speedDial.bookmarkId = cursor.getInt(1);
        speedDial.sort = cursor.getInt(2);
        speedDial.state = State.get(cursor.getInt(3));
        speedDial.creationTime = cursor.getLong(4);
        try {
            speedDial.bookmark = Bookmark.createFromCursor(new Bookmark(), cursor, 5);
        } catch (Exception e) {
        }
        return speedDial;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public int compareTo (SpeedDial another) {
        // Orders by kind first (header 0, item 1, placeholder 2, footer 3), then by ascending
        // sort. For example, an item with sort 5 precedes any placeholder, and items with sort 2
        // and 7 compare as -5.
        return getSDType () != another.getSDType () ? getSDType () - another.getSDType () : sort - another.sort;
    }

    public Bookmark getBookmark () {
        return bookmark;
    }

    public void setBookmark(@Nullable DBContext context, Bookmark bookmark) {
        this.bookmark = bookmark;
        // Keeps bookmarkId consistent with the object, with null clearing it to 0. The entry is
        // persisted whenever context is non-null, whatever its kind.
        bookmarkId = bookmark == null ? 0 : bookmark.getId();
        if (context != null) {
            SpeedDialDataSource.updateData(context, this);
        }
    }

}
