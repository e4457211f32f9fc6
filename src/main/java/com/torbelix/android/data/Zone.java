/*
 * Holds one browsing zone: its name, the Smart Incognito flag word, the tab count and the joined
 * location fields, plus a cookie blob and an in-memory device-wide VPN flag. Setters that take a
 * DBContext write the change through ZoneDataSource and may refresh QuickSearchWidget instances or
 * record an interaction. Passing null changes only the object. Instances come from
 * createFromCursor, which follows the column order of ZoneDataSource's SELECT, from the copy
 * constructor, or from a Parcel, whose read order must mirror continueParcelling. Cookies are
 * loaded through getCookies(DBContext), because the joined query never returns the blob.
 */
package com.torbelix.android.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.components.settings.SmartIncognito;
import com.torbelix.android.components.widgets.QuickSearchWidget;
import com.torbelix.android.exceptions.UninitializedException;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.TentaUtils;

import java.util.Locale;

public class Zone extends ATentaData<Zone> {
    public static final String KEY_ZONE = "tenta.zone";
    private static final String KEY_AUTO_CONNECT = "Tenta.Key.Zone.AutoConnect";

    private String name;
    private long creationTime;
    /**
     * Flag word handled by SmartIncognito; the VPN flag and the DNS value are both packed into it.
     */
    private int smartIncognito;
    /**
     * Number of active tabs counted by the joined query; setTabCount changes only this field.
     */
    private int tabCount;

    /**
     * Integer.MAX_VALUE is the location given to the default zone row, which isRemote treats as
     * local.
     */
    private int locationId;
    private boolean locationActive;
    private String countryShort;
    private String city;
    private String flag;

    /**
     * Filled by getCookies(DBContext), by setCookies, or by cursor column 5, which the shared
     * SELECT always returns as null.
     */
    private byte[] cookies;

    /** True while the zone's VPN covers the whole device; kept in memory only (the table's dw_on stays off). */
    private boolean dwOn;

    /**
     * Starts from the STANDARD Smart Incognito preset and the ZONE data type; the other
     * constructors and createFromCursor overwrite fields on top of these defaults.
     */
    public Zone() {
        super();
        this.smartIncognito = SmartIncognito.Preset.STANDARD.get();
        this.type = ITentaData.Type.ZONE;
    }
    /**
     * Runs the no-argument constructor for defaults, then fills the fields. An id below 0 throws
     * UninitializedException, while 0 is accepted. The Smart Incognito word stays at the STANDARD
     * preset because no argument sets it.
     */
    public Zone(int id, String name, int locationId, boolean locationActive, @Nullable String locationCountryShort,
        @Nullable String locationCity, @Nullable String locationFlag, long creationTime, int tabCount) throws UninitializedException {
        this();
        this.id = id;
        this.name = name;
        this.locationId = locationId;
        this.locationActive = locationActive;
        this.countryShort = locationCountryShort;
        this.city = locationCity;
        this.flag = locationFlag;
        this.creationTime = creationTime;
        this.tabCount = tabCount;
        if (this.id < 0) throw new UninitializedException();
    }

    /**
     * Carries over the Smart Incognito word, the in-memory dwOn flag and the state along with the
     * identity and location fields, so the copy compares equal to the source by id.
     */
    public Zone(@NonNull Zone zone) {
        super();
        this.smartIncognito = SmartIncognito.Preset.STANDARD.get();

        this.type = ITentaData.Type.ZONE;

        this.id = zone.getId();
        this.name = zone.getName();
        this.locationId = zone.getLocationId();
        this.locationActive = zone.isLocationActive();
        this.countryShort = zone.getCountryShort();
        this.city = zone.getCity();
        this.flag = zone.getFlag();
        this.creationTime = zone.getCreationTime();
        this.tabCount = zone.getTabCount();
        this.smartIncognito = zone.getSmartIncognito();
        this.dwOn = zone.isDwOn();
        this.state = zone.state;
    }

    /** A copy of this zone made by the copy constructor: cookies stay behind. */
    public Zone copy() {
        return new Zone(this);
    }

    // Getters/Setters

    public String getName() {
        return this.name;
    }
    /**
     * Returns false and stores nothing for a null, empty or unchanged name. Otherwise the name is
     * written to the zones table and the widgets are refreshed, but only when a DBContext is
     * given.
     */
    public boolean setName(@Nullable final DBContext dbContext, String newName) {
        if (newName == null || newName.isEmpty() || newName.equals(this.name)) return false;
        this.name = newName;
        if (dbContext != null) {
            ZoneDataSource.updateData(dbContext, this);
            TentaUtils.updateAppWidgets(dbContext.context, QuickSearchWidget.class);
        }
        return true;
    }
    public boolean isVpnOn() {
        return SmartIncognito.isON(this.smartIncognito, SmartIncognito.VPN);
    }
    public void setVpnOn(@Nullable final DBContext dbContext, boolean on) {
        // The early return keeps an unchanged flag from causing a database write, a widget refresh
        // or an interaction record.
        if (isVpnOn() == on) return;
        this.smartIncognito = SmartIncognito.setON(this.smartIncognito, SmartIncognito.VPN, on); // Update VPN flag
        if (dbContext != null) {
            ZoneDataSource.updateData(dbContext, this);
            TentaUtils.updateAppWidgets(dbContext.context, QuickSearchWidget.class);
            // Record Interaction
            try {
                // Any Throwable from recording is swallowed, so the VPN change that was already
                // stored stays in effect.
                InteractionUtils.record(InteractionUtils.IT.SI_CHANGE, dbContext.context, this.locationId, this.smartIncognito);
            } catch (Throwable ignore) { }
        }
    }

    public boolean isDwOn() {
        return this.dwOn;
    }
    public void setDwOn(@Nullable final DBContext dbContext, boolean on) {
        if (this.dwOn == on) return;
        this.dwOn = on;
        // ZoneDataSource.getContentValues always writes dw_on as false, so this update stores only
        // the zone's other fields.
        if (dbContext != null) {
            ZoneDataSource.updateData(dbContext, this);
        }
    }

    /**
     * The id of the zone whose VPN starts device-wide on boot, 0 when none was chosen.
     */
    public static int getAutoConnect(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_AUTO_CONNECT, 0);
    }

    public int getSmartIncognito() {
        return this.smartIncognito;
    }
    public void setSmartIncognito(@Nullable final DBContext dbContext, int smartIncognito) {
        // Replaces the whole flag word, VPN and DNS included. Unlike setVpnOn, it does not refresh
        // widgets.
        if (this.smartIncognito == smartIncognito) return;
        this.smartIncognito = smartIncognito;
        if (dbContext != null) {
            ZoneDataSource.updateData(dbContext, this);
            // Record Interaction
            try {
                InteractionUtils.record(InteractionUtils.IT.SI_CHANGE, dbContext.context, this.locationId, this.smartIncognito);
            } catch (Throwable ignore) { }
        }
    }

    public int getLocationId() {
        return this.locationId;
    }
    public void setLocationId(@Nullable final DBContext dbContext, int locationId) {
        // The new id is kept even without a DBContext. With one, the Zone returned by
        // ZoneDataSource.updateData supplies the joined active state, country, city and flag, and
        // its location id replaces the one just set.
        this.locationId = locationId;
        if (dbContext != null) {
            Zone z = ZoneDataSource.updateData(dbContext, this);
            if (z != null) {
                this.locationActive = z.isLocationActive();
                this.countryShort = z.getCountryShort();
                this.city = z.getCity();
                this.flag = z.getFlag();
                this.locationId = z.getLocationId();
            }
        }
    }

    public boolean isLocationActive() {
        return this.locationActive;
    }
    public String getCountryShort() {
        return this.countryShort;
    }
    public String getCity() {
        return this.city;
    }
    public String getFlag() {
        return this.flag;
    }

    public byte[] getCookies() { return this.cookies; }
    public byte[] getCookies(@NonNull final DBContext dbContext) {
        // Always re-reads the blob from the database and caches it. The result is null when the
        // zone is not in active state or has no stored cookies.
        this.cookies = ZoneDataSource.getZoneCookies(dbContext, getId());
        return this.cookies;
    }
    public void setCookies(@Nullable final DBContext dbContext, @Nullable byte[] cookies) {
        // ZoneDataSource stores an empty array as SQL NULL, while this field keeps the array as
        // given.
        this.cookies = cookies;
        if (dbContext != null) {
            ZoneDataSource.setZoneCookies(dbContext, this);
        }
    }

    public int getDNSId() {
        // Extracts the DNS value packed into the Smart Incognito word.
        return SmartIncognito.getValue(this.smartIncognito, SmartIncognito.DNS);
    }

    public long getCreationTime() {
        return this.creationTime;
    }

    public int getTabCount() {
        return this.tabCount;
    }
    public void setTabCount(int count) {
        this.tabCount = count;
    }

    public boolean isRemote() {
        // A zone is remote only with a positive id, a location other than Integer.MAX_VALUE and a
        // non-empty city. The default zone row, created with location Integer.MAX_VALUE, is
        // therefore local.
        return (this.id > 0 && this.locationId < Integer.MAX_VALUE && this.city != null && !this.city.isEmpty());
    }

    // SYSTEM HANDLERS

    @Override
    public int compareTo(@NonNull Zone zone) {
        // Orders by id alone and reduces the difference to -1, 0 or 1. For example, ids 3 and 7
        // give -4, so the result is -1.
        long change = this.id - zone.getId();
        return change < 0 ? -1 : (change > 0 ? 1 : 0);
    }

    @Override
    public String toString() {
        // Locale.US keeps the number formatting independent of the device locale.
        return String.format(Locale.US, "[ZONE %d (%s) loc %d, %s, %s, vpn %s]", this.id, this.name, this.locationId,
            this.locationActive ? "active" : "down", isRemote() ? "remote" : "local", isVpnOn() ? "on" : "off");
    }

    // STATIC HELPERS

    public static Zone createFromCursor(Zone zone, final Cursor cursor, final Context context) {
        // Fill base zone
        zone.id = cursor.getInt(0);
        // Indexes follow ZoneDataSource's SELECT. Index 4 (dw_on) is skipped, so dwOn stays false
        // for loaded zones, and index 5 is the SELECT's null cookies column. Index 8 is the tab
        // count, and 9 to 12 come from the joined location row.
        zone.locationId = cursor.getInt(1);
        zone.name = cursor.getString(2);
        zone.smartIncognito = cursor.getInt(3);
        zone.cookies = cursor.getBlob(5);
        // State codes map through ITentaData.State.get. Location active is true only when column 9
        // equals ACTIVE's state code.
        zone.state = ITentaData.State.get(cursor.getInt(6));
        zone.creationTime = cursor.getLong(7);
        zone.tabCount = cursor.getInt(8);

        // Append location info
        zone.locationActive = cursor.getInt(9) == ITentaData.State.ACTIVE.state;
        zone.countryShort = cursor.getString(10);
        zone.city = cursor.getString(11);
        zone.flag = cursor.getString(12);
        return zone;
    }

    // PARCELABLE

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Zone> CREATOR = new Parcelable.Creator<Zone>() {
        @Override
        public Zone createFromParcel(Parcel in) {
            return new Zone(in);
        }
        @Override
        public Zone[] newArray(int size) {
            return new Zone[size];
        }
    };

    /**
     * Reads in the exact order continueParcelling writes, after super(in) reads the base part.
     * dwOn and cookies are not parcelled, so they come back as false and null.
     */
    public Zone(Parcel in) {
        super(in);
        this.name = in.readString();
        this.creationTime = in.readLong();
        this.smartIncognito = in.readInt();
        this.tabCount = in.readInt();
        this.locationId = in.readInt();
        this.locationActive = in.readByte() == 1;
        this.countryShort = in.readString();
        this.city = in.readString();
        this.flag = in.readString();
    }

    @Override
    protected void continueParcelling(final Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.creationTime);
        dest.writeInt(this.smartIncognito);
        dest.writeInt(this.tabCount);
        dest.writeInt(this.locationId);
        // The boolean travels as one byte, 1 or 0, which matches the == 1 test on read.
        dest.writeByte((byte) (this.locationActive ? 1 : 0));
        dest.writeString(this.countryShort);
        dest.writeString(this.city);
        dest.writeString(this.flag);
    }
}
