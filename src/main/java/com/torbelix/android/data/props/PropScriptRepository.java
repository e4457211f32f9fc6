/*
 * Supplies the scripts that move old settings into the preferences database and reshape them
 * between schema versions. GLOBAL_UPGRADES builds a map from target schema version to a
 * GlobalUpgradeScript, whose before- or after-scripts run around the versioned SQL. The version-3
 * entry moves values out of the default SharedPreferences, renames and converts keys, and stores
 * allowed apps as rows. MIGRATOR does a similar one-shot move for a newly created database: it
 * reads the zone ids, builds a batch of key/value pairs with converted zone DNS values, upserts
 * each pair and queues key removals. Many steps swallow their exceptions, so a failure skips the
 * rest of that step without aborting the upgrade.
 */
package com.torbelix.android.data.props;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.sqlitecrypt.Cursor;
import com.sqlitecrypt.SQLException;
import com.sqlitecrypt.database.SQLiteDatabase;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.GlobalUpgradeScript;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Zone;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * util class to handle global scripts from older version to this one
 */
class PropScriptRepository {
    /** scripts of from version to version preference upgrades */
    static SparseArray<GlobalUpgradeScript> GLOBAL_UPGRADES(){
        // A new SparseArray is built on every call, keyed by the version being upgraded to.
        // Looking up a version with no entry through get(version) returns null.
        SparseArray<GlobalUpgradeScript> map = new SparseArray<>();

        // remove account and member info from global props
        map.put( 5, GlobalUpgradeScript.create().addAfter(new GlobalUpgradeScript.IScript() {
            @Override
            public void execute(@NonNull SQLiteDatabase db, @NonNull Context context) {
                // Registered with addAfter, so it runs once the versioned SQL has been applied. It
                // deletes the listed member and account rows from the global props table; names
                // that are not present simply match nothing.
                db.delete(GlobalPropsDataSource.TABLE,
                        "name in " +
                            "('member.active', " +
                            "'member.cancelled', " +
                            "'member.purchasestate', " +
                            "'member.purchasetime', " +
                            "'member.billingtype'," +
                            "'account.email', " +
                            "'account.subscription_state', " +
                            "'account.subscription_end', " +
                            "'account.type')"
                        , null);

            }
        }));

        // shift zone DNS preference values
        map.put( 4, GlobalUpgradeScript.create().addBefore(new GlobalUpgradeScript.IScript() {
            @Override
            public void execute(@NonNull SQLiteDatabase db, @NonNull Context context) {
                // Registered with addBefore. For every name matching zone.<anything>.dns, values 1
                // to 3 are incremented and any other value becomes 3: 1 becomes 2 and 3 becomes 4,
                // while 0 or 4 becomes 3. In the format string, %1$s is the table, %2$d the
                // fallback 3 and %3$s the LIKE pattern. It matches the "zone." names written by
                // the version-3 rename, which runs earlier when both versions are crossed.
                String query = String.format("UPDATE %1$s " +
                                "SET value = " +
                                    "CASE " +
                                    "WHEN (value > 0 AND value < 4) " +
                                    "THEN (value + 1) " +
                                    "ELSE %2$d END " +
                                "WHERE name LIKE '%3$s';",
                        PrefPropsDataSource.TABLE, 3, "zone.%.dns");
                try {
                    // A SQLException is swallowed, so a failed update leaves the values unchanged
                    // and the upgrade continues.
                    db.execSQL(query);
                } catch (SQLException e) {
                    //
                }
            }
        }));

        // move existing prefs into the pref table
        map.put( 3, GlobalUpgradeScript.create().addBefore(new GlobalUpgradeScript.IScript() {
            @Override
            public void execute(@NonNull SQLiteDatabase db, @NonNull Context context) {
                // The pre-version-3 settings are read from the app's default SharedPreferences.
                SharedPreferences existingPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                // The four steps run in this order inside one try. An exception in any of them
                // skips the steps after it, and the upgrade carries on with the next script.
                try {
                    // transfer existing prefs
                    updateSharedPrefs(context,existingPrefs);
                    updateDbPrefs(existingPrefs, db);
                    renameZonePrefs(context, db);
                    migrateAllowedApps(existingPrefs, db);
                } catch (Exception e) {
                    //
                }
            }

            /**
             *  update shared prefs
             * @param context current context to init DataManager
             * @param existingPrefs the old default prefs
             */
            private void updateSharedPrefs(@NonNull Context context, @NonNull SharedPreferences existingPrefs) {
                // Each old key is read with its own default and written under a new "to." key
                // through the shared-prefs-backed DataManager. A missing old key therefore still
                // produces the new key with that default: mask true, fingerprint and remote debug
                // false, lock timeout and transition "3". The old keys are removed only after
                // every value has been written.
                DataManager dataManager = DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, context);
                dataManager.setValue("to.mask",
                        existingPrefs.getBoolean("Tenta.Global.gpref_mask", true));
                dataManager.setValue("to.fingerprint",
                        existingPrefs.getBoolean("Tenta.Global.gpref_enable_fingerprint", false));
                dataManager.setValue("to.remote_debug",
                        existingPrefs.getBoolean("Tenta.Global.gpref_enable_remote_debug", false));
                dataManager.setValue("to.lock_timeout",
                        existingPrefs.getString("Tenta.Global.gpref_lock_timeout", "3"));
                dataManager.setValue("to.dev.transition",
                        existingPrefs.getString("Tenta.Global.gpref_transition", "3"));
                dataManager.setValue("to.dev.runsql",
                        existingPrefs.getString("runsql", "select * from locations"));

                // remove
                existingPrefs.edit()
                        .remove("Tenta.Global.gpref_mask")
                        .remove("Tenta.Global.gpref_enable_fingerprint")
                        .remove("Tenta.Global.gpref_enable_remote_debug")
                        .remove("Tenta.Global.gpref_lock_timeout")
                        .remove("Tenta.Global.gpref_transition")
                        .remove("runsql")
                        .apply();
            }

            /**
             * update and insert DB prefs to new table (preference) and new values
             * @param existingPrefs the old default prefs
             * @param db target database
             */
            private void updateDbPrefs(@NonNull SharedPreferences existingPrefs, @NonNull SQLiteDatabase db) {
                // load current and add missing
                String[] props = new String[] {
                        "base.dw_location",
                        "base.dw_autoconnect",
                        "base.dw_zone_behavior",
                        "Tenta.DW.allowed_apps_summary",
                        "base.dw_zone_timout"
                };

                // Starts as the full list of names. Each name found in the table is removed from
                // it, so whatever is left afterwards has to come from SharedPreferences.
                ArrayList<String> missingProps = new ArrayList<>(Arrays.asList(props));

                // TentaUtils.join turns the five names into the quoted IN list. The query returns
                // whichever of them already exist in the preference table.
                String query = String.format("SELECT P._id, P.name, P.value FROM %1$s P WHERE name IN (%2$s);",
                        PrefPropsDataSource.TABLE, TentaUtils.join(",","'",props));
                Cursor cursor = db.rawQuery(query, null);

                SparseArray<AbstractMap.SimpleEntry<String,String>> entries = new SparseArray<>();

                // Each found row is renamed and converted by process, then rewritten in place by
                // matching its _id, so the row keeps its id but gets the new name and value. A row
                // whose conversion throws, such as a non-numeric autoconnect value, is skipped and
                // its name stays in missingProps.
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        try {
                            int _id = cursor.getInt(0);
                            String key = cursor.getString(1);
                            String value = cursor.getString(2);

                            AbstractMap.SimpleEntry<String, String> entry = new AbstractMap.SimpleEntry<>(key, value);
                            entry = process(entry);

                            db.update(PrefPropsDataSource.TABLE,
                                    APropsDataSource.getContentValues(entry.getKey(), entry.getValue()),
                                    " _id =" + _id, null);

                            entries.put(_id, entry);

                            missingProps.remove(key);
                        } catch (Exception e) {
                            //
                        }
                        // moveToNext sits outside the try, so a failed row still advances the
                        // cursor instead of repeating forever.
                        cursor.moveToNext();
                    }
                }
                cursor.close();

                // get missing ones - if any
                for (String prop : missingProps) {
                    try {
                        // Names not found in the table are read as strings from SharedPreferences.
                        // A missing key returns null and is skipped; a non-string value makes
                        // getString throw, and the catch swallows that.
                        String value = existingPrefs.getString(prop, null);

                        if (value != null) {
                            AbstractMap.SimpleEntry<String, String> entry = new AbstractMap.SimpleEntry<>(prop, value);
                            entry = process(entry);

                            // insert to db
                            db.insert(PrefPropsDataSource.TABLE,
                                    null,
                                    APropsDataSource.getContentValues(entry.getKey(), entry.getValue()));

                            // Inserted entries are stored under size()+100; for example, with two
                            // found rows already stored, the next inserted entry gets key 102. The
                            // old key is removed only after its insert succeeds.
                            entries.put(entries.size() + 100, entry);
                            // remove delete existing pref
                            existingPrefs.edit().remove(prop).apply();
                        }
                    } catch (Exception e) {
                        //
                    }
                }

                for (int i=0; i < entries.size(); i++) {
                    AbstractMap.SimpleEntry<String, String> v = entries.valueAt(i);
                }
            }

            // Maps an old property name to its new name and converts some values; any other name
            // comes back unchanged. Autoconnect is inverted: 0 gives "true" and any other number
            // gives "false". Zone behavior 1 gives "true" and anything else "false".
            // Integer.parseInt throws NumberFormatException on a null or non-numeric value, and
            // the callers catch it.
            private AbstractMap.SimpleEntry<String, String> process
                    (@NonNull AbstractMap.SimpleEntry<String, String> entry) {
                switch (entry.getKey()) {
                    case "base.dw_location":
                        entry = new AbstractMap.SimpleEntry<>("dw.location",entry.getValue());
                        break;
                    case "base.dw_autoconnect":
                        // int 0 to boolean string
                        entry = new AbstractMap.SimpleEntry<>("dw.autoconnect",
                                Integer.parseInt(entry.getValue()) == 0?"true":"false");
                        break;
                    case "base.dw_zone_behavior":
                        // 1 -> true, anything else -> false
                        entry = new AbstractMap.SimpleEntry<>("dw.override_zone",
                                Integer.parseInt(entry.getValue()) == 1?"true":"false");
                        break;
                    case "Tenta.DW.allowed_apps_summary":
                        entry = new AbstractMap.SimpleEntry<>("dw.apps_logic", entry.getValue());
                        break;
                    case "base.dw_zone_timout":
                        entry = new AbstractMap.SimpleEntry<>("to.zone_timeout", entry.getValue());
                        break;
                }

                return entry;
            }

            /**
             * update zone prefs as zone.zid.pref_sfx
             * @param context - for DataProvider
             * @param db - db to write to
             */
            private void renameZonePrefs(@NonNull Context context, @NonNull SQLiteDatabase db) {
                // Loads every zone and, for each non-null one, renames its three per-zone keys by
                // adding a "zone." prefix. For example, zone 7's "7.dns" becomes "zone.7.dns".
                DBContext required = new DBContext(context, null);
                ArrayList<Zone> zones = ATentaDataSource.getAllData(required, ITentaData.Type.ZONE);
                // One ContentValues object is shared by all the calls. Each call overwrites its
                // only "name" value, so nothing carries over from one call to the next.
                ContentValues contentValues = new ContentValues();

                for (Zone zone: zones) {
                    if (zone == null) continue;

                    int zid = zone.getId();

                    renameZonePref(contentValues, String.format("%d.dns", zid), db );
                    renameZonePref(contentValues, String.format("%d.search_engine", zid), db);
                    renameZonePref(contentValues, String.format("%d.download_without_asking", zid), db);
                }
            }

            /**
             * rename single zone pref
             * @param contentValues - contentValues to reuse
             * @param prop - old prop name
             * @param db - db to write to
             * @return true if updated, false otherwise
             */
            private final boolean renameZonePref(@NonNull ContentValues contentValues,
                                                 @NonNull String prop,
                                                 @NonNull SQLiteDatabase db) {
                try {
                    contentValues.put("name", "zone." + prop );
                    // Only rows whose name equals the old key are updated. update returns the
                    // number of changed rows, so a zone without that setting yields false. Errors
                    // are swallowed and also yield false.
                    int updated = db.update(PrefPropsDataSource.TABLE, contentValues,
                            " name = ?", new String[]{prop});
                    return updated > 0;
                } catch (Exception e) {
                    //
                }
                return false;
            }

            // Reads the allowed-app list, stored as one "#"-separated string, and adds one
            // "dw.apps.<app>" row per app in a single statement. INSERT OR IGNORE skips rows that
            // hit a constraint conflict instead of failing the whole statement. The old key is
            // removed even when no apps were found.
            private void migrateAllowedApps(@NonNull SharedPreferences existingPrefs,
                                            @NonNull SQLiteDatabase db){
                String prop = "Tenta.DW.allowed_apps";
                String value = existingPrefs.getString(prop, null);

                String[] apps = TentaUtils.stringToArray(value, "#");

                if (apps != null && apps.length > 0) {
                    // app names are quoted as SQL string literals
                    StringBuilder sb = new StringBuilder();
                    // For "a#b" this builds SELECT 'dw.apps.a' AS name UNION ALL SELECT
                    // 'dw.apps.b'. Doubling single quotes keeps a name like o'k inside its literal
                    // as 'dw.apps.o''k'.
                    sb.append(String.format(
                            "INSERT OR IGNORE INTO preference (name)" +
                                    " SELECT 'dw.apps.%s' AS name ", apps[0].replace("'", "''")));
                    // for multiple
                    for (int i = 1; i < apps.length; i++) {
                        sb.append(String.format(
                                " UNION ALL SELECT 'dw.apps.%s' ", apps[i].replace("'", "''")));
                    }
                    sb.append(';');
                    // exec query
                    db.execSQL(sb.toString());
                }
                // remove prop from existing
                existingPrefs.edit().remove(prop).apply();
            }
        }));

        return map;
    }

    /**
     * PropsHelper.onCreate runs this on a newly created database unless cleanInstall is set.
     */
    static final GlobalUpgradeScript.IScript MIGRATOR = new GlobalUpgradeScript.IScript() {
        // Per-zone key patterns in which %d takes the zone id, so "%d.dns" for zone 12 gives
        // "12.dns".
        private final String DNS = "%d.dns";
        private final String SE = "%d.search_engine";
        private final String ASK = "%d.download_without_asking";

        @Override
        public void execute(@NonNull SQLiteDatabase db, @NonNull Context context) {
            // migrate cleanly from shared preferences to application properties
            try {
                //load zone ids to migrate their settings
                DBContext required = new DBContext(context, null);
                // Zone ids are collected first; null zones are skipped.
                ArrayList<Zone> zones = ATentaDataSource.getAllData(required, ITentaData.Type.ZONE);
                ArrayList<Integer> zids = new ArrayList<>();
                for (Zone zone: zones) {
                    if (zone == null) continue;
                    zids.add(zone.getId());
                }

                // build db queires
                SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                // The whole batch is built before anything is written. One editor collects the
                // removals and applies them once after the loop, so an exception midway removes
                // nothing.
                HashMap<String, String> migrationBatch = buildPrefKeys(zids, defPrefs);
                // remove from default Shared Preferences
                SharedPreferences.Editor editor = defPrefs.edit();
                for (Map.Entry<String, String> prop : migrationBatch.entrySet()) {
                    saveToDb(db, prop);
                    editor.remove(prop.getKey());
                }
                editor.apply();
            } catch (Exception e) {
                //
            }
        }

        private HashMap<String, String> buildPrefKeys(ArrayList<Integer> zids, SharedPreferences defPrefs) {
            HashMap<String, String> migrationBatch = new HashMap<>();
            // Three global values are copied under new names, each with a fixed string default
            // used when the old key is absent.
            migrationBatch.put("dw.location", defPrefs.getString("Tenta.VPN.device_wide_location","2147483647"));
            migrationBatch.put("dw.autoconnect", defPrefs.getString("Tenta.DW.device_wide_autoconnect","1"));
            migrationBatch.put("to.zone_timeout", defPrefs.getString("Tenta.DW.device_wide_zone_disconnect","5"));

            // build zone settings
            for (int zid: zids) {
                // Zone ids of 0 or below are skipped.
                if (zid <= 0) continue;
                // build keys
                String dns = String.format(DNS, zid);
                String se = String.format(SE, zid);
                String ask = String.format(ASK, zid);

                // get def or stored value from defPrefs and shift it; 0 and 4 fall back to 3
                int val = 3;
                // Stored "2" gives 3, stored "0" or "4" gives 3, and an absent key falls back to
                // "3", which gives 4. A non-numeric value throws here, and execute's catch then
                // aborts the whole migration before any row is saved.
                int stored = Integer.parseInt(defPrefs.getString(dns, Integer.toString(3)));
                if(stored != 0 && stored != 4){
                    val = stored + 1;
                }
                migrationBatch.put("zone." + dns, Integer.toString(val));
                // The search engine and ask-before-download values are copied as strings, with
                // defaults "3" and "false".
                migrationBatch.put("zone." + se, defPrefs.getString(se, "3"));
                migrationBatch.put("zone." + ask, defPrefs.getString(ask, "false"));
            }
            return migrationBatch;
        }

        // Writes one name/value row, replacing any conflicting row. The result is true only when
        // the returned row id is positive; an exception gives false.
        private boolean saveToDb(SQLiteDatabase db, Map.Entry<String, String> prop) {
            try {
                ContentValues cv = new ContentValues();
                cv.put("name", prop.getKey());
                cv.put("value", prop.getValue());

                // 5: replace on conflict
                long prefId =
                        db.insertWithOnConflict(PrefPropsDataSource.TABLE, null, cv, 5);

                return prefId > 0;
            } catch (Exception e) {
                //
            }
            return false;
        }
    };
}
