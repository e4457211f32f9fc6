/*
 * Persists DNS server entries in the dnses table, mapping each entry's addresses and host names
 * onto numbered columns and seeding seven built-in servers when the table is created. Ids up to 99
 * are reserved for the built-in entries. An entry saved without an id gets the next id above both
 * 99 and the current maximum, and getCustomDnsNodes returns only rows above that limit. The column
 * constants and both offsets depend on the COLUMNS order, so inserting a column there shifts every
 * slot they address.
 */
package com.torbelix.android.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.torbelix.android.services.vpncenter.DNS;

import java.util.ArrayList;

@ATentaDataSource.TargetData(type = ITentaData.Type.DNS)
public class DnsDataSource extends ATentaDataSource<DNS> {

    public static final String TABLE = "dnses";
    /**
     * Index layout: 0 id, 1 name, 2-4 IPv4 slots, 5-7 IPv6 slots, 8-10 host names, 11 TLS flag, 12
     * active, 13 creation time.
     */
    private static final String[] COLUMNS = {BaseColumns._ID, "name",
            "ipv4_1", "ipv4_2", "ipv4_3", "ipv6_1", "ipv6_2", "ipv6_3",
            "hostname_1", "hostname_2", "hostname_3", "tls_enabled", "active", "cr_time"};

    private static final String COL_IPV4_1 = COLUMNS[2];
    private static final String COL_IPV4_2 = COLUMNS[3];
    private static final String COL_IPV4_3 = COLUMNS[4];
    private static final String COL_IPV6_1 = COLUMNS[5];
    private static final String COL_IPV6_2 = COLUMNS[6];
    private static final String COL_IPV6_3 = COLUMNS[7];
    private static final String COL_HOSTNAME_1 = COLUMNS[8];
    private static final String COL_HOSTNAME_2 = COLUMNS[9];
    private static final String COL_HOSTNAME_3 = COLUMNS[10];
    private static final String COL_TLS = COLUMNS[11];


    /**
     * Fixed ids for the seeded rows. All of them are at or below DEFAULT_DNS_ID_LIMIT, so they are
     * never returned as custom entries.
     */
    public static final int TENTA_ID = 1;
    public static final int GOOGLE_ID = 2;
    public static final int OPENNIC_ID = 3;
    public static final int LEVEL3_ID = 4;
    public static final int OPENDNS_ID = 5;
    public static final int CLOUDFLARE_ID = 6;
    public static final int QUAD9_ID = 7;


    public static final String[] TENTA_IPS = new String[]{"203.0.113.100", "203.0.113.101"};
    /**
     * Address arrays fill the six address slots in order. A null in the third position leaves
     * ipv4_3 empty, so the next two entries land in ipv6_1 and ipv6_2.
     */
    public static final String[] GOOGLE_IPS = new String[]{"8.8.8.8", "8.8.4.4", null, "2001:4860:4860::8888", "2001:4860:4860::8844"};
    public static final String[] OPENNIC_IPS = new String[]{"185.190.82.182", "185.121.177.177", "185.121.177.53", "2a0b:1904:0:53::", "2a05:dfc7:5::53", "2a05:dfc7:5::5353"};
    public static final String[] LEVEL3_IPS = new String[]{"209.244.0.3", "209.244.0.4"};
    public static final String[] OPENDNS_IPS = new String[]{"208.67.222.222", "208.67.220.220", null, "2620:0:ccc::2", "2620:0:ccd::2"};
    public static final String[] CLOUDFLARE_IPS = new String[]{"1.0.0.1", "1.1.1.1", null, "2606:4700:4700::1001", "2606:4700:4700::1111"};
    public static final String[] QUAD9_IPS = new String[]{"9.9.9.9", "9.9.9.10", null, "2620:fe::fe", "2620:fe::10"};
    public static final String[] TENTA_HOSTNAMES = new String[]{"dns.vendor.example", "dns.vendor.example"};
    public static final String[] CLOUDFLARE_HOSTNAMES = new String[]{"cloudflare-dns.com", "cloudflare-dns.com"};
    public static final String[] QUAD9_HOSTNAMES = new String[]{"dns.quad9.net", "dns.quad9.net"};


    private static final int DEFAULT_DNS_ID_LIMIT = 99;
    /**
     * The offsets turn a 0-based array index into a COLUMNS index: address index 3 maps to
     * COLUMNS[5], ipv6_1, and host name index 0 maps to COLUMNS[8], hostname_1.
     */
    private static final int ADDRESS_OFFSET = 2;
    private static final int HOSTNAME_OFFSET = 8;

    public DnsDataSource(@NonNull DBContext dbCtx) {
        super(dbCtx);
    }

    @Override
    protected String[] getDataColumns() {
        return COLUMNS;
    }


    @Override
    protected ContentValues getContentValues(@NonNull DNS data) {
        ContentValues values = new ContentValues();
        // Entries with id 0 or below get a fresh custom id here, so the id column is set on every
        // write.
        values.put(BaseColumns._ID, data.getId() <= 0 ? getNextCustomId() : data.getId());
        values.put("name", data.getName());
        String[] ipf = data.getFixedAddresses();
        // A three-slot target array means up to three host names fill hostname_1 to hostname_3,
        // and unused slots are written as null, which clears old values on update.
        String[] hostNames = data.getHostNames().toArray(new String[3]);
        for (int i = 0; i < ipf.length; i++) {
            values.put(COLUMNS[i + ADDRESS_OFFSET], ipf[i]);
        }
        for (int i = 0; i < hostNames.length; i++) {
            values.put(COLUMNS[i + HOSTNAME_OFFSET], hostNames[i]);
        }
        // Stored as a boolean value here, while the seed rows write 1 or 0.
        values.put("tls_enabled", data.isTLSEnabled());
        values.put("active", data.getState().state);
        return values;
    }


    @Override
    protected DNS cursorToData(Cursor cursor) {
        return DNS.createFromCursor(cursor);
    }

    private int getNextCustomId() {
        Cursor cursor = getDB().rawQuery("SELECT MAX(" + BaseColumns._ID + ") FROM " + TABLE + ";", new String[0]);
        // With only the seven seeded rows, MAX returns 7 and Math.max lifts it to 99, so the first
        // custom id is 100; once 100 exists, the next is 101.
        int maxId = cursor.moveToFirst() ? cursor.getInt(0) : DEFAULT_DNS_ID_LIMIT;
        cursor.close();
        return Math.max(DEFAULT_DNS_ID_LIMIT, maxId) + 1;
    }


    private ArrayList<DNS> getCustomDnsNodes(@Nullable String transactionName) {
        ArrayList<DNS> dnsNodes = new ArrayList<>();
        // tableName and dataColumns are inherited fields. The filter keeps only ids above the
        // reserved range, so seeded servers never appear.
        Cursor cursor = getDB().query(tableName, dataColumns, BaseColumns._ID + " > " + DEFAULT_DNS_ID_LIMIT,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                DNS dns = cursorToData(cursor);
                dnsNodes.add(dns);
                cursor.moveToNext();
            }
        }
        // make sure to close the cursor
        cursor.close();
        close(transactionName);
        return dnsNodes;
    }

    /**
     * Fetches the DNS's defined by the user, that are not default.
     *
     * @param dbCtx
     * @return A fetched array of DNS's, empty on failure.
     */
    @NonNull
    public static final ArrayList<DNS> getCustomDnsNodes(@NonNull final DBContext dbCtx) {
        ArrayList<DNS> dnsNodes = null;
        // Any failure while opening, casting or reading gives an empty list, so callers get a
        // non-null list on every path.
        try {
            ATentaDataSource dataSource = ATentaDataSource.openDataSource(dbCtx, ITentaData.Type.DNS);
            DnsDataSource dnsDataSource = (DnsDataSource) dataSource;
            dnsNodes = dnsDataSource.getCustomDnsNodes(dbCtx.transactionName);
            dnsDataSource.close(dbCtx.transactionName);
        } catch (Exception e) {
            dnsNodes = new ArrayList<>();
        }
        return dnsNodes;
    }

    /**
     * Address and host name columns are set only for non-empty arrays. This overload writes no
     * tls_enabled value, so its rows take the column default of 0.
     */
    private static ContentValues createDefault(int id, final String name, boolean active, @NonNull final String[] fixedAddresses,
                                               @Nullable final String[] hostNames) {
        ContentValues cv = new ContentValues();
        cv.put(BaseColumns._ID, id);
        cv.put("name", name);
        if (fixedAddresses.length > 0) {
            setupAddressContentValue(cv, fixedAddresses);
        }
        if (hostNames != null && hostNames.length > 0) {
            setupHostNameContentValue(cv, hostNames);
        }
        cv.put("active", active ? 1 : 0);
        cv.put("cr_time", System.currentTimeMillis());
        return cv;
    }


    /**
     * Seed entries that have host names use this overload with TLS turned on.
     */
    private static ContentValues createDefault(int id, final String name, boolean active, boolean tlsEnabled, @NonNull final String[] fixedAddresses,
                                               @Nullable final String[] hostNames) {
        ContentValues cv = createDefault(id, name, active, fixedAddresses, hostNames);
        cv.put("tls_enabled", tlsEnabled ? 1 : 0);
        return cv;
    }

    private static void setupAddressContentValue(@NonNull ContentValues cv, @NonNull String... fixedAddresses) {
        for (int i = 0; i < fixedAddresses.length; i++) {
            cv.put(COLUMNS[i + ADDRESS_OFFSET], fixedAddresses[i]);
        }
    }

    private static void setupHostNameContentValue(@NonNull ContentValues cv, @NonNull String... hostNames) {
        for (int i = 0; i < hostNames.length; i++) {
            cv.put(COLUMNS[i + HOSTNAME_OFFSET], hostNames[i]);
        }
    }


    private static Initializer INITIALIZER;

    @Override
    protected Initializer getInitializer() {
        return DnsDataSource.INITIALIZER();
    }

    public static Initializer INITIALIZER() {
        if (INITIALIZER == null) {
            // The array size must equal the number of seeded rows. i is pre-incremented, so the
            // entries fill indexes 0 to 6, and the result is cached in the static field.
            final ContentValues[] DEFAULT_DNS = new ContentValues[7];
            int i = 0;
            DEFAULT_DNS[i] = createDefault(TENTA_ID, "Example Secure DNS - Beta", true, true, TENTA_IPS, TENTA_HOSTNAMES);
            DEFAULT_DNS[++i] = createDefault(GOOGLE_ID, "Google", true, GOOGLE_IPS, null);
            DEFAULT_DNS[++i] = createDefault(OPENNIC_ID, "OpenNIC", true, OPENNIC_IPS, null);
            DEFAULT_DNS[++i] = createDefault(LEVEL3_ID, "Level3", true, LEVEL3_IPS, null);
            DEFAULT_DNS[++i] = createDefault(OPENDNS_ID, "OpenDNS", true, OPENDNS_IPS, null);
            DEFAULT_DNS[++i] = createDefault(CLOUDFLARE_ID, "Cloudflare", true, true, CLOUDFLARE_IPS, CLOUDFLARE_HOSTNAMES);
            DEFAULT_DNS[++i] = createDefault(QUAD9_ID, "Quad9", true, true, QUAD9_IPS, QUAD9_HOSTNAMES);
            // The id column has no autoincrement, because ids come from the fixed constants or
            // from getNextCustomId.
            INITIALIZER = new Initializer(TABLE, COLUMNS, "create table " + TABLE + " (" + BaseColumns._ID + " integer primary key not null, name text not null, ipv4_1 text, ipv4_2 text, ipv4_3 text, ipv6_1 text, ipv6_2 text, ipv6_3 text, hostname_1 text, hostname_2 text, hostname_3 text, tls_enabled integer not null default 0,"
                            + "active integer not null default 1,"
                            + "cr_time integer not null );",
                    new SparseArray<String>(), DEFAULT_DNS);
        }
        return INITIALIZER;


    }

    @Override
    public String getTableName() {
        return TABLE;
    }


}
