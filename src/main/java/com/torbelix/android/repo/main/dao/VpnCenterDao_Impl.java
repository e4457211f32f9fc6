/*
 * Implements VpnCenterDao over one RoomDatabase, reading and writing the locations, mimics, dnses
 * and zones tables. Writes go through the insertion and update adapters, or through the shared
 * statements held in final fields. Each write runs inside a database transaction that commits only
 * when setTransactionSuccessful is reached. Blocking reads acquire a pooled RoomSQLiteQuery, map
 * the cursor by fixed column positions into Location, DnsImpl or MimicSetup, and release it in
 * finally. Methods returning Flow hand a Callable to CoroutinesRoom.createFlow, which runs the
 * query again whenever a listed table changes, and they release their query only in finalize.
 */
package com.torbelix.android.repo.main.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torbelix.android.dns.DnsImpl;
import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.data.ParcelableIPAddress;
import com.torbelix.android.repo.entities.zone.DnsEntity;
import com.torbelix.android.repo.entities.zone.LocationEntity;
import com.torbelix.android.repo.main.IpConverter;
import com.torbelix.android.vpn.Location;
import com.torbelix.android.vpn.MimicSetup;
import com.torbelix.android.vpn.entities.MimicEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method maps cursor columns by position, not by name, so each index constant must follow
 * the order of its SELECT list. Reordering or adding a column in the SQL without moving the
 * constants reads the wrong values silently, or throws if a getter meets an incompatible type.
 * Blocking methods call assertNotSuspendingTransaction first. Every writing method follows begin,
 * mark successful, end inside try and finally, so an exception anywhere before the mark rolls the
 * work back and still closes the transaction.
 */
public final class VpnCenterDao_Impl extends VpnCenterDao {
    /**
     * The database that every adapter, statement and query runs against. The same instance is
     * passed to each helper in the constructor, so they all share its connection, its transactions
     * and its table invalidation tracking.
     */
    public final RoomDatabase __db;

    /**
     * The adapter fields are built once and kept for the life of this object, so the compiled
     * INSERT or UPDATE is reused by each call instead of being prepared again for every batch.
     */
    public final LocationInsertionAdapter __insertionAdapterOfLocationEntity;

    public final MimicInsertionAdapter __insertionAdapterOfMimicEntity;

    public final DnsInsertionAdapter __insertionAdapterOfDnsEntity;

    public final DnsUpdateAdapter __updateAdapterOfDnsEntity;

    /**
     * Each shared statement is taken with acquire and must be given back with release in a finally
     * block. acquire hands out the cached compiled statement when it is free and makes a new one
     * when it is already taken, so a missing release forces later calls to compile again.
     */
    public final SetLocationActiveStatement __preparedStmtOfSetLocationActive;

    public final DeactivateAllLocationsStatement __preparedStmtOfDeactivateAllLocations;

    public final InsertDnsStatement __preparedStmtOfInsertDns;

    public final DeleteDnsStatement __preparedStmtOfDeleteDns;

    public final ResetZoneDnsStatement __preparedStmtOfResetZoneDnsList;

    /**
     * Creates every adapter and statement against the given database. Their SQL text comes from
     * each helper's createQuery, so changing a query means editing that helper class, not this
     * constructor. Nothing here touches the database beyond storing references.
     */
    public VpnCenterDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocationEntity = new LocationInsertionAdapter(__db);
        this.__insertionAdapterOfMimicEntity = new MimicInsertionAdapter(__db);
        this.__insertionAdapterOfDnsEntity = new DnsInsertionAdapter(__db);
        this.__updateAdapterOfDnsEntity = new DnsUpdateAdapter(__db);
        this.__preparedStmtOfSetLocationActive = new SetLocationActiveStatement(__db);
        this.__preparedStmtOfDeactivateAllLocations = new DeactivateAllLocationsStatement(__db);
        this.__preparedStmtOfInsertDns = new InsertDnsStatement(__db);
        this.__preparedStmtOfDeleteDns = new DeleteDnsStatement(__db);
        this.__preparedStmtOfResetZoneDnsList = new ResetZoneDnsStatement(__db);
    }

    /**
     * Inserts or replaces each location in list order and returns the row id SQLite reports for
     * each, in the same order. All rows share one transaction: if any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch. An
     * empty list opens and commits a transaction with nothing in it and returns an empty list.
     */
    @Override
    public List<Long> insertLocations(List<LocationEntity> locations) {
        // Throws if called while a suspending transaction is active on the database, so this
        // blocking call is not mixed into it from the wrong context.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnIdsList binds each entity through the adapter's bind and runs one
            // insert per element. The returned ids line up with the input by index, so ids.get(2)
            // belongs to locations.get(2).
            List<Long> _result = __insertionAdapterOfLocationEntity.insertAndReturnIdsList(locations);
            // Marking success before returning lets the commit happen in finally; if the return
            // came before this call, the inserts would be rolled back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, and rolls back when an
            // exception skipped it. It sits in finally so the transaction is closed on every path,
            // including a throw from the adapter.
            __db.endTransaction();
        }
    }

    /**
     * Follows the same path as insertLocations, but for mimics: one transaction, one INSERT OR
     * REPLACE per element, and ids returned in input order. The wildcard list type lets callers
     * pass lists of MimicEntity subtypes.
     */
    @Override
    public List<Long> insertMimic(List<? extends MimicEntity> mimics) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfMimicEntity.insertAndReturnIdsList(mimics);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch insert of DnsEntity rows through DnsInsertionAdapter, committing all of them or none.
     * An entity whose id is 0 gets whatever key SQLite assigns, and the returned id shows which
     * key that was. A non-zero id overwrites any row already holding that id.
     */
    @Override
    public List<Long> insertDnsList(List<DnsEntity> dnses) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            List<Long> _result = __insertionAdapterOfDnsEntity.insertAndReturnIdsList(dnses);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes activeState into the active column of the location whose _id is locationId and leaves
     * every other row unchanged. To leave one location as the only active one,
     * deactivateAllLocations has to run before this. A locationId that matches no row changes
     * nothing and raises no error, since the update count is not checked.
     */
    @Override
    public void activateLocation(final long locationId, final byte activeState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetLocationActive.acquire();
        int _argIndex = 1;
        // Arguments are bound before the transaction opens, in placeholder order: index 1 is the
        // SET value and index 2 the _id in the WHERE clause. Swapping them would write the id into
        // active and match rows by state instead.
        _stmt.bindLong(_argIndex, activeState);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, locationId);
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed; it is not used here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back to the shared slot only after endTransaction, so it is never
            // handed to another caller while this update is still inside its transaction.
            __preparedStmtOfSetLocationActive.release(_stmt);
        }
    }

    /**
     * Counts location rows by distinct _id. The aggregate always yields exactly one row, so an
     * empty table returns 0 from the column itself. The moveToFirst fallback to 0 applies only if
     * no row comes back at all.
     */
    @Override
    public int countLocations() {
        final String _sql = "SELECT COUNT(DISTINCT _id) FROM locations";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // DBUtil.query runs the query without copying the cursor into memory and with no
        // cancellation signal. The cursor must be closed in finally, as below, before the pooled
        // query is released.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Release comes after close, so the pooled query is not reused while its cursor is
            // still open.
            _statement.release();
        }
    }

    /**
     * Counts locations whose active column equals exactly 1; rows holding any other state, such as
     * 0 or 2, are not counted. Like countLocations, the aggregate returns one row, giving 0 when
     * nothing matches.
     */
    @Override
    public int countActiveLocations() {
        final String _sql = "SELECT COUNT(DISTINCT _id) FROM locations WHERE active = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets active to 0 on every location in one transaction and returns how many rows the UPDATE
     * touched. Rows already at 0 are counted too, so with five locations the result is 5 whatever
     * their previous states were. An empty table returns 0.
     */
    @Override
    public final int deactivateAllLocations() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeactivateAllLocations.acquire();
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeactivateAllLocations.release(_stmt);
        }
    }

    /**
     * Overwrites the dnses row whose _id equals dns.getId() with every field of dns, inside a
     * transaction. handle runs the UPDATE once and its affected-row count is discarded, so an id
     * with no row changes nothing and reports nothing.
     */
    @Override
    public void updateDns(DnsEntity dns) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDnsEntity.handle(dns);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one dns row from separate values with an id the caller chooses. Because the
     * statement is a plain INSERT, an existing row with the same id is never replaced, unlike the
     * INSERT OR REPLACE behind insertDnsList. tlsEnabled becomes 1 or 0, and creationDate passes
     * through DateConverter. The active column is not written, so the new row holds whatever
     * default the table defines.
     */
    @Override
    public void insertDns(long id, String name, String ipv4_1, String ipv4_2, String ipv4_3,
            String ipv6_1, String ipv6_2, String ipv6_3, String hostname_1, String hostname_2,
            String hostname_3, boolean tlsEnabled, Date creationDate) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertDns.acquire();
        // Index 1 is _id here because InsertDnsStatement lists _id first, while
        // DnsInsertionAdapter puts _id twelfth. Binding code therefore cannot be copied between
        // the two without renumbering. Each later index matches the column list of
        // InsertDnsStatement one to one, up to 13 for cr_time.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        // Each text argument binds SQL NULL when it is null, so the column stores NULL rather than
        // any text.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 3;
        if (ipv4_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ipv4_1);
        }
        _argIndex = 4;
        if (ipv4_2 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ipv4_2);
        }
        _argIndex = 5;
        if (ipv4_3 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ipv4_3);
        }
        _argIndex = 6;
        if (ipv6_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ipv6_1);
        }
        _argIndex = 7;
        if (ipv6_2 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ipv6_2);
        }
        _argIndex = 8;
        if (ipv6_3 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ipv6_3);
        }
        _argIndex = 9;
        if (hostname_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, hostname_1);
        }
        _argIndex = 10;
        if (hostname_2 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, hostname_2);
        }
        _argIndex = 11;
        if (hostname_3 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, hostname_3);
        }
        _argIndex = 12;
        // tlsEnabled is stored as 1 or 0, which the readers below turn back into a boolean by
        // testing for non-zero.
        final int _tmp = tlsEnabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 13;
        // When the converter returns null, cr_time receives SQL NULL instead of a number.
        final Long _tmp_1 = DateConverter.INSTANCE.toTimestamp(creationDate);
        if (_tmp_1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp_1);
        }
        // The transaction opens only after all thirteen values are bound, so it spans nothing but
        // the executeInsert.
        __db.beginTransaction();
        try {
            // The row id returned by executeInsert is dropped; the caller already supplied the id.
            _stmt.executeInsert();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfInsertDns.release(_stmt);
        }
    }

    /**
     * Removes the dnses row with the given id in its own transaction. This method issues no
     * statement against zones; resetZoneDnsList rewrites dns_id references in a separate call.
     */
    @Override
    public void deleteDns(final long dnsId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDns.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, dnsId);
        __db.beginTransaction();
        try {
            // Deleting an id that does not exist changes nothing and is not reported, because the
            // count of deleted rows is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteDns.release(_stmt);
        }
    }

    /**
     * Rewrites zones.dns_id in a single transaction through ResetZoneDnsStatement and discards the
     * changed-row count. When no zone matches, the call is not treated as an error.
     */
    @Override
    public void resetZoneDnsList(final long oldDns, final long newDns) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetZoneDnsList.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, oldDns);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, newDns);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetZoneDnsList.release(_stmt);
        }
    }

    /**
     * Returns a Flow of every location except the one with activeLocationId. The query is bound
     * once here, and the Callable reruns that same bound query each time the locations table is
     * invalidated. The excluded id therefore stays fixed for the life of the Flow, and a different
     * id needs a new call. An id that matches no row excludes nothing.
     */
    @Override
    public Flow<List<Location>> loadAllRemotes(long activeLocationId) {
        final String _sql = "SELECT _id, country, country_short, city, flag, active FROM locations WHERE _id <> ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, activeLocationId);
        // false means the Callable does not run inside a transaction. The table array lists every
        // table whose change triggers a fresh emission, so a query that reads more tables must
        // name them here too or its Flow will miss updates.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"locations"}, new Callable<List<Location>>() {
            @Override
            public List<Location> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Positions 0 to 5 follow the SELECT list: _id, country, country_short, city,
                    // flag, active.
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfCountry = 1;
                    final int _cursorIndexOfCountryShort = 2;
                    final int _cursorIndexOfCity = 3;
                    final int _cursorIndexOfFlag = 4;
                    final int _cursorIndexOfActive = 5;
                    // The list is presized to the cursor's row count, which is 0 for an empty
                    // result and gives an empty, non-null list.
                    final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // does nothing for an empty result.
                    while (_cursor.moveToNext()) {
                        final Location _item;
                        final long id;
                        id = _cursor.getLong(_cursorIndexOfId);
                        final String country;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            country = null;
                        } else {
                            country = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String countryShort;
                        if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                            countryShort = null;
                        } else {
                            countryShort = _cursor.getString(_cursorIndexOfCountryShort);
                        }
                        final String city;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            city = null;
                        } else {
                            city = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String flag;
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            flag = null;
                        } else {
                            flag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        final byte state;
                        // active is read as a short and narrowed to byte, which keeps values from
                        // -128 to 127 intact; a stored 300 would come out as 44.
                        state = (byte) _cursor.getShort(_cursorIndexOfActive);
                        // Location takes the id first and the state last, in the same order that
                        // getLocation and loadLocation use to build it.
                        _item = new Location(id,country,countryShort,city,flag,state);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released when this Callable is garbage collected, not after each
            // run, because every emission of the Flow reuses the same bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the MimicSetup for mimicId, joined with its location and with the dns whose _id is
     * activeDnsId. It emits again whenever mimics, locations or dnses change. The dns join is not
     * tied to the mimic row, so any existing dns id can be combined with any mimic. If no mimic
     * has mimicId, the Flow emits null.
     */
    @Override
    public Flow<MimicSetup> loadMimic(long mimicId, long activeDnsId) {
        // LEFT OUTER JOIN keeps the mimic row even when no location matches M.location_id or no
        // dns has the bound id, and fills the missing side's columns with NULL. The dns join
        // condition refers to neither M nor L, so every mimic row is paired with the same single
        // dns row.
        final String _sql = "SELECT M._id, M.ipversion, M.ipaddress, M.port, M.active, L._id as l__id, L.country as l_country, L.country_short as l_country_short, L.city as l_city, L.flag as l_flag, L.active as l_active," +
                "D._id as d__id, D.name as d_name, D.tls_enabled as d_tls_enabled, ipv4_1 as d_ipv4_1, ipv4_2 as d_ipv4_2, ipv4_3 as d_ipv4_3, ipv6_1 as d_ipv6_1, ipv6_2 as d_ipv6_2, ipv6_3 as d_ipv6_3," +
                " hostname_1 as d_hostname_1, hostname_2 as d_hostname_2, hostname_3 as d_hostname_3" +
                " FROM mimics M LEFT OUTER JOIN locations L ON (M.location_id = L._id) LEFT OUTER JOIN dnses D ON (D._id = ?) WHERE M._id = ?";
        // There are two placeholders: the first lies in the dnses join condition and the second in
        // the WHERE clause. activeDnsId must therefore be bound at index 1 and mimicId at index 2,
        // the reverse of the parameter order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex=1;
        _statement.bindLong(_argIndex, activeDnsId);
        _argIndex=2;
        _statement.bindLong(_argIndex, mimicId);
        // The Flow listens to all three joined tables, so a change to any location or dns row,
        // even one unrelated to this mimic, reruns the whole join.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"mimics","locations","dnses"}, new Callable<MimicSetup>() {
            @Override
            public MimicSetup call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes follow the SELECT list: 0 to 4 are mimic columns, 5 to 10 location
                    // columns, and 11 to 22 dns columns. The aliases in the SQL do not affect this
                    // mapping, because columns are read by position.
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfIpversion = 1;
                    final int _cursorIndexOfIpaddress = 2;
                    final int _cursorIndexOfPort = 3;
                    final int _cursorIndexOfActive = 4;
                    final int _cursorIndexOfLId = 5;
                    final int _cursorIndexOfCountry = 6;
                    final int _cursorIndexOfCountryShort = 7;
                    final int _cursorIndexOfCity = 8;
                    final int _cursorIndexOfFlag = 9;
                    final int _cursorIndexOfActive17 = 10;
                    final int _cursorIndexOfDId = 11;
                    final int _cursorIndexOfName = 12;
                    final int _cursorIndexOfTlsEnabled = 13;
                    final int _cursorIndexOfIpv41 = 14;
                    final int _cursorIndexOfIpv42 = 15;
                    final int _cursorIndexOfIpv43 = 16;
                    final int _cursorIndexOfIpv61 = 17;
                    final int _cursorIndexOfIpv62 = 18;
                    final int _cursorIndexOfIpv64 = 19;
                    final int _cursorIndexOfHostname1 = 20;
                    final int _cursorIndexOfHostname2 = 21;
                    final int _cursorIndexOfHostname3 = 22;
                    final MimicSetup _result;
                    // Only the first row is read; any further rows in the cursor are ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpIpVersion;
                        _tmpIpVersion = _cursor.getInt(_cursorIndexOfIpversion);
                        final ParcelableIPAddress _tmpAddress;
                        final byte[] _tmp;
                        if (_cursor.isNull(_cursorIndexOfIpaddress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getBlob(_cursorIndexOfIpaddress);
                        }
                        // The ipaddress blob goes through IpConverter.toIp, and a NULL column
                        // passes null into the converter rather than skipping it.
                        _tmpAddress = IpConverter.INSTANCE.toIp(_tmp);
                        // A mimic row must yield an address. A null result from the converter
                        // aborts the query with IllegalStateException instead of building a
                        // MimicSetup without an address.
                        if (_tmpAddress == null) {
                            throw new IllegalStateException("Expected non-null com.torbelix.android.repo.data.ParcelableIPAddress, but it was null.");
                        }
                        final int _tmpPort;
                        _tmpPort = _cursor.getInt(_cursorIndexOfPort);
                        final byte _tmpActive;
                        _tmpActive = (byte) _cursor.getShort(_cursorIndexOfActive);
                        final long _tmpLId;
                        _tmpLId = _cursor.getLong(_cursorIndexOfLId);
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpCountryShort;
                        if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                            _tmpCountryShort = null;
                        } else {
                            _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        final byte _tmpActive17;
                        _tmpActive17 = (byte) _cursor.getShort(_cursorIndexOfActive17);
                        final Location _tmpLocation;
                        // A Location is built even when the join found no locations row; in that
                        // case its text fields come from NULL columns and are null.
                        _tmpLocation = new Location(_tmpLId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpActive17);
                        final DnsImpl _tmpDns;
                        // the dns join may match no row, leaving all of its columns null
                        if (_cursor.isNull(_cursorIndexOfDId) && _cursor.isNull(_cursorIndexOfName)
                                && _cursor.isNull(_cursorIndexOfTlsEnabled) && _cursor.isNull(_cursorIndexOfIpv41)
                                && _cursor.isNull(_cursorIndexOfIpv42) && _cursor.isNull(_cursorIndexOfIpv43)
                                && _cursor.isNull(_cursorIndexOfIpv61) && _cursor.isNull(_cursorIndexOfIpv62)
                                && _cursor.isNull(_cursorIndexOfIpv64) && _cursor.isNull(_cursorIndexOfHostname1)
                                && _cursor.isNull(_cursorIndexOfHostname2) && _cursor.isNull(_cursorIndexOfHostname3)) {
                            _tmpDns = null;
                        } else {
                            final long _tmpDId;
                            _tmpDId = _cursor.getLong(_cursorIndexOfDId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final boolean _tmpTlsEnabled;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfTlsEnabled);
                            // tls_enabled is read as an int, and any non-zero value means true,
                            // matching the 1 or 0 that the adapters write.
                            _tmpTlsEnabled = _tmp_1 != 0;
                            final String _tmpIpv4_1;
                            if (_cursor.isNull(_cursorIndexOfIpv41)) {
                                _tmpIpv4_1 = null;
                            } else {
                                _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
                            }
                            final String _tmpIpv4_2;
                            if (_cursor.isNull(_cursorIndexOfIpv42)) {
                                _tmpIpv4_2 = null;
                            } else {
                                _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
                            }
                            final String _tmpIpv4_3;
                            if (_cursor.isNull(_cursorIndexOfIpv43)) {
                                _tmpIpv4_3 = null;
                            } else {
                                _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
                            }
                            final String _tmpIpv6_1;
                            if (_cursor.isNull(_cursorIndexOfIpv61)) {
                                _tmpIpv6_1 = null;
                            } else {
                                _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
                            }
                            final String _tmpIpv6_2;
                            if (_cursor.isNull(_cursorIndexOfIpv62)) {
                                _tmpIpv6_2 = null;
                            } else {
                                _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
                            }
                            final String _tmpIpv6_3;
                            if (_cursor.isNull(_cursorIndexOfIpv64)) {
                                _tmpIpv6_3 = null;
                            } else {
                                _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv64);
                            }
                            final String _tmpHostname_1;
                            if (_cursor.isNull(_cursorIndexOfHostname1)) {
                                _tmpHostname_1 = null;
                            } else {
                                _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
                            }
                            final String _tmpHostname_2;
                            if (_cursor.isNull(_cursorIndexOfHostname2)) {
                                _tmpHostname_2 = null;
                            } else {
                                _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
                            }
                            final String _tmpHostname_3;
                            if (_cursor.isNull(_cursorIndexOfHostname3)) {
                                _tmpHostname_3 = null;
                            } else {
                                _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
                            }
                            _tmpDns = new DnsImpl(_tmpDId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpTlsEnabled,null);
                        }
                        // The mimic's own active value, from column 4, goes into MimicSetup, while
                        // the location's active value, from column 10, stays inside the Location.
                        _result = new MimicSetup(_tmpId,_tmpIpVersion,_tmpAddress,_tmpPort,_tmpLocation,_tmpDns,_tmpActive);
                    } else {
                        // When no mimic has the id, the Flow gets a null emission rather than an
                        // exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Flow of the single location with locationId, queried again on every change to the locations
     * table. It emits null while no such row exists and a Location once one appears.
     */
    @Override
    public Flow<Location> loadLocation(long locationId) {
        final String _sql = "SELECT _id, country, country_short, city, flag, active FROM locations WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, locationId);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"locations"}, new Callable<Location>() {
            @Override
            public Location call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = 0;
                    final int _cursorIndexOfCountry = 1;
                    final int _cursorIndexOfCountryShort = 2;
                    final int _cursorIndexOfCity = 3;
                    final int _cursorIndexOfFlag = 4;
                    final int _cursorIndexOfActive = 5;
                    final Location _result;
                    // moveToFirst returns false on an empty result, and that is how a missing id
                    // becomes null.
                    if (_cursor.moveToFirst()) {
                        final Location _tmp;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpCountry;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmpCountry = null;
                        } else {
                            _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final String _tmpCountryShort;
                        if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                            _tmpCountryShort = null;
                        } else {
                            _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpFlag;
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        final byte _tmpState;
                        _tmpState = (byte) _cursor.getShort(_cursorIndexOfActive);
                        _tmp = new Location(_tmpId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpState);
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup of one dns by id that returns null when no row has that id. It does not
     * filter on active, unlike loadDnsListInternal and getDnsListInternal, so an inactive dns is
     * still returned.
     */
    @Override
    public DnsImpl getDnsInternal(long id) {
        // The SELECT puts name first and _id last, at index 11, so these index constants differ
        // from the column order used by DnsInsertionAdapter and InsertDnsStatement.
        final String _sql = "SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = 0;
            final int _cursorIndexOfIpv41 = 1;
            final int _cursorIndexOfIpv42 = 2;
            final int _cursorIndexOfIpv43 = 3;
            final int _cursorIndexOfIpv61 = 4;
            final int _cursorIndexOfIpv62 = 5;
            final int _cursorIndexOfIpv63 = 6;
            final int _cursorIndexOfHostname1 = 7;
            final int _cursorIndexOfHostname2 = 8;
            final int _cursorIndexOfHostname3 = 9;
            final int _cursorIndexOfTlsEnabled = 10;
            final int _cursorIndexOfId = 11;
            final DnsImpl _result;
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpIpv4_1;
                if (_cursor.isNull(_cursorIndexOfIpv41)) {
                    _tmpIpv4_1 = null;
                } else {
                    _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
                }
                final String _tmpIpv4_2;
                if (_cursor.isNull(_cursorIndexOfIpv42)) {
                    _tmpIpv4_2 = null;
                } else {
                    _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
                }
                final String _tmpIpv4_3;
                if (_cursor.isNull(_cursorIndexOfIpv43)) {
                    _tmpIpv4_3 = null;
                } else {
                    _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
                }
                final String _tmpIpv6_1;
                if (_cursor.isNull(_cursorIndexOfIpv61)) {
                    _tmpIpv6_1 = null;
                } else {
                    _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
                }
                final String _tmpIpv6_2;
                if (_cursor.isNull(_cursorIndexOfIpv62)) {
                    _tmpIpv6_2 = null;
                } else {
                    _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
                }
                final String _tmpIpv6_3;
                if (_cursor.isNull(_cursorIndexOfIpv63)) {
                    _tmpIpv6_3 = null;
                } else {
                    _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv63);
                }
                final String _tmpHostname_1;
                if (_cursor.isNull(_cursorIndexOfHostname1)) {
                    _tmpHostname_1 = null;
                } else {
                    _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
                }
                final String _tmpHostname_2;
                if (_cursor.isNull(_cursorIndexOfHostname2)) {
                    _tmpHostname_2 = null;
                } else {
                    _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
                }
                final String _tmpHostname_3;
                if (_cursor.isNull(_cursorIndexOfHostname3)) {
                    _tmpHostname_3 = null;
                } else {
                    _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
                }
                final boolean _tmpTlsEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfTlsEnabled);
                _tmpTlsEnabled = _tmp != 0;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The id is passed first to DnsImpl although it was read last; the constructor's
                // argument order, not the column order, decides its position here.
                _result = new DnsImpl(_tmpId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpTlsEnabled,null);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Flow form of getDnsInternal: it emits the dns with the given id, or null while that id is
     * missing. It runs again after every change to dnses, including changes to other rows.
     */
    @Override
    public Flow<DnsImpl> loadDnsInternal(long id) {
        final String _sql = "SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Only dnses is listed, so changes to other tables never rerun this query.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"dnses"}, new Callable<DnsImpl>() {
            @Override
            public DnsImpl call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = 0;
                    final int _cursorIndexOfIpv41 = 1;
                    final int _cursorIndexOfIpv42 = 2;
                    final int _cursorIndexOfIpv43 = 3;
                    final int _cursorIndexOfIpv61 = 4;
                    final int _cursorIndexOfIpv62 = 5;
                    final int _cursorIndexOfIpv64 = 6;
                    final int _cursorIndexOfHostname1 = 7;
                    final int _cursorIndexOfHostname2 = 8;
                    final int _cursorIndexOfHostname3 = 9;
                    final int _cursorIndexOfTlsEnabled = 10;
                    final int _cursorIndexOfId = 11;
                    final DnsImpl _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpIpv4_1;
                        if (_cursor.isNull(_cursorIndexOfIpv41)) {
                            _tmpIpv4_1 = null;
                        } else {
                            _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
                        }
                        final String _tmpIpv4_2;
                        if (_cursor.isNull(_cursorIndexOfIpv42)) {
                            _tmpIpv4_2 = null;
                        } else {
                            _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
                        }
                        final String _tmpIpv4_3;
                        if (_cursor.isNull(_cursorIndexOfIpv43)) {
                            _tmpIpv4_3 = null;
                        } else {
                            _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
                        }
                        final String _tmpIpv6_1;
                        if (_cursor.isNull(_cursorIndexOfIpv61)) {
                            _tmpIpv6_1 = null;
                        } else {
                            _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
                        }
                        final String _tmpIpv6_2;
                        if (_cursor.isNull(_cursorIndexOfIpv62)) {
                            _tmpIpv6_2 = null;
                        } else {
                            _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
                        }
                        final String _tmpIpv6_3;
                        if (_cursor.isNull(_cursorIndexOfIpv64)) {
                            _tmpIpv6_3 = null;
                        } else {
                            _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv64);
                        }
                        final String _tmpHostname_1;
                        if (_cursor.isNull(_cursorIndexOfHostname1)) {
                            _tmpHostname_1 = null;
                        } else {
                            _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
                        }
                        final String _tmpHostname_2;
                        if (_cursor.isNull(_cursorIndexOfHostname2)) {
                            _tmpHostname_2 = null;
                        } else {
                            _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
                        }
                        final String _tmpHostname_3;
                        if (_cursor.isNull(_cursorIndexOfHostname3)) {
                            _tmpHostname_3 = null;
                        } else {
                            _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
                        }
                        final boolean _tmpTlsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTlsEnabled);
                        _tmpTlsEnabled = _tmp != 0;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result = new DnsImpl(_tmpId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpTlsEnabled,null);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Flow of every dns whose active column is 1, in whatever order SQLite returns them, since the
     * SQL has no ORDER BY. Each change to dnses reruns the query, and an empty table or no active
     * rows yields an empty list.
     */
    @Override
    public Flow<List<DnsImpl>> loadDnsListInternal() {
        // Rows whose active column is anything but 1, including 0 or NULL, are left out.
        final String _sql = "SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE active = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"dnses"}, new Callable<List<DnsImpl>>() {
            @Override
            public List<DnsImpl> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = 0;
                    final int _cursorIndexOfIpv41 = 1;
                    final int _cursorIndexOfIpv42 = 2;
                    final int _cursorIndexOfIpv43 = 3;
                    final int _cursorIndexOfIpv61 = 4;
                    final int _cursorIndexOfIpv62 = 5;
                    final int _cursorIndexOfIpv63 = 6;
                    final int _cursorIndexOfHostname1 = 7;
                    final int _cursorIndexOfHostname2 = 8;
                    final int _cursorIndexOfHostname3 = 9;
                    final int _cursorIndexOfTlsEnabled = 10;
                    final int _cursorIndexOfId = 11;
                    final List<DnsImpl> _result = new ArrayList<DnsImpl>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DnsImpl _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpIpv4_1;
                        if (_cursor.isNull(_cursorIndexOfIpv41)) {
                            _tmpIpv4_1 = null;
                        } else {
                            _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
                        }
                        final String _tmpIpv4_2;
                        if (_cursor.isNull(_cursorIndexOfIpv42)) {
                            _tmpIpv4_2 = null;
                        } else {
                            _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
                        }
                        final String _tmpIpv4_3;
                        if (_cursor.isNull(_cursorIndexOfIpv43)) {
                            _tmpIpv4_3 = null;
                        } else {
                            _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
                        }
                        final String _tmpIpv6_1;
                        if (_cursor.isNull(_cursorIndexOfIpv61)) {
                            _tmpIpv6_1 = null;
                        } else {
                            _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
                        }
                        final String _tmpIpv6_2;
                        if (_cursor.isNull(_cursorIndexOfIpv62)) {
                            _tmpIpv6_2 = null;
                        } else {
                            _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
                        }
                        final String _tmpIpv6_3;
                        if (_cursor.isNull(_cursorIndexOfIpv63)) {
                            _tmpIpv6_3 = null;
                        } else {
                            _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv63);
                        }
                        final String _tmpHostname_1;
                        if (_cursor.isNull(_cursorIndexOfHostname1)) {
                            _tmpHostname_1 = null;
                        } else {
                            _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
                        }
                        final String _tmpHostname_2;
                        if (_cursor.isNull(_cursorIndexOfHostname2)) {
                            _tmpHostname_2 = null;
                        } else {
                            _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
                        }
                        final String _tmpHostname_3;
                        if (_cursor.isNull(_cursorIndexOfHostname3)) {
                            _tmpHostname_3 = null;
                        } else {
                            _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
                        }
                        final boolean _tmpTlsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTlsEnabled);
                        _tmpTlsEnabled = _tmp != 0;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item = new DnsImpl(_tmpId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpTlsEnabled,null);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup of one IPv4 mimic at the given location, joined with the dns whose id is
     * dns. The WHERE test on L._id drops mimics with no matching location, so the outer join to
     * locations acts as an inner one here. With no ORDER BY, LIMIT 1 returns whichever matching
     * row SQLite yields first. The result is null when the location has no mimic with ipversion 4.
     */
    @Override
    public MimicSetup getFirstMimic(long location, long dns) {
        // The SELECT list is the same as in loadMimic and getMimic, so the 23 index constants
        // below are identical across all three; only the WHERE clause and LIMIT differ.
        final String _sql = "SELECT M._id, M.ipversion, M.ipaddress, M.port, M.active, L._id as l__id, L.country as l_country, L.country_short as l_country_short, L.city as l_city, L.flag as l_flag, L.active as l_active," +
                "D._id as d__id, D.name as d_name, D.tls_enabled as d_tls_enabled, ipv4_1 as d_ipv4_1, ipv4_2 as d_ipv4_2, ipv4_3 as d_ipv4_3, ipv6_1 as d_ipv6_1, ipv6_2 as d_ipv6_2, ipv6_3 as d_ipv6_3," +
                " hostname_1 as d_hostname_1, hostname_2 as d_hostname_2, hostname_3 as d_hostname_3" +
                " FROM mimics M LEFT OUTER JOIN locations L ON (M.location_id = L._id) LEFT OUTER JOIN dnses D ON (D._id = ?) WHERE L._id = ? AND M.ipversion = 4 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex=1;
        // The dns id fills the join placeholder at index 1 and the location id fills the WHERE
        // placeholder at index 2, following the order in which the placeholders appear in the SQL.
        _statement.bindLong(_argIndex, dns);
        _argIndex=2;
        _statement.bindLong(_argIndex, location);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfIpversion = 1;
            final int _cursorIndexOfIpaddress = 2;
            final int _cursorIndexOfPort = 3;
            final int _cursorIndexOfActive = 4;
            final int _cursorIndexOfLId = 5;
            final int _cursorIndexOfCountry = 6;
            final int _cursorIndexOfCountryShort = 7;
            final int _cursorIndexOfCity = 8;
            final int _cursorIndexOfFlag = 9;
            final int _cursorIndexOfActive17 = 10;
            final int _cursorIndexOfDId = 11;
            final int _cursorIndexOfName = 12;
            final int _cursorIndexOfTlsEnabled = 13;
            final int _cursorIndexOfIpv41 = 14;
            final int _cursorIndexOfIpv42 = 15;
            final int _cursorIndexOfIpv43 = 16;
            final int _cursorIndexOfIpv61 = 17;
            final int _cursorIndexOfIpv62 = 18;
            final int _cursorIndexOfIpv64 = 19;
            final int _cursorIndexOfHostname1 = 20;
            final int _cursorIndexOfHostname2 = 21;
            final int _cursorIndexOfHostname3 = 22;
            final MimicSetup _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpIpVersion;
                _tmpIpVersion = _cursor.getInt(_cursorIndexOfIpversion);
                final ParcelableIPAddress _tmpAddress;
                final byte[] _tmp;
                if (_cursor.isNull(_cursorIndexOfIpaddress)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(_cursorIndexOfIpaddress);
                }
                _tmpAddress = IpConverter.INSTANCE.toIp(_tmp);
                // The address check runs before the location and dns columns are read, so a row
                // that gives no address fails at once, before either object is built.
                if (_tmpAddress == null) {
                    throw new IllegalStateException("Expected non-null com.torbelix.android.repo.data.ParcelableIPAddress, but it was null.");
                }
                final int _tmpPort;
                _tmpPort = _cursor.getInt(_cursorIndexOfPort);
                final byte _tmpActive;
                _tmpActive = (byte) _cursor.getShort(_cursorIndexOfActive);
                final long _tmpLId;
                _tmpLId = _cursor.getLong(_cursorIndexOfLId);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmpCountryShort;
                if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                    _tmpCountryShort = null;
                } else {
                    _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
                }
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpFlag;
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _tmpFlag = null;
                } else {
                    _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                }
                final byte _tmpActive17;
                _tmpActive17 = (byte) _cursor.getShort(_cursorIndexOfActive17);
                final Location _tmpLocation;
                _tmpLocation = new Location(_tmpLId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpActive17);
                final DnsImpl _tmpDns;
                // The DnsImpl is left out only when every dns column is null. A matched row whose
                // name and addresses are all null still has a non-null _id, so it still yields a
                // DnsImpl.
                if (_cursor.isNull(_cursorIndexOfDId) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfTlsEnabled) && _cursor.isNull(_cursorIndexOfIpv41)
                        && _cursor.isNull(_cursorIndexOfIpv42) && _cursor.isNull(_cursorIndexOfIpv43)
                        && _cursor.isNull(_cursorIndexOfIpv61) && _cursor.isNull(_cursorIndexOfIpv62)
                        && _cursor.isNull(_cursorIndexOfIpv64) && _cursor.isNull(_cursorIndexOfHostname1)
                        && _cursor.isNull(_cursorIndexOfHostname2) && _cursor.isNull(_cursorIndexOfHostname3)) {
                    _tmpDns = null;
                } else {
                    final long _tmpDId;
                    _tmpDId = _cursor.getLong(_cursorIndexOfDId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final boolean _tmpTlsEnabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfTlsEnabled);
                    _tmpTlsEnabled = _tmp_1 != 0;
                    final String _tmpIpv4_1;
                    if (_cursor.isNull(_cursorIndexOfIpv41)) {
                        _tmpIpv4_1 = null;
                    } else {
                        _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
                    }
                    final String _tmpIpv4_2;
                    if (_cursor.isNull(_cursorIndexOfIpv42)) {
                        _tmpIpv4_2 = null;
                    } else {
                        _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
                    }
                    final String _tmpIpv4_3;
                    if (_cursor.isNull(_cursorIndexOfIpv43)) {
                        _tmpIpv4_3 = null;
                    } else {
                        _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
                    }
                    final String _tmpIpv6_1;
                    if (_cursor.isNull(_cursorIndexOfIpv61)) {
                        _tmpIpv6_1 = null;
                    } else {
                        _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
                    }
                    final String _tmpIpv6_2;
                    if (_cursor.isNull(_cursorIndexOfIpv62)) {
                        _tmpIpv6_2 = null;
                    } else {
                        _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
                    }
                    final String _tmpIpv6_3;
                    if (_cursor.isNull(_cursorIndexOfIpv64)) {
                        _tmpIpv6_3 = null;
                    } else {
                        _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv64);
                    }
                    final String _tmpHostname_1;
                    if (_cursor.isNull(_cursorIndexOfHostname1)) {
                        _tmpHostname_1 = null;
                    } else {
                        _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
                    }
                    final String _tmpHostname_2;
                    if (_cursor.isNull(_cursorIndexOfHostname2)) {
                        _tmpHostname_2 = null;
                    } else {
                        _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
                    }
                    final String _tmpHostname_3;
                    if (_cursor.isNull(_cursorIndexOfHostname3)) {
                        _tmpHostname_3 = null;
                    } else {
                        _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
                    }
                    _tmpDns = new DnsImpl(_tmpDId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpTlsEnabled,null);
                }
                _result = new MimicSetup(_tmpId,_tmpIpVersion,_tmpAddress,_tmpPort,_tmpLocation,_tmpDns,_tmpActive);
            } else {
                // A location with no IPv4 mimic, or an unknown location id, returns null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking form of loadMimic: one query for the mimic with this id, combined with the location
     * it points to and the dns whose id is dns. It returns null when no mimic has the id. It
     * throws IllegalStateException when the row exists but its address converts to null.
     */
    @Override
    public MimicSetup getMimic(long id, long dns) {
        final String _sql = "SELECT M._id, M.ipversion, M.ipaddress, M.port, M.active, L._id as l__id, L.country as l_country, L.country_short as l_country_short, L.city as l_city, L.flag as l_flag, L.active as l_active," +
                "D._id as d__id, D.name as d_name, D.tls_enabled as d_tls_enabled, ipv4_1 as d_ipv4_1, ipv4_2 as d_ipv4_2, ipv4_3 as d_ipv4_3, ipv6_1 as d_ipv6_1, ipv6_2 as d_ipv6_2, ipv6_3 as d_ipv6_3," +
                " hostname_1 as d_hostname_1, hostname_2 as d_hostname_2, hostname_3 as d_hostname_3" +
                " FROM mimics M LEFT OUTER JOIN locations L ON (M.location_id = L._id) LEFT OUTER JOIN dnses D ON (D._id = ?) WHERE M._id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex=1;
        _statement.bindLong(_argIndex, dns);
        _argIndex=2;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfIpversion = 1;
            final int _cursorIndexOfIpaddress = 2;
            final int _cursorIndexOfPort = 3;
            final int _cursorIndexOfActive = 4;
            final int _cursorIndexOfLId = 5;
            final int _cursorIndexOfCountry = 6;
            final int _cursorIndexOfCountryShort = 7;
            final int _cursorIndexOfCity = 8;
            final int _cursorIndexOfFlag = 9;
            final int _cursorIndexOfActive17 = 10;
            final int _cursorIndexOfDId = 11;
            final int _cursorIndexOfName = 12;
            final int _cursorIndexOfTlsEnabled = 13;
            final int _cursorIndexOfIpv41 = 14;
            final int _cursorIndexOfIpv42 = 15;
            final int _cursorIndexOfIpv43 = 16;
            final int _cursorIndexOfIpv61 = 17;
            final int _cursorIndexOfIpv62 = 18;
            final int _cursorIndexOfIpv64 = 19;
            final int _cursorIndexOfHostname1 = 20;
            final int _cursorIndexOfHostname2 = 21;
            final int _cursorIndexOfHostname3 = 22;
            final MimicSetup _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpIpVersion;
                _tmpIpVersion = _cursor.getInt(_cursorIndexOfIpversion);
                final ParcelableIPAddress _tmpAddress;
                final byte[] _tmp;
                if (_cursor.isNull(_cursorIndexOfIpaddress)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getBlob(_cursorIndexOfIpaddress);
                }
                _tmpAddress = IpConverter.INSTANCE.toIp(_tmp);
                if (_tmpAddress == null) {
                    throw new IllegalStateException("Expected non-null com.torbelix.android.repo.data.ParcelableIPAddress, but it was null.");
                }
                final int _tmpPort;
                _tmpPort = _cursor.getInt(_cursorIndexOfPort);
                final byte _tmpActive;
                _tmpActive = (byte) _cursor.getShort(_cursorIndexOfActive);
                final long _tmpLId;
                _tmpLId = _cursor.getLong(_cursorIndexOfLId);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmpCountryShort;
                if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                    _tmpCountryShort = null;
                } else {
                    _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
                }
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpFlag;
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _tmpFlag = null;
                } else {
                    _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                }
                final byte _tmpActive17;
                _tmpActive17 = (byte) _cursor.getShort(_cursorIndexOfActive17);
                final Location _tmpLocation;
                _tmpLocation = new Location(_tmpLId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpActive17);
                final DnsImpl _tmpDns;
                if (_cursor.isNull(_cursorIndexOfDId) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfTlsEnabled) && _cursor.isNull(_cursorIndexOfIpv41)
                        && _cursor.isNull(_cursorIndexOfIpv42) && _cursor.isNull(_cursorIndexOfIpv43)
                        && _cursor.isNull(_cursorIndexOfIpv61) && _cursor.isNull(_cursorIndexOfIpv62)
                        && _cursor.isNull(_cursorIndexOfIpv64) && _cursor.isNull(_cursorIndexOfHostname1)
                        && _cursor.isNull(_cursorIndexOfHostname2) && _cursor.isNull(_cursorIndexOfHostname3)) {
                    _tmpDns = null;
                } else {
                    final long _tmpDId;
                    _tmpDId = _cursor.getLong(_cursorIndexOfDId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final boolean _tmpTlsEnabled;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfTlsEnabled);
                    _tmpTlsEnabled = _tmp_1 != 0;
                    final String _tmpIpv4_1;
                    if (_cursor.isNull(_cursorIndexOfIpv41)) {
                        _tmpIpv4_1 = null;
                    } else {
                        _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
                    }
                    final String _tmpIpv4_2;
                    if (_cursor.isNull(_cursorIndexOfIpv42)) {
                        _tmpIpv4_2 = null;
                    } else {
                        _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
                    }
                    final String _tmpIpv4_3;
                    if (_cursor.isNull(_cursorIndexOfIpv43)) {
                        _tmpIpv4_3 = null;
                    } else {
                        _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
                    }
                    final String _tmpIpv6_1;
                    if (_cursor.isNull(_cursorIndexOfIpv61)) {
                        _tmpIpv6_1 = null;
                    } else {
                        _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
                    }
                    final String _tmpIpv6_2;
                    if (_cursor.isNull(_cursorIndexOfIpv62)) {
                        _tmpIpv6_2 = null;
                    } else {
                        _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
                    }
                    final String _tmpIpv6_3;
                    if (_cursor.isNull(_cursorIndexOfIpv64)) {
                        _tmpIpv6_3 = null;
                    } else {
                        _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv64);
                    }
                    final String _tmpHostname_1;
                    if (_cursor.isNull(_cursorIndexOfHostname1)) {
                        _tmpHostname_1 = null;
                    } else {
                        _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
                    }
                    final String _tmpHostname_2;
                    if (_cursor.isNull(_cursorIndexOfHostname2)) {
                        _tmpHostname_2 = null;
                    } else {
                        _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
                    }
                    final String _tmpHostname_3;
                    if (_cursor.isNull(_cursorIndexOfHostname3)) {
                        _tmpHostname_3 = null;
                    } else {
                        _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
                    }
                    _tmpDns = new DnsImpl(_tmpDId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpTlsEnabled,null);
                }
                _result = new MimicSetup(_tmpId,_tmpIpVersion,_tmpAddress,_tmpPort,_tmpLocation,_tmpDns,_tmpActive);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking lookup of one location by id, returning null when it is absent. It reads the same
     * six columns as loadLocation and builds the Location the same way, so both must change
     * together if the SELECT list changes.
     */
    @Override
    public Location getLocation(long id) {
        final String _sql = "SELECT _id, country, country_short, city, flag, active FROM locations WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCountry = 1;
            final int _cursorIndexOfCountryShort = 2;
            final int _cursorIndexOfCity = 3;
            final int _cursorIndexOfFlag = 4;
            final int _cursorIndexOfActive = 5;
            final Location _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmpCountryShort;
                if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                    _tmpCountryShort = null;
                } else {
                    _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
                }
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpFlag;
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _tmpFlag = null;
                } else {
                    _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                }
                final byte _tmpState;
                _tmpState = (byte) _cursor.getShort(_cursorIndexOfActive);
                _result = new Location(_tmpId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking list of every location whose _id is not activeLocationId, read in one query with no
     * Flow. Passing an id that no row holds returns every location in the table.
     */
    @Override
    public List<Location> getAllRemotes(long activeLocationId) {
        final String _sql = "SELECT _id, country, country_short, city, flag, active FROM locations WHERE _id <> ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, activeLocationId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfCountry = 1;
            final int _cursorIndexOfCountryShort = 2;
            final int _cursorIndexOfCity = 3;
            final int _cursorIndexOfFlag = 4;
            final int _cursorIndexOfActive = 5;
            // An empty table, or a table holding only the excluded id, yields an empty list.
            final List<Location> _result = new ArrayList<Location>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Location _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpCountry;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmpCountry = null;
                } else {
                    _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                }
                final String _tmpCountryShort;
                if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                    _tmpCountryShort = null;
                } else {
                    _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
                }
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpFlag;
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _tmpFlag = null;
                } else {
                    _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                }
                final byte _tmpState;
                _tmpState = (byte) _cursor.getShort(_cursorIndexOfActive);
                _item = new Location(_tmpId,_tmpCountry,_tmpCountryShort,_tmpCity,_tmpFlag,_tmpState);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Flow of active dns rows whose _id is strictly greater than dnsId. With ids 1 to 6 all active
     * and dnsId 3, it emits rows 4, 5 and 6; with dnsId 6 it emits an empty list. The threshold is
     * bound once, so it stays fixed for the life of the Flow.
     */
    @Override
    public Flow<List<DnsImpl>> getCustomDnsListInternal(long dnsId) {
        // Both tests must hold: an inactive row above the threshold is not emitted, and neither is
        // an active row at or below it.
        final String _sql = "SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE active = 1 AND _id > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dnsId);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"dnses"}, new Callable<List<DnsImpl>>() {
            @Override
            public List<DnsImpl> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = 0;
                    final int _cursorIndexOfIpv41 = 1;
                    final int _cursorIndexOfIpv42 = 2;
                    final int _cursorIndexOfIpv43 = 3;
                    final int _cursorIndexOfIpv61 = 4;
                    final int _cursorIndexOfIpv62 = 5;
                    final int _cursorIndexOfIpv63 = 6;
                    final int _cursorIndexOfHostname1 = 7;
                    final int _cursorIndexOfHostname2 = 8;
                    final int _cursorIndexOfHostname3 = 9;
                    final int _cursorIndexOfTlsEnabled = 10;
                    final int _cursorIndexOfId = 11;
                    final List<DnsImpl> _result = new ArrayList<DnsImpl>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DnsImpl _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpIpv4_1;
                        if (_cursor.isNull(_cursorIndexOfIpv41)) {
                            _tmpIpv4_1 = null;
                        } else {
                            _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
                        }
                        final String _tmpIpv4_2;
                        if (_cursor.isNull(_cursorIndexOfIpv42)) {
                            _tmpIpv4_2 = null;
                        } else {
                            _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
                        }
                        final String _tmpIpv4_3;
                        if (_cursor.isNull(_cursorIndexOfIpv43)) {
                            _tmpIpv4_3 = null;
                        } else {
                            _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
                        }
                        final String _tmpIpv6_1;
                        if (_cursor.isNull(_cursorIndexOfIpv61)) {
                            _tmpIpv6_1 = null;
                        } else {
                            _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
                        }
                        final String _tmpIpv6_2;
                        if (_cursor.isNull(_cursorIndexOfIpv62)) {
                            _tmpIpv6_2 = null;
                        } else {
                            _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
                        }
                        final String _tmpIpv6_3;
                        if (_cursor.isNull(_cursorIndexOfIpv63)) {
                            _tmpIpv6_3 = null;
                        } else {
                            _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv63);
                        }
                        final String _tmpHostname_1;
                        if (_cursor.isNull(_cursorIndexOfHostname1)) {
                            _tmpHostname_1 = null;
                        } else {
                            _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
                        }
                        final String _tmpHostname_2;
                        if (_cursor.isNull(_cursorIndexOfHostname2)) {
                            _tmpHostname_2 = null;
                        } else {
                            _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
                        }
                        final String _tmpHostname_3;
                        if (_cursor.isNull(_cursorIndexOfHostname3)) {
                            _tmpHostname_3 = null;
                        } else {
                            _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
                        }
                        final boolean _tmpTlsEnabled;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfTlsEnabled);
                        _tmpTlsEnabled = _tmp != 0;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item = new DnsImpl(_tmpId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpTlsEnabled,null);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking counterpart of loadDnsListInternal: it returns every dns with active equal to 1 as
     * a new list, which is empty but never null when nothing matches.
     */
    @Override
    public List<DnsImpl> getDnsListInternal() {
        final String _sql = "SELECT name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, _id FROM dnses WHERE active = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfName = 0;
            final int _cursorIndexOfIpv41 = 1;
            final int _cursorIndexOfIpv42 = 2;
            final int _cursorIndexOfIpv43 = 3;
            final int _cursorIndexOfIpv61 = 4;
            final int _cursorIndexOfIpv62 = 5;
            final int _cursorIndexOfIpv63 = 6;
            final int _cursorIndexOfHostname1 = 7;
            final int _cursorIndexOfHostname2 = 8;
            final int _cursorIndexOfHostname3 = 9;
            final int _cursorIndexOfTlsEnabled = 10;
            final int _cursorIndexOfId = 11;
            final List<DnsImpl> _result = new ArrayList<DnsImpl>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DnsImpl _item;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpIpv4_1;
                if (_cursor.isNull(_cursorIndexOfIpv41)) {
                    _tmpIpv4_1 = null;
                } else {
                    _tmpIpv4_1 = _cursor.getString(_cursorIndexOfIpv41);
                }
                final String _tmpIpv4_2;
                if (_cursor.isNull(_cursorIndexOfIpv42)) {
                    _tmpIpv4_2 = null;
                } else {
                    _tmpIpv4_2 = _cursor.getString(_cursorIndexOfIpv42);
                }
                final String _tmpIpv4_3;
                if (_cursor.isNull(_cursorIndexOfIpv43)) {
                    _tmpIpv4_3 = null;
                } else {
                    _tmpIpv4_3 = _cursor.getString(_cursorIndexOfIpv43);
                }
                final String _tmpIpv6_1;
                if (_cursor.isNull(_cursorIndexOfIpv61)) {
                    _tmpIpv6_1 = null;
                } else {
                    _tmpIpv6_1 = _cursor.getString(_cursorIndexOfIpv61);
                }
                final String _tmpIpv6_2;
                if (_cursor.isNull(_cursorIndexOfIpv62)) {
                    _tmpIpv6_2 = null;
                } else {
                    _tmpIpv6_2 = _cursor.getString(_cursorIndexOfIpv62);
                }
                final String _tmpIpv6_3;
                if (_cursor.isNull(_cursorIndexOfIpv63)) {
                    _tmpIpv6_3 = null;
                } else {
                    _tmpIpv6_3 = _cursor.getString(_cursorIndexOfIpv63);
                }
                final String _tmpHostname_1;
                if (_cursor.isNull(_cursorIndexOfHostname1)) {
                    _tmpHostname_1 = null;
                } else {
                    _tmpHostname_1 = _cursor.getString(_cursorIndexOfHostname1);
                }
                final String _tmpHostname_2;
                if (_cursor.isNull(_cursorIndexOfHostname2)) {
                    _tmpHostname_2 = null;
                } else {
                    _tmpHostname_2 = _cursor.getString(_cursorIndexOfHostname2);
                }
                final String _tmpHostname_3;
                if (_cursor.isNull(_cursorIndexOfHostname3)) {
                    _tmpHostname_3 = null;
                } else {
                    _tmpHostname_3 = _cursor.getString(_cursorIndexOfHostname3);
                }
                final boolean _tmpTlsEnabled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfTlsEnabled);
                _tmpTlsEnabled = _tmp != 0;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item = new DnsImpl(_tmpId,_tmpName,_tmpIpv4_1,_tmpIpv4_2,_tmpIpv4_3,_tmpIpv6_1,_tmpIpv6_2,_tmpIpv6_3,_tmpHostname_1,_tmpHostname_2,_tmpHostname_3,_tmpTlsEnabled,null);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the largest dns _id, or 0 when the table is empty, because COALESCE replaces the
     * NULL that MAX gives over no rows. With ids 1, 2 and 7 it returns 7. The aggregate always
     * returns one row, so the 0L fallback after moveToFirst is only a guard.
     */
    @Override
    public long getMaxDnsId() {
        final String _sql = "SELECT COALESCE(MAX(_id),0) FROM dnses";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the smallest location _id, or null for an empty table. Callers can therefore tell an
     * empty table apart from a stored id of 0.
     */
    @Override
    public Long getFirstLocationId() {
        final String _sql = "SELECT MIN(_id) FROM locations";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                // isNull is checked before getLong because MIN over no rows yields one row holding
                // NULL, and the result must stay null rather than turn into 0.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a mimic by address, comparing the hex text of the stored ipaddress blob with ipHex.
     * SQLite's hex returns uppercase digits with no separators, so for a blob of bytes 0A 00 00
     * 01, ipHex must be exactly "0A000001"; lowercase or dotted text matches nothing. When several
     * rows match, only the first one returned is used, and no match gives null.
     */
    @Override
    public Long getFittingMimicId(String ipHex) {
        final String _sql = "SELECT _id FROM mimics WHERE hex(ipaddress) = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null ipHex binds SQL NULL. Comparing anything with NULL is never true, so the query
        // returns no row and the method returns null.
        if (ipHex == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ipHex);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports no converter classes; DateConverter and IpConverter are reached through their
     * INSTANCE fields instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
