package com.torbelix.android.services.vpncenter;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.ATentaData;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DnsDataSource;
import com.torbelix.android.data.ITentaData;

import java.util.ArrayList;

/**
 * A DNS server choice of the old data layer (table "dnses", see DnsDataSource): up to three IPv4
 * and three IPv6 addresses, up to three host names for DNS over TLS, and the TLS switch.
 */
public class DNS extends ATentaData<DNS> {

    private static final int SLOTS = 3;

    public static final Parcelable.Creator<DNS> CREATOR = new Parcelable.Creator<DNS>() {
        @Override
        public DNS createFromParcel(Parcel source) {
            return new DNS(source);
        }

        @Override
        public DNS[] newArray(int size) {
            return new DNS[size];
        }
    };

    private String name;
    private final ArrayList<String> hostNames = new ArrayList<>();
    private final ArrayList<String> ip4Addresses = new ArrayList<>();
    private final ArrayList<String> ip6Addresses = new ArrayList<>();
    private boolean tlsEnabled;

    public DNS(int id, String name, @NonNull String[] hostNames, @NonNull String[] ip4, @NonNull String[] ip6,
               boolean tlsEnabled) {
        this.type = ITentaData.Type.DNS;
        this.id = id;
        this.name = name;
        addAll(this.hostNames, hostNames);
        addAll(this.ip4Addresses, ip4);
        addAll(this.ip6Addresses, ip6);
        this.tlsEnabled = tlsEnabled;
    }

    private DNS(Parcel in) {
        super(in);
        name = in.readString();
        in.readStringList(hostNames);
        in.readStringList(ip4Addresses);
        in.readStringList(ip6Addresses);
        tlsEnabled = in.readInt() != 0;
    }

    private static void addAll(ArrayList<String> list, String[] values) {
        for (String value : values) {
            list.add(value);
        }
    }

    /**
     * Reads a row in DnsDataSource's column order: _id, name, ipv4_1..3, ipv6_1..3,
     * hostname_1..3, tls_enabled, active.
     */
    @NonNull
    public static DNS createFromCursor(@NonNull Cursor cursor) {
        final String[] ip4 = new String[SLOTS];
        final String[] ip6 = new String[SLOTS];
        final String[] hosts = new String[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            ip4[i] = cursor.getString(2 + i);
            ip6[i] = cursor.getString(5 + i);
            hosts[i] = cursor.getString(8 + i);
        }
        final DNS dns = new DNS(cursor.getInt(0), cursor.getString(1), hosts, ip4, ip6, cursor.getInt(11) != 0);
        dns.state = ITentaData.State.get(cursor.getInt(12));
        return dns;
    }

    @Override
    protected void continueParcelling(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(hostNames);
        dest.writeStringList(ip4Addresses);
        dest.writeStringList(ip6Addresses);
        dest.writeInt(tlsEnabled ? 1 : 0);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setState(@NonNull ITentaData.State state) {
        this.state = state;
    }

    /** The host names, edited in place by the DNS editor. */
    @NonNull
    public ArrayList<String> getHostNames() {
        return hostNames;
    }

    @NonNull
    public ArrayList<String> getIp4Addresses() {
        return ip4Addresses;
    }

    @NonNull
    public ArrayList<String> getIp6Addresses() {
        return ip6Addresses;
    }

    /** The IPv4, then the IPv6 addresses that are set. */
    @NonNull
    public ArrayList<String> getAddresses() {
        final ArrayList<String> addresses = new ArrayList<>();
        for (String ip : ip4Addresses) if (ip != null && !ip.isEmpty()) addresses.add(ip);
        for (String ip : ip6Addresses) if (ip != null && !ip.isEmpty()) addresses.add(ip);
        return addresses;
    }

    /** The six address columns (ipv4_1..3, ipv6_1..3); a missing address is null. */
    @NonNull
    public String[] getFixedAddresses() {
        final String[] fixed = new String[2 * SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            fixed[i] = i < ip4Addresses.size() ? ip4Addresses.get(i) : null;
            fixed[SLOTS + i] = i < ip6Addresses.size() ? ip6Addresses.get(i) : null;
        }
        return fixed;
    }

    public boolean hasValidAddress() {
        return !getAddresses().isEmpty();
    }

    /** An entry needs an address, and a host name as well when TLS is on. */
    public boolean isValid() {
        if (!hasValidAddress()) return false;
        if (!tlsEnabled) return true;
        for (String host : hostNames) if (host != null && !host.isEmpty()) return true;
        return false;
    }

    public boolean isTLSEnabled() {
        return tlsEnabled;
    }

    /** Sets the TLS switch; with a database context the entry is saved as well. */
    public void setTLSEnabled(@Nullable DBContext dbCtx, boolean enabled) {
        this.tlsEnabled = enabled;
        if (dbCtx != null) {
            DnsDataSource.updateData(dbCtx, this);
        }
    }

    @Override
    public int compareTo(@NonNull DNS other) {
        return id - other.id;
    }
}
