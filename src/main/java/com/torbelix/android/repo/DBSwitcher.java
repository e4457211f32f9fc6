package com.torbelix.android.repo;

import android.content.Context;

import com.sqlitecrypt.database.SQLiteDatabase;
import com.sqlitecrypt.database.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles DB transfers
 */
public class DBSwitcher {

    /**
     * Handles db migration
     * @param context       application context
     * @param name          name of db
     * @param version       db version
     * @param provider      repo provides db key
     * @param generator     creates switching requests corresponding to current setup
     */
    public static void transferDB(final Context context, final String name, final int version, final RepoKeyProvider provider, DbSwitchGenerator generator) throws Exception {
      // A new instance per call; the instance holds no fields, so nothing carries over between
      // transfers.
      new DBSwitcher().transfer(context, name, version, provider, generator);
    }

    /**
     * Does db migration
     * @param context       application context
     * @param name          name of db
     * @param version       db version
     * @param provider      repo provides db key
     * @param generator     creates switching requests corresponding to current setup
     */
    private void transfer(final Context context, final String name, final int version, final RepoKeyProvider provider, final DbSwitchGenerator generator) throws Exception {
        // The same key opens the old file, encrypts it, opens it under SQLCipher and, on failure,
        // restores it.
        final char[] key = provider.getDbKey();
        // The native code of both libraries must be loaded before any open: the old file is opened
        // through the com.sqlitecrypt classes and the result through SQLCipher.
        SQLiteDatabase.loadLibs(context);
        net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
        final SQLiteOpenHelper old = getOldHelper(context, name, version);
        final SQLiteDatabase oldDb = old.getWritableDatabase(key);
        // Rekeys the file through the old library. If it then reads as unencrypted, SQLCipherUtils
        // encrypts it again with the same key.
        oldDb.rawExecSQL("PRAGMA rekey = '';");
        oldDb.close();
        if (SQLCipherUtils.getDatabaseState(context, name) == SQLCipherUtils.State.UNENCRYPTED)
            SQLCipherUtils.encrypt(context, name, key);
        try {
            final net.sqlcipher.database.SQLiteDatabase newDb = net.sqlcipher.database.SQLiteDatabase.openDatabase(
                    context.getDatabasePath(name).getPath(),
                    key, null, net.sqlcipher.database.SQLiteDatabase.OPEN_READWRITE);
            try {
                // Upgrades a file written in an older SQLCipher format to the current one before any
                // schema is read.
                newDb.rawExecSQL("PRAGMA cipher_migrate;");
                fixDb(newDb, generator);
            } finally {
                newDb.close();
            }
        } catch (Exception e) {
            // Reopens the file with the old helper and rekeys it back to the key. Whether or not
            // this succeeds, e is rethrown so the caller does not record the migration as done; a
            // failure of the restore itself (e2) is dropped.
            try {
                final SQLiteDatabase restoredDb = old.getWritableDatabase(key);
                restoredDb.rawExecSQL("PRAGMA rekey = '" + String.valueOf(key) + "';");
                restoredDb.close();
            } catch (Exception e2) {
                throw e;
            }
            throw e;
        }
    }

    /**
     * Makes required DB setup changes
     * @param db                database
     * @param generator         creates switching requests corresponding to current setup
     */
    private void fixDb(final net.sqlcipher.database.SQLiteDatabase db, DbSwitchGenerator generator) {
        final Map<String, String> tables = new HashMap<>();
        // In sqlite_master, column 2 is tbl_name and column 4 is the CREATE statement. That
        // statement is null for automatic indexes.
        final Cursor query = db.rawQuery("select * from SQLITE_MASTER;", null);
        if (query != null) {
            while (query.moveToNext()) {
                final String table = query.getString(2);
                final String creator = query.getString(4);
                // Skips vpns and proxies, which createDbSetup drops, and SQLite's internal tables.
                // Keeps a table when its SQL has a non-defaulted cr_time, an autoincrement _id, or
                // no defaulted active column. The map is keyed by tbl_name, so a later row for the
                // same table replaces the earlier one.
                if ("table".equals(query.getString(0)) &&
                        !table.equals("vpns") && !table.equals("proxies") && !table.startsWith("sqlite_") && null != creator &&
                        (creator.contains("cr_time integer not null")
                        || creator.contains("_id integer primary key autoincrement,")
                        || !creator.contains("active integer not null default 1,"))) {
                    // "_id integer primary key autoincrement," becomes "_id integer primary key
                    // not null,".
                    tables.put(table, query.getString(4).replaceAll("_id integer primary key autoincrement,",
                            "_id integer primary key autoincrement,".replace("autoincrement", "not null")));
                }
            }
            query.close();
            if (!tables.isEmpty()) {
                dump("original ", db);
                final StringBuilder changeCommand = new StringBuilder();
                // Foreign keys stay off while tables are dropped and renamed, and are turned back
                // on at the end. Order: global setup, then one block per table, then indexes,
                // views and triggers.
                changeCommand.append("PRAGMA foreign_keys=0;").append(generator.createDbSetup());

                for (final Map.Entry<String, String> table : tables.entrySet()) {
                    final String columns = StringUtils.join(getColumnNames(db, table.getKey()), ',');
                    changeCommand.append(generator.createTableSetup(table.getKey(), columns, table.getValue()));
                }
                changeCommand.append(generator.createAdditions())
                        .append("\nPRAGMA foreign_keys=1;");
                try {
                    for (final String command : changeCommand.toString().split("\nCREATE")) {
                        db.rawExecSQL((command.charAt(0) == ' ' ? "CREATE" : "") + command);
                    }
                } catch (Exception e) {
                    // Turns foreign keys back on before rethrowing, so the connection is not left
                    // with them off.
                    db.setForeignKeyConstraintsEnabled(true);
                    throw e;
                }
            }
            // Also runs when no table needed changing.
            dump("final ", db);
        }
    }

    /**
     * Gets columns in a table
     * @param db                database
     * @param table             corresponding table
     * @return array with names of columns
     */
    private String[] getColumnNames(net.sqlcipher.database.SQLiteDatabase db, String table) {
        final List<String> columns = new ArrayList<>();
        // Rows come in declared column order. An unknown table yields an empty array.
        final Cursor query = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        if (query != null) {
            while (query.moveToNext()) {
                columns.add(query.getString(query.getColumnIndex("name")));
            }
            query.close();
        }
        return columns.toArray(new String[0]);
    }

    /**
     * Loads old version of db
     * @param context           application context
     * @param name              db name
     * @param version           db version
     * @return old db
     */
    private SQLiteOpenHelper getOldHelper(Context context, String name, int version) {
        // The hooks are empty, so opening through this helper leaves the schema as it is.
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                super.onOpen(db);
            }
        };
    }

    /**
     * Hook for inspecting db setup; does nothing
     * @param tag                   action describer
     * @param db                    database
     */
    private void dump(String tag, net.sqlcipher.database.SQLiteDatabase db) {
    }
}
