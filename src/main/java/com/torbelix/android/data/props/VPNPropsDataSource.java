/*
 * Stores VPN properties in a SQLite table named after the VPN group key, one row per property
 * name. The table definition is built once by INITIALIZER() and handed to the base class through
 * getInitializer. Because of UNIQUE(name) ON CONFLICT REPLACE, writing a name that already exists
 * replaces its row instead of failing.
 */
package com.torbelix.android.data.props;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.torbelix.android.data.ATentaDataSource;

class VPNPropsDataSource extends APropsDataSource {

    /**
     * The table name is the group key, so the group used by VPNProps and this table always match.
     */
    private static final String TABLE = APropsDataSource.Group.VPN.key;

    VPNPropsDataSource(Context c) {
        super(c);
    }

    @NonNull
    @Override
    protected String getTableName() {
        return TABLE;
    }

    @Override
    protected ATentaDataSource.Initializer getInitializer() {
        return INITIALIZER();
    }

    protected static final SparseArray<String> UPGRADE_SCRIPTS = new SparseArray<>();

    private static ATentaDataSource.Initializer INITIALIZER;
    /**
     * The initializer is created on the first call and the same instance is returned afterwards;
     * it is given an empty update array, so no upgrade scripts are registered here.
     */
    static ATentaDataSource.Initializer INITIALIZER() {
        if(INITIALIZER == null) {
            SparseArray<String> updates = new SparseArray<>();
            // value may be null, and a second row with the same name replaces the first one
            // instead of raising a constraint error.
            INITIALIZER = new ATentaDataSource.Initializer(TABLE, COLUMNS,
                                          String.format("CREATE TABLE IF NOT EXISTS %s (" +
                                                  "_id integer primary key autoincrement," +
                                                  "name text not null, " +
                                                  "value text default null, " +
                                                  "UNIQUE(name) ON CONFLICT REPLACE" +
                                                  ");",
                                                  TABLE),
                                          updates);
        }
        return INITIALIZER;
    }

}
