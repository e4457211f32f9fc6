/*
 * Seeds a newly created Room database with default rows and triggers, and lists the migrations
 * Room uses to upgrade older files. AppSetup turns the app name and three resource string arrays
 * into SQL VALUES fragments for favicons, bookmarks and speed dial. Call addAppSetup before Room
 * creates the database; otherwise the empty default AppSetup stays in place, isValid is false and
 * those app-specific rows are skipped. onCreate builds every INSERT statement, runs them in one
 * transaction, and then creates the triggers. Any exception leaves the transaction unmarked, so it
 * is rolled back.
 */
package com.torbelix.android.repo.main

import android.app.Application
import android.content.Context
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.R
import com.torbelix.android.dns.DnsType
import com.torbelix.android.repo.IDatabaseSetup
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.utils.AssetFetcher
import com.torbelix.android.utils.Logger
import com.torbelix.android.vpn.Location
import java.util.UUID
import org.apache.commons.lang3.StringUtils

/**
 * Provides base database configuration for the main room(sqlite) database.
 *
 *
 * Functions:
 * 1. Migration chain.
 * 1. Callbacks upon db create/open.
 */
class MainDatabaseSetup : RoomDatabase.Callback(), IDatabaseSetup {

    /**
     * One seeded bookmark row; its id becomes the bookmarks _id, and id - 1 becomes the matching
     * favicon and speed dial id.
     */
    class InitialBookmarkSetup constructor(val id: Int, val title: String, val url: String, val iconUrl: String) {
        /**
         * A new random UUID for each instance, written as both id_string and client_id_string of
         * that bookmark row.
         */
        val idString: String = UUID.randomUUID().toString()

        companion object {
            /**
             * Validates that the given set is not null and not empty and
             * that each element has valid properties.
             * @param setups the list to validate.
             * @return true when the list is valid, false otherwise.
             */
            fun areValids(setups: Array<InitialBookmarkSetup>?): Boolean {
                // A null or empty array is invalid, so an AppSetup with zero bookmarks never
                // counts as valid.
                if (setups == null || setups.isEmpty()) return false
                for (setup in setups) {
                    // Every entry needs a positive id and non-blank title, url and iconUrl; one
                    // bad entry rejects the whole array.
                    if (!(setup.id > 0 && StringUtils.isNoneBlank(setup.title, setup.url, setup.iconUrl))) {
                        return false
                    }
                }
                return true
            }
        }
    }

    /**
     * The three arrays are read in parallel by index, so entry i of titles, urls and icons
     * describes the same bookmark.
     */
    class AppSetup constructor(val appName: String,
                               private val bookmarkTitles: Array<String>,
                               private val bookmarkUrls: Array<String>,
                               private val bookmarkIcons: Array<String>) {
        /**
         * The title count is used only when neither other array is shorter; otherwise it is zero.
         * For example, 3 titles, 4 urls and 3 icons gives 3, while 4 titles and 3 urls gives 0,
         * which leaves no bookmarks and makes isValid false.
         */
        val count: Int = if (bookmarkTitles.size <= bookmarkUrls.size && bookmarkTitles.size <= bookmarkIcons.size) bookmarkTitles.size else 0
        private val bookmarkSetups: Array<InitialBookmarkSetup> = Array(count) {
            // Ids start at 2 because _id 1 is the root folder that onCreate inserts, so index 0
            // gets bookmark id 2 and favicon id 1.
            InitialBookmarkSetup(it + 2, bookmarkTitles[it], bookmarkUrls[it], bookmarkIcons[it])
        }

        /**
         * Reads the app name and the three bookmark arrays from resources.
         */
        constructor(context: Context) : this(
                context.getString(R.string.app_name),
                context.resources.getStringArray(R.array.init_bookmark_titles),
                context.resources.getStringArray(R.array.init_bookmark_urls),
                context.resources.getStringArray(R.array.init_bookmark_icons))

        /**
         * Empty setup: count is 0 and the blank name keeps isValid false.
         */
        constructor() : this("", arrayOf(), arrayOf(), arrayOf())

        /**
         * Returns an empty string when invalid, so an empty bookmarkSetups array is never indexed.
         */
        val firstBookmarkUrl: String
            get() = if (isValid) bookmarkSetups[0].url else ""

        /**
         * Builds comma-separated row tuples for the bookmarks insert. For id 2, the tuple holds 2,
         * the UUID twice, the title and url with single quotes doubled for SQL literals,
         * favicon_id 1 and the current time. With no setups the result is only ";".
         */
        fun getBookmarkSetups(): String {
            val values = StringBuilder()

            for (setup in bookmarkSetups) {
                // Writes a separator before every tuple except the first.
                if (values.isNotEmpty()) values.append(',')
                /** 1:_id, 2:id_string, 3:client_id_string, 4:title, 5:url, 6:favicon_id, 7:cr_time*/
                values.append('(').append(setup.id)
                    .append(", '").append(setup.idString)
                    .append("', '").append(setup.idString)
                    .append("', '").append(setup.title.replace("'", "''"))
                    .append("', '").append(setup.url.replace("'", "''"))
                    .append("', ").append(setup.id - 1)
                    .append(", ").append(System.currentTimeMillis())
                    .append(')')
            }

            // The trailing semicolon ends the INSERT that onCreate prefixes to this text.
            return values.append(';').toString()
        }

        /**
         * Favicon tuples use id - 1 as _id, so they match the favicon_id written in the bookmark
         * and speed dial rows, and file_name is an empty string.
         */
        val faviconSetups: String
            get() {
                val values = StringBuilder()

                for (setup in bookmarkSetups) {
                    if (values.isNotEmpty()) values.append(',')
                    /** 1:_id, 2:icon_url, 3:file_name*/
                    values.append('(').append(setup.id - 1)
                        .append(", '").append(setup.iconUrl)
                        .append("', ").append("'')")
                }

                return values.append(';').toString()
            }

        /**
         * Speed dial tuples use id - 1 for both _id and favicon_id; bookmark id 2 therefore
         * becomes speed dial 1 showing favicon 1.
         */
        val speedDialSetups: String
            get() {
                val values = StringBuilder()

                for (setup in bookmarkSetups) {
                    if (values.isNotEmpty()) values.append(',')
                    /** 1:_id, 2:cr_time, 3:name, 4:click_url, 5:image_url, 6:favicon_id*/
                    values.append('(').append(setup.id - 1)
                        .append(", ").append(System.currentTimeMillis())
                        .append(", '").append(setup.title.replace("'", "''"))
                        .append("', '").append(setup.url.replace("'", "''"))
                        .append("', '").append(setup.iconUrl)
                        .append("', ").append(setup.id - 1)
                        .append(')')
                }

                return values.append(';').toString()
            }

        /**
         * This flag decides in onCreate whether the favicon, address, tab, bookmark and speed dial
         * inserts run.
         */
        val isValid: Boolean
            get() = StringUtils.isNotBlank(appName) && InitialBookmarkSetup.areValids(bookmarkSetups)
    }
    /**
     * Empty until addAppSetup replaces it; onCreate reads whichever instance is current at that
     * point.
     */
    private var appSetup = AppSetup()

    /**
     * Keeps the empty setup in test mode or when the context is not an Application; returns this
     * so the call can be chained.
     */
    fun addAppSetup(context: Context): MainDatabaseSetup {
        appSetup = if (Logger.TEST || context !is Application) {
            AppSetup()
        } else {
            AppSetup(context)
        }
        return this
    }

    /**
     * Builds a new array of instances on each read. Migration0To1 covers version 0 to 1.
     */
    override val migrations: Array<Migration>
        get() = arrayOf(Migration0To1(),
                Migration45To46(),
                Migration46To47(),
                Migration47To48(),
                Migration48To49(),
                Migration49To50(),
                Migration50To51(),
                Migration51To52(),
                Migration52To53(),
                Migration53To54(),
                Migration54To55(),
                Migration55To56(),
                Migration56To57(),
                Migration57To58(),
                Migration58To59(),
                Migration59To60(),
                Migration60To61(),
                Migration61To62(),
                Migration62To63(),
                Migration63To64(),
                Migration64To65(),
                Migration65To66(),
                Migration66To67(),
                Migration67To68(),
                Migration68To69(),
                Migration69To70(),
                Migration70To71(),
                Migration71To72(),
                Migration72To73(),
                Migration73To74(),
                Migration74To75(),
                Migration75To76(),
                Migration76To77(),
                Migration77To78(),
                Migration78To79())

    /**
     * Runs when Room first creates the file; each statement is built as one multi-row INSERT
     * string and executed in the order below.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        Logger.DB.i { "onCreate: ${db.path}" }

        // All seed rows and triggers share one transaction, so either all of them land or none do.
        db.beginTransaction()
        db.execSQL("PRAGMA foreign_keys=0;")
        try {
            // Class loader passed to AssetFetcher for reading the adblock whitelist assets.
            val cl = MainDatabaseSetup::class.java.getClassLoader()!!
            // Built every time, but executed only when appSetup is valid.
            val faviconSql = "INSERT INTO favicons(_id,icon_url,file_name) VALUES " + appSetup.faviconSetups
            // One timestamp shared by every seeded row, so they all carry the same cr_time.
            val crTime = System.currentTimeMillis()
            // Seeds one location row with _id Integer.MAX_VALUE named Direct.
            val locationsSql = "INSERT INTO locations(_id, country, country_short, city, flag, latency, cr_time) VALUES " +
                "(" + Integer.MAX_VALUE + ", 'Direct', 'L', 'Local Network', 'placeholder', 0, " + crTime + ");"
            // Zones 1 and 2 take their vpn, dntrack, delete_tabs, ads and preset_id values from
            // the SECURE and SECURE_PRIVATE presets, both at the default location.
            val zonesSql = "INSERT INTO zones(_id, location_id, name, cr_time, vpn, dntrack, delete_tabs, ads, preset_id) VALUES " +
                "(1, " + Location.DEFAULT_LOCATION_ID + ", '', " + crTime + ", " + ZoneSecurityPreset.SECURE.vpnOn +
                ", " + ZoneSecurityPreset.SECURE.doNotTrack + ", " + ZoneSecurityPreset.SECURE.deleteTabs +
                ", " + ZoneSecurityPreset.SECURE.adBlock + ", " + ZoneSecurityPreset.SECURE.id + ")," +
                "(2, " + Location.DEFAULT_LOCATION_ID + ", '', " + crTime + ", " + ZoneSecurityPreset.SECURE_PRIVATE.vpnOn +
                ", " + ZoneSecurityPreset.SECURE_PRIVATE.doNotTrack + ", " + ZoneSecurityPreset.SECURE_PRIVATE.deleteTabs +
                ", " + ZoneSecurityPreset.SECURE_PRIVATE.adBlock + ", " + ZoneSecurityPreset.SECURE_PRIVATE.id + ");"

            // Joins two whitelist fragments with a comma into one INSERT, passing ",'main'" for
            // one file and ",'redirect'" for the other as the last loader argument.
            val abWhitelistSql = "INSERT INTO ab_whitelist_global(rule, type) VALUES " +
                    // main whitelist
                    AssetFetcher.loadPatternFromLines(cl, "adblock/whitelist.txt", true, null, ",'main'") + "," +
                    // allow by redirect
                    AssetFetcher.loadPatternFromLines(cl, "adblock/whitelistAfterRedirect.txt", true, null, ",'redirect'") + ";"

            // Address 1 links tab 1 and favicon 1, using the app name as title and the first
            // bookmark URL, both with quotes doubled.
            val addressesSql = "INSERT INTO addresses(_id, tab_id, favicon_id, title, url, cr_time) VALUES " +
                "(1, 1, 1, '" + appSetup.appName.replace("'", "''") + "', '" + appSetup.firstBookmarkUrl.replace("'", "''") + "', " + crTime + ");"
            // Tab 1 belongs to zone 1, and its lastaccess starts at crTime.
            val tabsSql = "INSERT INTO tabs(_id, zone_id, desktopuseragent, lastaccess, cr_time) VALUES " +
                "(1, 1, 0, " + crTime + ", " + crTime + ");"
            // the root folder uses the same id for id_string and client_id_string
            val rootFolderId = UUID.randomUUID().toString()
            // The root folder gets _id 1 and parent_id 0, which is why AppSetup numbers bookmarks
            // from 2.
            val initBookmarkSql = "INSERT INTO bookmarks(_id, parent_id, id_string, client_id_string, is_folder, title, url, cr_time) VALUES" +
                    "(1, 0, '" + rootFolderId + "', '" + rootFolderId + "', 1, 'Android', '', " + crTime + ");"
            val bookmarksSql = "INSERT INTO bookmarks(_id, id_string, client_id_string, title, url, favicon_id, cr_time) VALUES "+ appSetup.getBookmarkSetups()
            val speeddialSql = "INSERT INTO speed_dial(_id, cr_time, name, click_url, image_url, favicon_id) VALUES " + appSetup.speedDialSetups
            val sbDns = StringBuilder().append("INSERT INTO dnses(_id, name, ipv4_1, ipv4_2, ipv4_3, ipv6_1, ipv6_2, ipv6_3, hostname_1, hostname_2, hostname_3, tls_enabled, active, cr_time) VALUES ")
                .append('\n')
            // Appends one tuple per DNS entry; an empty list would leave the statement ending in
            // VALUES, execSQL would throw, and the whole seeding would roll back.
            for (i in 0 until SecurityPresetDefaults.AVAILABLE_DNSES.size) {
                val dnsType: DnsType = SecurityPresetDefaults.AVAILABLE_DNSES.get(i)
                sbDns.append("(")
                    .append(dnsType.id).append(", '")
                    .append(dnsType.dnsName).append("', '")
                    .append(dnsType.ipv4_1).append("', '")
                    .append(dnsType.ipv4_2).append("', '")
                    .append(dnsType.ipv4_3).append("', '")
                    .append(dnsType.ipv6_1).append("', '")
                    .append(dnsType.ipv6_2).append("', '")
                    .append(dnsType.ipv6_3).append("', '")
                    .append(dnsType.hostname_1).append("', '")
                    .append(dnsType.hostname_2).append("', '")
                    .append(dnsType.hostname_3).append("', '")
                    .append(if (dnsType.isTlsEnabled) 1 else 0).append("', '")
                    .append(dnsType.active).append("', ")
                    .append(crTime)
                    .append(")")
                // Ends the last tuple with ';' and every earlier one with ','.
                sbDns.append(if (i == SecurityPresetDefaults.AVAILABLE_DNSES.size - 1) ';' else ',')
            }

            val sbSe = StringBuilder().append("INSERT INTO search_engines(_id, name, search_url, icon_url, secure) VALUES ")
                .append('\n')
            for (i in 0 until SecurityPresetDefaults.AVAILABLE_SEARCH_ENGINES.size) {
                // Search engines are built the same way as the DNS rows; the secure flag is
                // written unquoted as 1 or 0.
                val engine: SearchEngine = SecurityPresetDefaults.AVAILABLE_SEARCH_ENGINES.get(i)
                sbSe.append("(")
                    .append(engine.id).append(", '")
                    .append(engine.name).append("', '")
                    .append(engine.searchUrl).append("', '")
                    .append(engine.iconUrl).append("', ")
                    .append(if (engine.isSecure) 1 else 0)
                    .append(")")
                // Same separator rule as the DNS loop.
                sbSe.append(if (i == SecurityPresetDefaults.AVAILABLE_SEARCH_ENGINES.size - 1) ';' else ',')
            }

            // execute SQL statements
            db.execSQL(sbDns.toString())
            // Location, zones, whitelist and root folder rows are inserted whether or not appSetup
            // is valid.
            db.execSQL(locationsSql)
            db.execSQL(zonesSql)
            db.execSQL(abWhitelistSql)
            db.execSQL(initBookmarkSql)
            // insert app-specific data
            if (appSetup.isValid) {
                // These five statements depend on bookmark data, so they run only when appSetup is
                // valid.
                db.execSQL(faviconSql)
                db.execSQL(addressesSql)
                db.execSQL(tabsSql)
                db.execSQL(bookmarksSql)
                db.execSQL(speeddialSql)
            }
            // Search engines are seeded unconditionally, after the app-specific rows.
            db.execSQL(sbSe.toString())
            // create triggers
            db.execSQL("CREATE TRIGGER IF NOT EXISTS on_zone_deleted AFTER DELETE ON zones WHEN " +
                "(SELECT COUNT(*) FROM zones WHERE active = 1) = 0 BEGIN " +
                "  INSERT INTO zones(_id, location_id, name, cr_time) VALUES (1, " + Location.DEFAULT_LOCATION_ID + ", '', CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER));" +
                "END;")
            // Triggers are created after the seed inserts, so inserting tab 1 earlier did not fire
            // this trigger; address 1 was inserted explicitly instead. From now on, each new tab
            // gets an address row. Updates to that address touch the tab's lastaccess and upsert
            // zone_history for http URLs. The JULIANDAY expression yields Unix epoch milliseconds,
            // for example julian day 2440588.5 gives 86400000.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS on_tab_inserted AFTER INSERT ON tabs FOR EACH ROW BEGIN " +
                "  INSERT INTO addresses(tab_id) VALUES (new._id); " +
                "END;")
            //language=SQLite
            db.execSQL("CREATE TRIGGER IF NOT EXISTS on_address_updated AFTER UPDATE ON addresses FOR EACH ROW BEGIN " +
                "  UPDATE tabs set lastaccess = CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER) WHERE _id = new.tab_id;" +
                "  INSERT INTO zone_history(zone_id, url, title, favicon_id, last_access_time, cr_time)" +
                "    SELECT T.zone_id, new.url, new.title, COALESCE(new.favicon_id, 0), CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER), CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER)" +
                "        FROM tabs T WHERE new.url IS NOT NULL AND new.url LIKE 'http%' AND T._id = new.tab_id" +
                "    ON CONFLICT(zone_id, url) DO UPDATE SET" +
                "        url = COALESCE(excluded.url, url)," +
                "        title = COALESCE(excluded.title, title)," +
                "        favicon_id = (CASE WHEN COALESCE(excluded.favicon_id, 0) = 0 THEN favicon_id ELSE COALESCE(excluded.favicon_id, 0) END)," +
                "        last_access_time = CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER); " +
                "END;")
            // Reached only if every statement above succeeded.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // The exception is logged and swallowed, so onCreate returns normally and Room carries
            // on without the seed data.
            Logger.DB.i { "onCreate: seeding failed: $e" }
            // the transaction is not marked successful, so endTransaction rolls it back
        }
        // Commits or rolls back depending on whether setTransactionSuccessful ran, and foreign
        // keys are switched back on after the transaction ends.
        db.endTransaction()
        db.execSQL("PRAGMA foreign_keys=1;")
    }

    /**
     * Only logs the path of the database that Room rebuilds destructively.
     */
    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        Logger.DB.i { "onDestructiveMigration: ${db.path}" }
    }

    /**
     * Only logs the path on each open; it seeds and migrates nothing.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        Logger.DB.i { "onOpen: ${db.path}" }
    }
}
