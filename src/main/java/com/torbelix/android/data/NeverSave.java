package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.exceptions.UninitializedException;

/**
 * Entity class representing the never_save table and its corresponding
 * data.
 * </p>
 * This table lists the domains that should never be saved.
 */
public class NeverSave
        extends ATentaData<NeverSave>
{

    /**
     * Constant indicating that the data entity represents an NS header:
     * this is used to display the header for the listed Never-Save rows.
     */
    public static final int NS_HEADER = 0;
    /**
     * Constant indicating that the data entity represents an NS item:
     * this is used to display a corresponding item(row) in the
     * Never-Save list.
     */
    public static final int NS_ITEM = 1;

    /**
     * The platform uses this creator to rebuild instances written by continueParcelling.
     */
    public static final Parcelable.Creator<NeverSave> CREATOR = new Parcelable.Creator<NeverSave>()
    {
        @Override
        public NeverSave createFromParcel(Parcel source)
        {
            return new NeverSave(source);
        }

        @Override
        public NeverSave[] newArray(int size)
        {
            return new NeverSave[size];
        }
    };

    /**
     * {@link NeverSaveDataSource#COL_DOMAIN} := Holds the domain for this entity</br>
     * The domain is extracted from the URL.
     */
    private String domain;
    /**
     * {@link NeverSaveDataSource#COL_TITLE} := This holds the title of the page from where the domain
     * was extracted.
     */
    private String title;
    /** Creation time */
    private long creationTime;

    public NeverSave()
    {
        super();
        this.type = ITentaData.Type.NEVER_SAVE;
    }

    /**
     * Builds a stored row. Negative ids are rejected, so a header (id -1, see createHeader) can
     * only come from the no-argument constructor.
     */
    public NeverSave(int id, String domain, String title, long creationTime)
            throws UninitializedException {
        super();
        this.type = ITentaData.Type.NEVER_SAVE;
        this.id = id;
        this.domain = domain;
        this.title = title;
        this.creationTime = creationTime;

        if ( this.id < 0 ) {
            throw new UninitializedException();
        }
    }


    /**
     * Reads fields in the same order continueParcelling writes them, after the base class has read
     * its own part.
     */
    public NeverSave(Parcel in)
    {
        super(in);
        domain = in.readString();
        title = in.readString();
        creationTime = in.readLong();
    }


    /**
     * @return - a header {@link NeverSave} instance, used for displaying the Never-Save
     * header when creating the list view.
     */
    public static NeverSave createHeader()
    {
        NeverSave header = new NeverSave();
        // The -1 id marks this instance as the list header rather than a stored row.
        header.id = -1;
        return header;
    }

    public String getDomain()
    {
        return domain;
    }

    /**
     * An unchanged domain returns without touching the database. With a null ctx the new value
     * stays in memory only.
     */
    public void setDomain(@Nullable final DBContext ctx, String domain)
    {
        if ( this.domain != null && this.domain.equals(domain) ) {
            return;
        }

        this.domain = domain;

        if ( ctx != null ) {
            NeverSaveDataSource.updateData(ctx, this);
        }
    }

    public long getCreationTime()
    {
        return creationTime;
    }

    @Override
    public int compareTo(@NonNull NeverSave o)
    {
        // Sorts oldest first. Equal creation times return 0 even when the domains differ.
        long delta = creationTime - o.creationTime;
        return delta < 0? -1 : (delta > 0? 1 : 0);
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( obj != null && obj instanceof NeverSave ) {
            // Equality is by domain alone, so rows with different ids but the same domain are
            // equal.
            String otherDomain = ((NeverSave)obj).getDomain();
            return otherDomain == null ? this.getDomain() == null : otherDomain.equals(this.getDomain());
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return domain == null ? 0 : domain.hashCode();
    }

    /**
     * Util function that fills a {@link NeverSave} entity
     * with data retrieved from a cursor.</br>The order of data
     * retrieved from {@link Cursor} is determined by
     * {@link NeverSaveDataSource#getDataColumns()}
     *
     * @param data   - The {@link NeverSave} field to be filled with
     *               data from the {@link Cursor}.
     * @param cursor - {@link Cursor} object with data retrieved from DB.
     * @return - the same instance as param {@code data}, now filled.
     */
    public static NeverSave createFromCursor(NeverSave data,
                                             @NonNull Cursor cursor)
    {
        // Column indexes follow the COLUMNS order: _id, domain, title, active, cr_time.
        data.id = cursor.getInt(0);
        data.domain = cursor.getString(1);
        data.title = cursor.getString(2);
        data.state = ITentaData.State.get(cursor.getInt(3));
        data.creationTime = cursor.getLong(4);

        return data;
    }

    @Override
    protected void continueParcelling(Parcel dest, int flags)
    {
        // The write order must match the read order in the Parcel constructor.
        dest.writeString(domain);
        dest.writeString(title);
        dest.writeLong(creationTime);
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
