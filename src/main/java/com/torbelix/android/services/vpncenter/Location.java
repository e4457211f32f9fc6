/*
 * Describes one server location: city and country, flag, measured latency, a fastest mark, and the
 * proxies, VPNs and mimic nodes attached to it. Instances come from a database cursor or a Parcel
 * and are written back with update. An id of Integer.MAX_VALUE is treated as non-remote, and its
 * active state never changes. Equality uses only the id, while sorting uses the city.
 */
package com.torbelix.android.services.vpncenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.ATentaData;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;

import java.util.ArrayList;

public class Location extends ATentaData<Location> {

    public static final String KEY_LOCATION = "tenta.locatoin";

    protected String city;
    protected String country;
    protected String countryShort;
    protected String flag;
    /**
     * These lists are final and the getters return them directly, so callers change the location's
     * own lists.
     */
    protected final ArrayList<Proxy> proxies = new ArrayList<>();
    protected final ArrayList<VPN> vpns = new ArrayList<>();
    protected final ArrayList<MimicNode> mimicNodes = new ArrayList<>();
    protected int latency;

    /**
     * Carried through a Parcel but not read from the cursor, so locations loaded from the database
     * start with false.
     */
    private boolean fastest;

    public Location() {
        this.type = ITentaData.Type.LOCATION;
    }

    public Location(int id, String city, @Nullable String country, @Nullable String shortname, @Nullable String flag) {
        this.type = ITentaData.Type.LOCATION;
        this.id = id;
        this.city = city;
        this.country = country;
        this.countryShort = shortname;
        this.flag = flag;
    }

    /**
     * Must read in exactly the order continueParcelling writes: latency, three strings, then a
     * presence byte before the flag and before each list, and the fastest byte last.
     */
    public Location(Parcel parcel) {
        super(parcel);
        this.latency = parcel.readInt();
        this.city = parcel.readString();
        this.country = parcel.readString();
        this.countryShort = parcel.readString();
        if (parcel.readByte() > 0) {
            this.flag = parcel.readString();
        }
        if (parcel.readByte() > 0) {
            // Reads into the existing final list; an absent list leaves it empty, which matches
            // the writer marking empty lists as absent.
            parcel.readTypedList(proxies, Proxy.CREATOR);
        }
        if (parcel.readByte() > 0) {
            parcel.readTypedList(vpns, VPN.CREATOR);
        }
        if (parcel.readByte() > 0) {
            parcel.readTypedList(mimicNodes, MimicNode.CREATOR);
        }
        this.fastest = parcel.readByte() == 1;
    }

    public boolean isValid() {
        // Needs a positive id and a non-empty city; an id of 0 or a null city makes the location
        // invalid.
        return id > 0 && city != null && !city.isEmpty();
    }

    public boolean isRemote() {
        // Integer.MAX_VALUE passes isValid but is excluded here.
        return isValid() && id < Integer.MAX_VALUE;
    }

    public boolean isFastest() {
        return fastest;
    }

    public void setFastest(boolean fastest) {
        this.fastest = fastest;
    }

    public void setActive(@Nullable DBContext dbContext, boolean active) {
        // The Integer.MAX_VALUE location keeps its state; nothing is changed or saved.
        if (id == Integer.MAX_VALUE) {
            return;
        }
        state = active ? ITentaData.State.ACTIVE : ITentaData.State.INACTIVE;
        // With a null context the new state stays in memory only.
        if (dbContext != null) {
            update(dbContext);
        }
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public String getFlag() {
        return flag;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(@Nullable Context ctx, int latency) {
        // Only the field changes; nothing is saved until update is called.
        this.latency = latency;
    }

    @NonNull
    public ArrayList<VPN> getVpns() {
        return vpns;
    }

    public void addVPN(VPN vpn) {
        vpns.add(vpn);
    }

    @NonNull
    public ArrayList<Proxy> getProxies() {
        return proxies;
    }

    public void addProxy(Proxy proxy) {
        proxies.add(proxy);
    }

    @NonNull
    public ArrayList<MimicNode> getMimicNodes() {
        return mimicNodes;
    }

    public void addMimicNode(@NonNull MimicNode node) {
        mimicNodes.add(node);
    }

    public void update(@NonNull DBContext dbContext) {
        ATentaDataSource.updateData(dbContext, this);
    }

    @Override
    public int compareTo(@NonNull Location location) {
        // Orders alphabetically by city, independently of equals: two locations with the same city
        // compare as 0 even when their ids differ.
        return city.compareTo(location.city);
    }

    /**
     * Fills the given instance in place and returns it; the columns must be id, country, short
     * country, city, flag, latency and state, in that order.
     */
    public static Location createFromCursor(Location location, Cursor cursor) {
        location.id = cursor.getInt(0);
        location.country = cursor.getString(1);
        location.countryShort = cursor.getString(2);
        location.city = cursor.getString(3);
        location.flag = cursor.getString(4);
        location.latency = cursor.getInt(5);
        location.state = ITentaData.State.get(cursor.getInt(6));
        return location;
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Location && ((Location) obj).id == id;
    }

    @Override
    protected void continueParcelling(Parcel dest, int flags) {
        dest.writeInt(latency);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(countryShort);
        dest.writeByte((byte) (flag != null ? 1 : 0));
        if (flag != null) {
            dest.writeString(flag);
        }
        dest.writeByte((byte) (!proxies.isEmpty() ? 1 : 0));
        if (!proxies.isEmpty()) {
            dest.writeTypedList(proxies);
        }
        dest.writeByte((byte) (!vpns.isEmpty() ? 1 : 0));
        if (!vpns.isEmpty()) {
            dest.writeTypedList(vpns);
        }
        dest.writeByte((byte) (!mimicNodes.isEmpty() ? 1 : 0));
        if (!mimicNodes.isEmpty()) {
            dest.writeTypedList(mimicNodes);
        }
        dest.writeByte((byte) (fastest ? 1 : 0));
    }

    @NonNull
    @Override
    public String toString() {
        // state.name().charAt(0) shows the state's first letter, for example A for ACTIVE; each
        // proxy, VPN and mimic node is then appended with its addresses.
        String result = "Location[" + state.name().charAt(0) + "]: " + id + " | " + city + ", " + country + "[" + countryShort + "]";
        for (Proxy p : proxies) {
            result += "\t  P/" + p.getId();
            if (p.getIPv4() != null) {
                result += " " + p.getIPv4().toAddr().getHostAddress() + ":" + p.getPort();
            }
            if (p.getIPv6() != null) {
                result += " " + p.getIPv6().toAddr().getHostAddress() + ":" + p.getPort();
            }
        }
        for (VPN v : vpns) {
            // protocol 12 is TCP, 11 is UDP
            result += "\t  V/" + v.getId() + "/" + (v.getProtocol() == 12 ? "tcp" : (v.getProtocol() == 11 ? "udp" : "unknown"));
            if (v.getIPv4() != null) {
                result += " " + v.getIPv4().toAddr().getHostAddress() + ":" + v.getPort();
            }
            if (v.getIPv6() != null) {
                result += " " + v.getIPv6().toAddr().getHostAddress() + ":" + v.getPort();
            }
        }
        for (MimicNode n : mimicNodes) {
            result += "\t  M/" + n.getId()+"/ip"+n.getIpVersion();
            result += " " + n.getIpAddress().toAddr().getHostAddress() + ":" + n.getPort();
        }
        return result;
    }
}
