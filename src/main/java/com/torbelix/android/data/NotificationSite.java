package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.exceptions.UninitializedException;

/**
 * Notification site data entity.
 * </p>
 * Each {@link NotificationSite} is associated to a zone and defined
 * by a host.
 */

public class NotificationSite
        extends ATentaData<NotificationSite>
{
    public static final Parcelable.Creator<NotificationSite> CREATOR = new Parcelable.Creator<NotificationSite>()
    {
        @Override
        public NotificationSite createFromParcel(Parcel source)
        {
            return new NotificationSite(source);
        }

        @Override
        public NotificationSite[] newArray(int size)
        {
            return new NotificationSite[size];
        }
    };

    /** id of the zone this site belongs to */
    private int zoneId;

    /** the name of the host */
    private String name;

    /**
     * holds the url of the icon representing the site
     */
    private String icon;

    /** the host of the registered notif. site */
    private String host;

    /** token of the site */
    private String token;

    /** creation time */
    private long creationTime;


    public NotificationSite()
    {
        super();
        this.type = ITentaData.Type.NOTIFICATION_SITE;
    }

    public NotificationSite(int id, int zoneId,
                            String name, String icon, String host,
                            String token, long creationTime)
            throws UninitializedException {
        super();
        this.type = ITentaData.Type.NOTIFICATION_SITE;

        this.id = id;
        this.zoneId = zoneId;
        this.name = name;
        this.icon = icon;
        this.host = host;
        this.token = token;
        this.creationTime = creationTime;

        if ( this.id < 0 ) {
            throw new UninitializedException();
        }
    }


    public NotificationSite(Parcel in)
    {
        super(in);
        zoneId = in.readInt();
        // Name and icon are each preceded by a presence byte, so a null written by
        // continueParcelling comes back as null. These reads must mirror that order.
        if ( in.readByte() == 1 ) {
            name = in.readString();
        }
        if ( in.readByte() == 1 ) {
            icon = in.readString();
        }
        host = in.readString();
        token = in.readString();
        creationTime = in.readLong();
    }


    public int getZoneId()
    {
        return zoneId;
    }

    /**
     * Persists whenever ctx is given, even if the value is unchanged. setSite and setToken, by
     * contrast, skip unchanged values.
     */
    public void setZoneId(@Nullable DBContext ctx, int zoneId)
    {
        this.zoneId = zoneId;
        if ( ctx != null ) {
            ATentaDataSource.updateData(ctx, this);
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(@Nullable DBContext ctx, String name)
    {
        this.name = name;
        if ( ctx != null ) {
            ATentaDataSource.updateData(ctx, this);
        }
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(@Nullable DBContext ctx, String icon)
    {
        this.icon = icon;
        if ( ctx != null ) {
            ATentaDataSource.updateData(ctx, this);
        }
    }

    public String getHost()
    {
        return host;
    }

    public void setSite(@Nullable DBContext ctx, String host)
    {
        // The same host returns early. A null current host always takes the new value.
        if ( this.host != null && this.host.equals(host) ) {
            return;
        }

        this.host = host;

        if ( ctx != null ) {
            ATentaDataSource.updateData(ctx, this);
        }
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(@Nullable DBContext ctx, String token)
    {
        if ( this.token != null && this.token.equals(token) ) {
            return;
        }

        this.token = token;

        if ( ctx != null ) {
            ATentaDataSource.updateData(ctx, this);
        }
    }

    public long getCreationTime()
    {
        return creationTime;
    }

    @Override
    public int compareTo(@NonNull NotificationSite o)
    {
        // Sorts oldest first.
        long delta = creationTime - o.creationTime;
        return delta < 0? -1 : (delta > 0? 1 : 0);
    }

    @Override
    public String toString()
    {
        return "[NotificationSite "+id + ": " +host+" (" +name+" / "+icon+")]";
    }

    @Override
    public boolean equals(Object obj)
    {
        if ( obj != null && obj instanceof NotificationSite ) {
            NotificationSite notif = (NotificationSite) obj;
            // Equal when either the ids or the hosts match, so an unsaved copy with a stored
            // site's host equals that site.
            return notif.id == this.id || notif.host.equals(host);
        }

        return false;
    }

    /**
     * Util function that fills a {@link NotificationSite} entity
     * with data retrieved from a cursor.</br>The order of data
     * retrieved from {@link Cursor} is determined by
     * the data source's data columns.
     *
     * @param data   - The {@link NotificationSite} field to be filled with
     *               data from the {@link Cursor}.
     * @param cursor - {@link Cursor} object with data retrieved from DB.
     * @param prevFields - the no. of fields that are set in the calling context
     * prior to calling this function, that might influence the position
     * of this objects' data fields. Zero default.
     * @return - the same {@code data} instance, now filled.
     */
    public static NotificationSite createFromCursor(NotificationSite data,
                                                    @NonNull Cursor cursor,
                                                    int...prevFields)
    {
        // Same offset rule as Notification. For example, offset 2 reads the id from column 2 and
        // creationTime from column 9.
        int offset = prevFields != null&& prevFields.length >= 1?
                prevFields[0]: 0;

        // Column order: _id, zone id, name, icon, host, token, active, cr_time.
        data.id = cursor.getInt(0 + offset);
        data.zoneId = cursor.getInt(1 + offset);
        data.name = cursor.getString(2 + offset);
        data.icon = cursor.getString(3 + offset);
        data.host = cursor.getString(4 + offset);
        data.token = cursor.getString(5 + offset);
        data.state = ITentaData.State.get(cursor.getInt(6 + offset));
        data.creationTime = cursor.getLong(7 + offset);

        return data;
    }

    @Override
    protected void continueParcelling(Parcel dest, int flags)
    {
        dest.writeInt(zoneId);
        // Presence byte 1 means a string follows; 0 means null and nothing follows.
        dest.writeByte((byte) (name == null ? 0 : 1));
        if ( name != null ) {
            dest.writeString(name);
        }
        dest.writeByte((byte) (icon != null ? 1 : 0));
        if ( icon != null ) {
            dest.writeString(icon);
        }
        // Host and token are written without presence bytes and read back directly.
        dest.writeString(host);
        dest.writeString(token);
        dest.writeLong(creationTime);
    }

}
