/*
 * Holds the display and scheduling data of one dynamic card: text, action link, icon and header
 * image URLs, colors, an optional gradient and timing values. A card is built by the full
 * constructor, filled column by column from a database cursor by createFromCursor, or rebuilt from
 * a Parcel. The Parcel constructor must read exactly what continueParcelling writes, in the same
 * order, after the base class has handled its own part. Read state lives in the inherited state
 * field, and setRead can persist it through DynamicCardDataSource. getPriority mixes creation
 * time, priority window and update time, and compareTo sorts by it with the highest first.
 */
package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.R;
import com.torbelix.android.exceptions.UninitializedException;

public class DynamicCardData extends ACardData<DynamicCardData>
{
    /**
     * Fields.
     */
    private String              title;
    private String              content;
    private String              action;
    private String              actionUrl;
    private String              iconUrlSmall;
    private String              iconUrlLarge;
    /**
     * Optional header image, positioned by headerFocusX and headerFocusY, which the table defaults
     * to .5 each, the same value as HEADER_FOCUS_CENTER.
     */
    private String      headerImageUrl;
    private float       headerFocusX;
    private float       headerFocusY;
    /**
     * Packed color ints for the card background, the action button background, and the title,
     * content, action and close foregrounds; the Parcel and the table carry them in this same
     * order.
     */
    @ColorInt private int mainBg, actionBg, titleFg, contentFg, actionFg, closeFg;
    @Nullable private Gradient backgroundGradient;
    /**
     * Milliseconds after creationTime before the card can be listed:
     * DynamicCardDataSource.getAllData only returns rows where cr_time + delay is earlier than
     * now.
     */
    private long                delay;
    /**
     * Expiry time in milliseconds; 0 means the card never expires, because getAllData keeps rows
     * whose expires_at is 0 or still in the future.
     */
    private long                expiresAt;
    private long                updatedAt;
    private long                creationTime;
    private boolean             notification;
    /**
     * Constants.
     */
    public static final int    DYNAMIC_CARD_ID_START = 30000;
    public static final float  HEADER_FOCUS_CENTER   = .5f;

    public static final String KEY_DYNAMIC_CARD = "tenta.dynamiccard";

    /**
     * Constructor
     */
    DynamicCardData()
    {
        // Package-private no-argument form used by the data source before createFromCursor fills
        // every field; only the data type is fixed here.
        type = ITentaData.Type.DYNAMICCARD_DATA;
    }

    /**
     * Full constructor.
     * @throws UninitializedException if the id is negative
     */
    public DynamicCardData(final int id, @NonNull String title, @Nullable String content,
            @Nullable String action, @NonNull String actionUrl, @Nullable String iconUrlSmall,
            @Nullable String iconUrlLarge, @Nullable String headerImageUrl,
            float headerFocusX, float headerFocusY, final int priorityPeriod,
            @ColorInt int mainBg, @ColorInt int actionBg,
            @ColorInt int titleFg, @ColorInt int contentFg, @ColorInt int actionFg, @ColorInt int closeFg,
            @Nullable Gradient backgroundGradient, long delay, long expiresAt, long updatedAt,
            long createdAt, boolean notification)
            throws UninitializedException
    {
        this();
        this.id = id;
        // Ids below zero are rejected; zero and above are accepted.
        if (this.id < 0) {
            throw new UninitializedException();
        }

        this.title = title;
        this.content = content;
        this.action = action;
        this.actionUrl = actionUrl;
        this.iconUrlSmall = iconUrlSmall;
        this.iconUrlLarge = iconUrlLarge;
        this.priorityPeriod = priorityPeriod;
        this.headerImageUrl = headerImageUrl;
        this.headerFocusX = headerFocusX;
        this.headerFocusY = headerFocusY;
        this.mainBg = mainBg;
        this.actionBg = actionBg;
        this.titleFg = titleFg;
        this.contentFg = contentFg;
        this.actionFg = actionFg;
        this.closeFg = closeFg;
        this.backgroundGradient = backgroundGradient;
        // UNDEFINED counts as read for isRead, and getContentValues leaves the active column out
        // for it, so a newly inserted row takes the table default.
        this.state = ITentaData.State.UNDEFINED;

        this.delay = delay;
        this.expiresAt = expiresAt;
        this.updatedAt = updatedAt;
        this.creationTime = createdAt;

        this.notification = notification;
    } // End constructor()

    /**
     * Parcel constructor.
     * @param pIn
     */
    private DynamicCardData(Parcel pIn)
    {
        // The base class reads its own fields first, so this read sequence must mirror
        // continueParcelling exactly; any reorder shifts every later value.
        super(pIn);

        // order is important here !

        creationTime = pIn.readLong();
        updatedAt = pIn.readLong();
        expiresAt = pIn.readLong();
        delay = pIn.readLong();
        mainBg = pIn.readInt();
        actionBg = pIn.readInt();
        titleFg = pIn.readInt();
        contentFg = pIn.readInt();
        actionFg = pIn.readInt();
        closeFg = pIn.readInt();
        title = pIn.readString();
        actionUrl = pIn.readString();

        // Each nullable string is preceded by a presence byte; when that byte is not 1 the field
        // stays null and no string is consumed.
        if (pIn.readByte() == 1) {
            content = pIn.readString();
        }
        if (pIn.readByte() == 1) {
            action = pIn.readString();
        }
        if (pIn.readByte() == 1) {
            headerImageUrl = pIn.readString();
        }
        if (pIn.readByte() == 1) {
            iconUrlSmall = pIn.readString();
        }
        if (pIn.readByte() == 1) {
            iconUrlLarge = pIn.readString();
        }
        headerFocusX = pIn.readFloat();
        headerFocusY = pIn.readFloat();

        notification = (pIn.readByte() == 1);
        backgroundGradient = Gradient.parse(null, pIn.readString());
    } // End construction

    @Override
    public boolean isRead()
    {
        // Only ACTIVE counts as unread; INACTIVE and UNDEFINED both report read.
        return state != ITentaData.State.ACTIVE;
    } // End isRead

    public void setRead(@Nullable DBContext dbc, boolean isRead)
    {
        // Without a DBContext the change stays in memory only; with one, the whole card is written
        // back through DynamicCardDataSource.updateData.
        this.state = isRead ? ITentaData.State.INACTIVE : ITentaData.State.ACTIVE;
        if (dbc != null) {
            DynamicCardDataSource.updateData(dbc, this);
        }
    }

    /**
     * Getters.
     */
    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public String getAction()
    {
        return action;
    }

    @NonNull
    public String getActionUrl()
    {
        return actionUrl;
    }

    @Nullable
    public String getHeaderImageUrl()
    {
        return headerImageUrl;
    }

    public float getHeaderFocusX()
    {
        return headerFocusX;
    }

    public float getHeaderFocusY()
    {
        return headerFocusY;
    }

    @Nullable
    public String getIconUrlSmall()
    {
        return iconUrlSmall;
    }

    @Nullable
    public String getIconUrlLarge()
    {
        return iconUrlLarge;
    }

    @ColorInt
    public int getMainBg()
    {
        return mainBg;
    }

    @Nullable
    public Gradient getBackgroundGradient()
    {
        return backgroundGradient;
    }

    @ColorInt
    public int getActionBg()
    {
        return actionBg;
    }

    @ColorInt
    public int getTitleFg()
    {
        return titleFg;
    }

    @ColorInt
    public int getContentFg()
    {
        return contentFg;
    }

    @ColorInt
    public int getActionFg()
    {
        return actionFg;
    }

    @ColorInt
    public int getCloseFg()
    {
        return closeFg;
    }

    public long getDelay()
    {
        return delay;
    }

    public long getExpiresAt()
    {
        return expiresAt;
    }

    public long getUpdatedAt()
    {
        return updatedAt;
    }

    @Override
    public long getCreationTime()
    {
        return creationTime;
    }

    public boolean isNotification()
    {
        return notification;
    }

    public boolean isDeeplink()
    {
        return actionUrl.startsWith("tenta://");
    }

    /**
     * Natural order used for comparison.
     */
    @Override
    public int compareTo(@NonNull DynamicCardData pCard)
    {
        // Sorts in descending priority: the card with the larger getPriority compares as smaller
        // and comes first, so for priorities 500 and 300 diff is 200 and the result is -1. Because
        // getPriority reads the clock, the order of two cards can change once a priority window
        // closes.
        long diff = this.getPriority() - pCard.getPriority();
        return diff < 0 ? 1 : (diff > 0 ? -1 : 0);
    }

    /**
     * Pretty print.
     */
    @Override
    @NonNull
    public String toString()
    {
        return "DynamicCardData "
                + this.id + ": , priority=" + getPriority() + " | " + priorityPeriod
                + ", url: " + actionUrl + " (" + title + ") -- bg " + mainBg;
    } // End toString()

    public static DynamicCardData createFromCursor(DynamicCardData card, Cursor crs, int... offset)
    {
        // Columns are read strictly by position from 0, so the cursor must list them in the order
        // of DynamicCardDataSource.COLUMNS; adding or moving a column means changing both places.
        int p = 0;
        card.id = crs.getInt(p++);
        card.priorityPeriod = crs.getInt(p++);

        card.title = crs.getString(p++);
        card.content = crs.getString(p++);
        card.action = crs.getString(p++);
        card.actionUrl = crs.getString(p++);
        card.iconUrlSmall = crs.getString(p++);
        card.iconUrlLarge = crs.getString(p++);

        card.headerImageUrl = crs.getString(p++);
        card.headerFocusX = (float) crs.getDouble(p++);
        card.headerFocusY = (float) crs.getDouble(p++);

        card.mainBg = crs.getInt(p++);
        card.actionBg = crs.getInt(p++);
        card.titleFg = crs.getInt(p++);
        card.contentFg = crs.getInt(p++);
        card.actionFg = crs.getInt(p++);
        card.closeFg = crs.getInt(p++);

        card.backgroundGradient = Gradient.parse(null, crs.getString(p++));
        // The stored active integer is mapped back to a State value, which isRead then interprets.
        card.state = ITentaData.State.get(crs.getInt(p++));

        card.delay = crs.getLong(p++);
        card.expiresAt = crs.getLong(p++);
        card.updatedAt = crs.getLong(p++);
        card.creationTime = crs.getLong(p++);

        card.notification = (crs.getInt(p++) == 1);

        return card;
    } // End createFromCursor()

    /**
     * Specific priority: while unread and within the priority window, the creation time
     * shifted by the priority window (in days); otherwise the update time.
     */
    @Override
    public long getPriority()
    {
        long prioLimit;

        // The window applies only while the card is unread, has a positive priorityPeriod, and
        // creationTime plus the window still lies ahead; for example, priorityPeriod 2 adds 2 ×
        // 86400000 = 172800000 ms, so a card created at T ranks at T + 172800000 until that moment
        // passes, then drops to updatedAt.
        if (!isRead() && priorityPeriod > 0 && (prioLimit = creationTime + priorityPeriod
                * 86400000L) > System.currentTimeMillis()) {
            return prioLimit;
        }
        else {
            return this.updatedAt;
        }
    }

    /**
     * Parcelling.
     */
    @Override
    protected void continueParcelling(Parcel pOut, int flags)
    {
        // The base class writes first; everything below must match the read order of the Parcel
        // constructor.
        super.continueParcelling(pOut, flags);
        // order is important here !

        pOut.writeLong(creationTime);
        pOut.writeLong(updatedAt);
        pOut.writeLong(expiresAt);
        pOut.writeLong(delay);
        pOut.writeInt(mainBg);
        pOut.writeInt(actionBg);
        pOut.writeInt(titleFg);
        pOut.writeInt(contentFg);
        pOut.writeInt(actionFg);
        pOut.writeInt(closeFg);
        pOut.writeString(title);
        pOut.writeString(actionUrl);

        pOut.writeByte((byte) (content == null ? 0 : 1));
        if (content != null) {
            pOut.writeString(content);
        }
        pOut.writeByte((byte) (action == null ? 0 : 1));
        if (action != null) {
            pOut.writeString(action);
        }
        pOut.writeByte((byte) (headerImageUrl == null ? 0 : 1));
        if (headerImageUrl != null) {
            pOut.writeString(headerImageUrl);
        }
        pOut.writeByte((byte) (iconUrlSmall == null ? 0 : 1));
        if (iconUrlSmall != null) {
            pOut.writeString(iconUrlSmall);
        }

        pOut.writeByte((byte) (iconUrlLarge == null ? 0 : 1));
        if (iconUrlLarge != null) {
            pOut.writeString(iconUrlLarge);
        }

        pOut.writeFloat(headerFocusX);
        pOut.writeFloat(headerFocusY);

        pOut.writeByte(notification ? (byte) 1 : (byte) 0);
        // The gradient is written as its source string, or null when absent, and is rebuilt
        // through Gradient.parse; it is the last value the Parcel constructor reads.
        pOut.writeString(backgroundGradient == null ? null : backgroundGradient.getSource());
    } // End continueParcelling()

    /**
     * Mandatory Parcelable.Creator.
     */
    public static final Parcelable.Creator<DynamicCardData> CREATOR = new Parcelable
            .Creator<DynamicCardData>()
    {
        public DynamicCardData createFromParcel(Parcel pIn)
        {
            return new DynamicCardData(pIn);
        }

        public DynamicCardData[] newArray(int size)
        {
            return new DynamicCardData[size];
        }
    }; // End CREATOR

    @Override
    @LayoutRes
    public int getLayoutResource()
    {
        return R.layout.homescreen_card_tour_dynamic;
    }
} // End class DynamicCardData
