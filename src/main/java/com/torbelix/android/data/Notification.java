package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.exceptions.UninitializedException;
import com.torbelix.android.util.TentaUtils;

import java.util.Comparator;
import java.util.Date;

/**
 * Main notification data entity.
 */

public class Notification
        extends ATentaData<Notification>
{
    // Extras
    public static final String KEY_NOTIFICATIONS = "tenta.notifications";

    /**
     * Delegates to compareTo, so sorting with this comparator gives the natural ordering.
     */
    public static final Comparator<Notification>
            NOTIFICATION_COMPARATOR = new Comparator<Notification>()
    {
        @Override
        public int compare(Notification lhs, Notification rhs)
        {
            return lhs.compareTo(rhs);
        }
    };

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>()
    {
        @Override
        public Notification createFromParcel(Parcel source)
        {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size)
        {
            return new Notification[size];
        }
    };

    /** {@link NotificationDataSource#COL_SITE_ID} := id for the originating site from
     * where the current notification was created. It is a foreign key
     * to the notification sites' id. */
    private int siteId;
    /** {@link #siteHost} := set by this instance to the {@link #siteId}'
     * {@link NotificationSite#host}. */
    private String siteHost;
    /** {@link #zoneId} := set by this instance to the {@link #siteId}'s
     * {@link NotificationSite#zoneId}. */
    private int zoneId;
    /** {@link #zoneName} := set by this instance to the name of the
     * {@link #siteId}'s zone. */
    private String zoneName;
    /** {@link NotificationDataSource#COL_TITLE} := the title for this notification */
    private String title;
    /** {@link NotificationDataSource#COL_CONTENT} := the content for this notification */
    private String content;
    /**
     * {@link NotificationDataSource#COL_TARGET_URL} := the target URL for this notification,
     * if set to be a redirected one.
     */
    private String targetUrl;
    /** {@link NotificationDataSource#COL_BIG_ICON} := url for the target notifications' big icon */
    private String bigIcon;
    /** {@link NotificationDataSource#COL_SMALL_ICON} := url for the target notifications' small icon */
    private String smallIcon;
    /** {@link NotificationDataSource#COL_BIG_IMAGE} := url for the target notifications' big image */
    private String bigImage;
    /** creation time */
    private long creationTime;

    public Notification()
    {
        super();
        this.type = ITentaData.Type.NOTIFICATION;
    }

    public Notification(int id, int siteId,
                        int zoneId, String siteHost, String zoneName,
                        String title, String content, String targetUrl,
                        String bigIcon, String smallIcon, String bigImage,
                        long creationTime) throws UninitializedException {
        super();
        this.type = ITentaData.Type.NOTIFICATION;

        this.id = id;
        this.siteId = siteId;
        this.zoneId = zoneId;
        this.siteHost = siteHost;
        this.zoneName = zoneName;
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        // An empty icon URL is stored as null, and a null one stays null. The small icon below
        // follows the same rule.
        this.bigIcon = bigIcon == null || !bigIcon.isEmpty()? bigIcon : null;
        this.smallIcon = smallIcon == null || !smallIcon.isEmpty()? smallIcon : null;
        this.bigImage = bigImage;
        this.creationTime = creationTime;

        // Negative ids are rejected as uninitialized.
        if ( this.id < 0 ) {
            throw new UninitializedException();
        }
    }


    /**
     * The read order mirrors continueParcelling: siteId, zoneId, then the strings, then
     * creationTime.
     */
    public Notification(Parcel in)
    {
        super(in);
        siteId = in.readInt();
        zoneId = in.readInt();
        siteHost = in.readString();
        zoneName = in.readString();
        title = in.readString();
        content = in.readString();
        targetUrl = in.readString();
        bigIcon = in.readString();
        smallIcon = in.readString();
        bigImage = in.readString();
        creationTime = in.readLong();
    }


    public int getSiteId()
    {
        return siteId;
    }

    public int getZoneId()
    {
        return zoneId;
    }

    public String siteHost()
    {
        return siteHost;
    }

    public String getZoneName()
    {
        return zoneName;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public String getBigIcon()
    {
        return bigIcon;
    }

    public String getSmallIcon()
    {
        return smallIcon;
    }

    public String getBigImage()
    {
        return bigImage;
    }

    public String getTargetUrl()
    {
        return targetUrl;
    }

    public long getCreationTime()
    {
        return creationTime;
    }

    public String getDate()
    {
        Date d = new Date(creationTime);
        // Notifications from today use the recent format; older ones use the old format.
        if (TentaUtils.isToday(creationTime)) {
            return TentaUtils.DF_NOTIFICATION_RECENT.format(d);
        }
        return TentaUtils.DF_NOTIFICATION_OLD.format(d);
    }

    public void markAsRead(@Nullable final DBContext ctx, boolean v)
    {
        // Read notifications are stored as INACTIVE, which is the state loadReadNotifications
        // queries. With a null ctx only the in-memory state changes.
        this.state = v? ITentaData.State.INACTIVE : ITentaData.State.ACTIVE;
        if ( ctx != null ) {
            NotificationDataSource.updateData(ctx, this);
        }
    }


    @Override
    public int compareTo(@NonNull Notification o)
    {
        // Higher state value sorts first, then lower zone id, then newest first. For example, with
        // equal state and zone, one created at 2000 sorts before one created at 1000.
        if ( this.state.state > o.state.state ) {
            return -1;
        } else if ( this.state.state < o.state.state ) {
            return 1;
        }

        if ( zoneId < o.zoneId ) {
            return -1;
        } else if (zoneId > o.zoneId) {
            return 1;
        }

        long delta = creationTime - o.creationTime;
        return delta > 0 ?-1: (delta< 0? 1: 0);
    }

    @Override
    public String toString()
    {
        return "[Notification "+id + "(" +zoneId+"/"+zoneName+" / "+siteHost+")]";
    }

    @Override
    public boolean equals(Object obj)
    {
        // Equality is by id only.
        return obj != null && obj instanceof Notification && ((Notification)obj).id == id;
    }

    /**
     * Util function that fills a {@link Notification} entity
     * with data retrieved from a cursor.</br>The order of data
     * retrieved from {@link Cursor} is determined by
     * {@link NotificationDataSource#getDataColumns()}
     *
     * @param data   - The {@link Notification} field to be filled with
     *               data from the {@link Cursor}.
     * @param cursor - {@link Cursor} object with data retrieved from DB.
     * @param prevFields - the no. of fields that are set in the calling context
     * prior to calling this function, that might influence the position
     * of this objects' data fields. Zero default.
     * @return - the same {@code data} instance, now filled.
     */
    public static Notification createFromCursor(Notification data,
                                                @NonNull Cursor cursor,
                                                int...prevFields)
    {
        // An optional first vararg shifts every index; with no argument the offset is 0. For
        // example, offset 3 reads the id from column 3 and creationTime from column 15.
        int offset = prevFields != null&& prevFields.length >= 1?
                prevFields[0]: 0;

        // Indexes follow the 13-column layout of NotificationDataSource's SELECT, which includes
        // the joined host, zone id and zone name. They do not follow its COLUMNS array.
        data.id = cursor.getInt(offset);
        data.siteId = cursor.getInt(offset + 1);
        data.siteHost = cursor.getString(offset + 2);
        data.zoneId = cursor.getInt(offset + 3);
        data.zoneName = cursor.getString(offset + 4);
        data.title = cursor.getString(offset + 5);
        data.content = cursor.getString(offset + 6);
        data.targetUrl = cursor.getString(offset + 7);
        data.bigIcon = cursor.getString(offset + 8);
        data.smallIcon = cursor.getString(offset + 9);
        data.bigImage = cursor.getString(offset + 10);
        data.state = ITentaData.State.get(cursor.getInt(offset + 11));
        data.creationTime = cursor.getLong(offset + 12);

        return data;
    }

    @Override
    protected void continueParcelling(Parcel dest, int flags)
    {
        // The write order must match the read order in the Parcel constructor.
        dest.writeInt(siteId);
        dest.writeInt(zoneId);
        dest.writeString(siteHost);
        dest.writeString(zoneName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(targetUrl);
        dest.writeString(bigIcon);
        dest.writeString(smallIcon);
        dest.writeString(bigImage);
        dest.writeLong(creationTime);
    }

}
