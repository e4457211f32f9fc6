/*
 * Builds the SQL script that DBSwitcher runs to move an old database to the new schema, as three
 * text blocks that fixDb joins in order: createDbSetup, then createTableSetup once for each table
 * fixDb selects, then createAdditions. Every statement that starts with CREATE is put after a
 * newline, because fixDb cuts the script at each "\nCREATE" and passes each piece to its own
 * rawExecSQL call; a missing newline would merge two CREATEs into one piece. createDbSetup adds
 * the new tables and moves favicon data before any table is rebuilt, so the rebuilt addresses and
 * bookmarks copy favicon ids, not text.
 */
package com.torbelix.android.repo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Methods in this are called in order appended to code in DBSwitcher#fixDb
 */
public class MainSwitchGenerator implements DbSwitchGenerator {
    /**
     * Generates general commands to be executed on SQL when db is being changed
     *
     * @return String with commands to be executed
     */
    @Override
    public String createDbSetup() {
        final StringBuilder inject = new StringBuilder();
        // vpns and proxies are left out by fixDb's table filter, so they are only dropped here and
        // never rebuilt.
        inject.append("\nDROP TABLE IF EXISTS `vpns`;\n").append("DROP TABLE IF EXISTS `proxies`;\n");
        // The newline that ends the line before is what lets fixDb split at this CREATE.
        inject.append("CREATE TABLE search_engines (_id integer primary key not null,")
                .append("name text not null unique, search_url text not null, icon_url text not null, ")
                .append("secure integer not null default 0, active integer not null default 1, cr_time integer not null default 0);");
        // The Yahoo URL gets a new random UUID and the current date in yyMMdd form on each call,
        // so two runs give different stored URLs. The %s in each URL is not formatted by Java and
        // stays in the stored text. The INSERT has no closing semicolon; its piece ends at the
        // next "\nCREATE".
        inject.append("\nINSERT INTO search_engines(_id, name, search_url, icon_url, secure) VALUES ")
                .append("    (1, 'Google', 'https://www.google.com/search?q=%s', 'placeholder', 0),")
                .append("    (2, 'Yahoo!', 'https://search.yahoo.com/yhs/search?hspart=tenta&hsimp=yhs-securebrowser&type=22001&")
                .append("param1=").append(UUID.randomUUID().toString()).append("&")
                .append("param2=").append(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())).append("&")
                .append("param3=Tenta Secure Browser|4.0.55&param4=1|xx|0|0&p=%s', 'placeholder', 0),")
                .append("    (3, 'Bing', 'https://www.bing.com/search?q=%s', 'placeholder', 0),")
                .append("    (4, 'DuckduckGo', 'https://duckduckgo.com/?q=%s', 'placeholder', 1),")
                .append("    (5, 'Amazon', 'https://www.amazon.com/s?k=%s', 'placeholder', 0),")
                .append("    (6, 'Ebay', 'https://www.ebay.com/sch/i.html?_nkw=%s', 'placeholder', 0),")
                .append("    (7, 'Vimeo', 'https://vimeo.com/search?q=%s', 'placeholder', 0),")
                .append("    (8, 'IMDb', 'https://www.imdb.com/find?q=%s', 'placeholder', 0),")
                .append("    (9, 'Wikipedia', 'https://en.wikipedia.org/wiki/Special:Search?search=%s', 'placeholder', 0),")
                .append("    (10, 'Youtube', 'https://www.youtube.com/results?search_query=%s', 'placeholder', 0),")
                .append("    (11, 'OneSearch', 'https://www.onesearch.com/yhs/search?p=%s', 'placeholder', 1),")
                .append("    (12, 'StartPage', 'https://www.startpage.com/do/search?query=%s', 'placeholder', 1)");

        // Collects favicon text from addresses and bookmarks into a new favicons table before
        // those two tables are rebuilt.
        final StringBuilder sbFavicons = new StringBuilder();
        sbFavicons.append("\nCREATE TABLE favicons(")
                .append("_id integer primary key not null,")
                .append("icon_url text not null unique,")
                .append("file_name text not null unique,")
                .append("last_update integer not null default 0,")
                .append("active integer not null default 1,")
                .append("cr_time integer not null default 0")
                .append(");");
        // The same text goes into icon_url and file_name. Both are unique, and one favicon may
        // appear with several cr_time values, so OR IGNORE keeps the first such row and skips the
        // others.
        sbFavicons.append("\nINSERT OR IGNORE INTO favicons(icon_url, file_name, last_update)")
                .append(" SELECT F.favicon as icon_url, F.favicon as file_name, F.cr_time as last_update")
                .append(" FROM")
                .append(" (SELECT DISTINCT favicon, cr_time FROM addresses WHERE favicon IS NOT NULL")
                .append(" UNION SELECT DISTINCT favicon, cr_time FROM bookmarks WHERE favicon IS NOT NULL)")
                .append(" AS F;");
        // Inside the subquery, favicon is not a column of favicons, so it refers to the outer
        // addresses row. Each non-null favicon text becomes the _id of its favicons row; a null
        // favicon matches no row and stays null.
        sbFavicons.append("\nUPDATE addresses SET favicon = (SELECT COALESCE(_id, 0) from favicons WHERE file_name = favicon);");
        sbFavicons.append("\nUPDATE bookmarks SET favicon = (SELECT COALESCE(_id, 0) from favicons WHERE file_name = favicon);");

        // zone_history is filled from addresses after the favicon update above, so
        // COALESCE(A.favicon,0) below reads an id, with 0 where the favicon was null.
        final StringBuilder sbZoneHistory = new StringBuilder();
        sbZoneHistory.append("\nCREATE TABLE zone_history (")
                .append("_id integer primary key not null, zone_id integer not null, url text not null, title text default null,")
                .append(" favicon_id integer NOT NULL DEFAULT 0, last_access_time integer not null default 0,")
                .append(" active integer not null default 1, cr_time integer not null default 0,")
                .append(" FOREIGN KEY(zone_id) REFERENCES zones(_id) ON DELETE CASCADE,")
                .append(" UNIQUE (zone_id, url) ON CONFLICT REPLACE");
        sbZoneHistory.append(");");
        // The LEFT JOIN keeps addresses whose tab_id has no tab, and for them zone_id comes out
        // null.
        sbZoneHistory.append("\nINSERT INTO zone_history (zone_id, url, title, favicon_id, last_access_time)")
                .append(" SELECT T.zone_id, A.url, A.title, COALESCE(A.favicon,0), A.cr_time")
                .append(" FROM addresses A LEFT OUTER JOIN tabs T on A.tab_id = T._id")
                .append(" WHERE A.url IS NOT NULL;");
        // An external-content FTS4 index over the url and title of zone_history; it stores no copy
        // of the rows.
        sbZoneHistory.append("\nCREATE VIRTUAL TABLE zone_history_fts USING FTS4 (url, title, content=`zone_history`);");
        // 'rebuild' fills the index from the rows already in zone_history. From then on the four
        // zone_history triggers from createAdditions keep it in step.
        sbZoneHistory.append("\nINSERT INTO zone_history_fts(zone_history_fts) VALUES('rebuild');");
        // The order matters: search_engines must exist before rebuilt zones name it in a foreign
        // key, and favicons must be filled before zone_history reads the updated favicon ids.
        return inject.toString() + sbFavicons.toString() + sbZoneHistory.toString();
    }

    /**
     * Generates table specific commands to be executed on SQL. (called for each table that passes DBSwitcher#fixDb predicate)
     *
     * @param table     migrated table's original name
     * @param columns   migrated table's original columns
     * @param creation  migrated table's original creation command
     * @return String with commands to be executed
     */
    @Override
    public String createTableSetup(String table, String columns, String creation) {
        //creates and appends required commands, as it goes it modifies insertion and creation strings
        final StringBuilder changeCommand = new StringBuilder();
        // insert holds the target column list and columns the SELECT expressions; each edit below
        // changes both at the same spot, so the nth column still gets the nth expression.
        String insert = columns;
        String creator = creation;
        // The rebuilt table is made as tmp_<table>; POPULATE copies the rows into it, CLEANUP
        // drops the original and RENAME gives tmp_ the old name. The added newline is the split
        // point fixDb needs.
        creator = creator.replace("CREATE TABLE ", "\nCREATE TABLE tmp_");
        // Gives an existing active column a default of 1.
        creator = creator.replace("active integer not null,", "active integer not null default 1,");
        // When there is no active column, one is put just before cr_time, e.g. "cr_time integer
        // not null" becomes "active integer not null default 1,cr_time integer not null".
        if (!creator.contains("active integer not null default 1,"))
            creator = creator.replace("cr_time integer not null", "active integer not null default 1,cr_time integer not null");
        //splits the smart_incognito bit flags into separate columns
        if (creator.contains("smart_incognito")) {
            // Splits one bit-flag column into six. Worked with the old default 1595: vpn is bit 0
            // (1), dntrack bit 1 (1), delete_tabs bit 2 (0), ads bit 3 (1), se_id is ((1595 & 240)
            // >> 4) + 1 = 3 + 1 = 4, and dns_id is (1595 & 261888) >> 8 = 6.
            creator = creator.replace("smart_incognito integer not null default 1595", "vpn integer not null default false, dntrack integer not null default true, delete_tabs integer not null default false, ads integer not null default true, se_id integer not null default 11, dns_id integer not null default 6");
            // Removes dw_on and cookies only where the stored definition has this exact text.
            creator = creator.replace("dw_on integer not null default 0, cookies blob defautl null,", "");
            // Adds foreign keys for the new se_id and dns_id columns next to the existing
            // location_id one.
            creator = creator.replace("FOREIGN KEY(location_id) REFERENCES locations(_id) ON DELETE CASCADE", "FOREIGN KEY(location_id) REFERENCES locations(_id) ON DELETE CASCADE, FOREIGN KEY(se_id) REFERENCES search_engines(_id) ON DELETE CASCADE, FOREIGN KEY(dns_id) REFERENCES dnses(_id) ON DELETE CASCADE");
            // The six names are in the same order as the six expressions made for columns below.
            insert = insert.replace("smart_incognito", "vpn, dntrack, delete_tabs, ads, se_id, dns_id");
            insert = insert.replace(",dw_on,cookies", "");
            // Copied rows get their six new values from each row's old smart_incognito value, as
            // traced above.
            columns = columns.replace("smart_incognito", "(smart_incognito & 1) >> 0, (smart_incognito & 2) >> 1, (smart_incognito & 4) >> 2, (smart_incognito & 8) >> 3, ((smart_incognito & 240) >> 4) + 1, (smart_incognito & 261888) >> 8");
            columns = columns.replace(",dw_on,cookies", "");
        }
        //drops the currentaddress column
        if (creator.contains("currentaddress integer default null,")) {
            // Drops currentaddress from the definition and from both lists so that nothing copies
            // into it.
            creator = creator.replace("currentaddress integer default null,", "");
            insert = insert.replace("currentaddress,", "");
            columns = columns.replace("currentaddress,", "");
        }
        //replaces favicon text with a favicon_id reference
        if (creator.contains("favicon text,")) {
            // Old favicon text becomes an integer id column that can't be null; the favicon update
            // in createDbSetup has already turned the values into ids.
            creator = creator.replace("favicon text,", "favicon_id integer NOT NULL DEFAULT 0,");
            // Uses replace, which changes every "favicon" in the list, not only the first.
            insert = insert.replace("favicon", "favicon_id");
            // A null favicon becomes 0 to satisfy the new NOT NULL DEFAULT 0.
            columns = columns.replace("favicon", "COALESCE(favicon, 0)");
            // For the table with a tab_id, tab_id becomes unique and the old (tab_id, url) unique
            // clause is removed.
            if (creator.contains("tab_id integer not null,")) {
                creator = creator.replace("tab_id integer not null,", "tab_id integer not null unique,").replace(", UNIQUE (tab_id, url) ON CONFLICT ABORT", "");
                // replaceFirst drops only the first "_id," in each list; where the list begins
                // with _id, the copied rows don't keep their old _id and get new ones from the
                // integer primary key.
                insert = insert.replaceFirst("_id,", "");
                columns = columns.replaceFirst("_id,", "");
            }
        }
        //makes ipaddress required
        if (creator.contains("ipaddress blob,")) {
            // If an old row has a null ipaddress, the copy fails on this NOT NULL; fixDb then
            // turns foreign keys back on and rethrows.
            creator = creator.replace("ipaddress blob,", "ipaddress blob NOT NULL,");
        }
        // Runs after the active edit above, which also matches on "cr_time integer not null".
        creator = creator.replace("cr_time integer not null", "cr_time integer not null default 0");
        //tries re-inserting everything
        changeCommand.append(creator).append(';')
                .append(String.format(RECREATE_COMMAND_POPULATE, table, insert, columns));
        // The original is dropped only after its rows are copied into tmp_<table>.
        changeCommand.append(String.format(RECREATE_COMMAND_CLEANUP, table));
        // After the rename, the indexes and views in createAdditions can use the usual table name.
        changeCommand.append(String.format(RECREATE_COMMAND_RENAME, table));
        // Example for table tabs: "\nCREATE TABLE tmp_tabs(...);", then the INSERT into tmp_tabs,
        // then "DROP TABLE tabs;", then "ALTER TABLE tmp_tabs RENAME TO tabs;".
        return changeCommand.toString();
    }

    /**
     * Generates general commands to be executed on SQL after transferring all relevant tables.
     *
     * @return String with commands to be executed
     */
    @Override
    public String createAdditions() {
        // Runs after every table rebuild, so the indexes, views and triggers below use the final
        // table names and columns.
        final StringBuilder creators = new StringBuilder();
        // The unique index on addresses(tab_id) goes with on_tab_inserted to allow at most one
        // address row per tab.
        creators.append("\nCREATE UNIQUE INDEX index_locations_country_short_city ON locations (country_short, city);")
                .append("\nCREATE INDEX index_mimics_location_id ON mimics (location_id);")
                .append("\nCREATE INDEX index_zones_location_id ON zones (location_id);")
                .append("\nCREATE INDEX index_zones_dns_id ON zones (dns_id);")
                .append("\nCREATE INDEX index_zones_se_id ON zones (se_id);")
                .append("\nCREATE INDEX index_tabs_zone_id ON tabs (zone_id);")
                .append("\nCREATE UNIQUE INDEX index_addresses_tab_id ON addresses (tab_id);")
                .append("\nCREATE INDEX index_bookmarks_category_id ON bookmarks (category_id);")
                .append("\nCREATE UNIQUE INDEX index_favicons_icon_url ON favicons (icon_url);")
                .append("\nCREATE INDEX index_speed_dial_bookmark_id ON speed_dial (bookmark_id);")
                .append("\nCREATE UNIQUE INDEX index_category_name ON category (name);")
                .append("\nCREATE UNIQUE INDEX index_search_engines_name ON search_engines (name);")
                .append("\nCREATE INDEX index_notification_sites_zone_id ON notification_sites (zone_id);")
                .append("\nCREATE UNIQUE INDEX index_notification_sites_token ON notification_sites (token);")
                .append("\nCREATE INDEX index_notifications_site_id ON notifications (site_id);")
                .append("\nCREATE INDEX index_zone_history_zone_id ON zone_history (zone_id);")
                .append("\nCREATE UNIQUE INDEX index_zone_history_zone_id_url ON zone_history (zone_id, url);");

        // Only active zones are shown. Because T.active = 1 is in the join condition and not in
        // WHERE, a zone with no active tabs still appears, with tab_count 0 and a null lastaccess.
        creators.append("\nCREATE VIEW `zones_view` AS")
                .append(" SELECT Z._id, Z.active, Z.location_id, Z.name, Z.vpn, Z.dntrack, Z.delete_tabs, Z.ads, Z.se_id, Z.dns_id, Z.cr_time, count(T._id) as tab_count, max(T.lastaccess) as lastaccess, L.active as location_active, L.country, L.country_short, L.city, L.flag,")
                .append(" S.name as se_name, S.search_url as se_url, S.icon_url as se_icon_url, S.secure as se_secure")
                .append(" FROM zones Z LEFT OUTER JOIN tabs T ON (T.zone_id = Z._id  AND T.active = 1) LEFT OUTER JOIN locations L ON (L._id = Z.location_id) LEFT OUTER JOIN search_engines S ON (S._id = Z.se_id)")
                .append(" WHERE Z.active = 1 GROUP BY Z._id;");
        // pagestate is always null here. bookmarked is 1 when at least one bookmark has the same
        // url as the tab's address.
        creators.append("\nCREATE VIEW `tabs_view` AS")
                .append(" SELECT T._id, T.zone_id, T.tabimg, T.lastaccess, T.desktopuseragent, null as pagestate, T.active, T.cr_time, A.title as address_title, A.url as address_url, F._id as favicon_id, F.file_name as favicon_file, CASE WHEN COUNT(B._id) > 0 THEN 1 ELSE 0 END as bookmarked ")
                .append(" FROM tabs T LEFT OUTER JOIN addresses A ON (A.tab_id = T._id)")
                .append(" LEFT OUTER JOIN favicons F ON (F._id = A.favicon_id)")
                .append(" LEFT OUTER JOIN bookmarks B ON (B.url = A.url)")
                .append(" GROUP BY T._id;");
        // The favicon column is the favicon file name taken from favicons, not an id.
        creators.append("\nCREATE VIEW `bookmarks_view` AS")
                .append(" SELECT B._id, B.title, B.url, B.favicon_id, B.token, B.redirect_url, B.instant_client_id, B.note, B.category_id, C.name as category_name, F.file_name as favicon, B.active, B.cr_time")
                .append(" FROM bookmarks B LEFT OUTER JOIN category C ON(B.category_id = C._id) LEFT OUTER JOIN favicons F ON(B.favicon_id = F._id)")
                .append(" GROUP BY B._id;");
        // Reads bookmarks_view, so it must be created after that view.
        creators.append("\nCREATE VIEW `speeddial_view` AS")
                .append(" SELECT S._id, S.sort, B._id as b__id, B.title as b_title, B.url as b_url, B.favicon_id as b_favicon_id, B.category_id as b_category_id, category_name as b_category_name, favicon as b_favicon ")
                .append(" FROM speed_dial S LEFT OUTER JOIN bookmarks_view B ON(B._id = S.bookmark_id)")
                .append(" GROUP BY S._id;");
        // With an INNER JOIN, a download shows up only if a metafs_logs row has the same _id.
        creators.append("\nCREATE VIEW `downloads_view` AS")
                .append(" SELECT D._id, D.cr_time as download_time, D.url, D.cookie, D.zone_id, D.origin, D.total_size, D.validator, D.active, L._id as l__id, L.file_name as l_file_name, L.file_path as l_file_path, L.local as l_local, L.file_size as l_file_size, L.operation_status as l_operation_status, L.operation_type as l_operation_type, L.cr_time as l_log_time ")
                .append("FROM metafs_logs L INNER JOIN metafs_downloads D ON D._id = L._id;");

        // If a delete leaves no active zone, zone 1 is inserted again. cr_time is milliseconds
        // since the Unix epoch: (JULIANDAY('NOW') - 2440587.5) * 86400000, where 2440587.5 is the
        // Julian day of 1970-01-01.
        creators.append("\nCREATE TRIGGER on_zone_deleted")
                .append(" AFTER DELETE ON zones")
                .append(" WHEN (SELECT COUNT(*) FROM zones WHERE active = 1) = 0")
                .append(" BEGIN")
                .append("   INSERT INTO zones(_id, location_id, name, cr_time) VALUES (1, 2147483647, '', CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER));")
                .append("END;");
        // Every new tab gets an address row right away, so later changes to a tab's page are
        // UPDATEs, which fire on_address_updated.
        creators.append("\nCREATE TRIGGER on_tab_inserted")
                .append(" AFTER INSERT ON tabs FOR EACH ROW")
                .append(" BEGIN")
                .append("   INSERT INTO addresses(tab_id) VALUES (new._id);")
                .append("END;");
        // On each address update, the tab's lastaccess is set to now. If the url starts with http,
        // the (zone_id, url) history row is inserted or updated; an update keeps the old title
        // when the new one is null and the old favicon_id when the new one is 0 or null. ON
        // CONFLICT(zone_id, url) needs the unique constraint on those columns in zone_history.
        creators.append("\nCREATE TRIGGER on_address_updated")
                .append(" AFTER UPDATE ON addresses FOR EACH ROW")
                .append(" BEGIN")
                .append("   UPDATE tabs set lastaccess = CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER) WHERE _id = new.tab_id;")
                .append("  INSERT INTO zone_history(zone_id, url, title, favicon_id, last_access_time, cr_time) ")
                .append("   SELECT T.zone_id, new.url, new.title, COALESCE(new.favicon_id, 0), CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER), CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER) ")
                .append("       FROM tabs T WHERE new.url IS NOT NULL AND new.url LIKE 'http%' AND T._id = new.tab_id ")
                .append("   ON CONFLICT(zone_id, url) DO UPDATE SET ")
                .append("       url = COALESCE(excluded.url, url), ")
                .append("       title = COALESCE(excluded.title, title), ")
                .append("       favicon_id = (CASE WHEN COALESCE(excluded.favicon_id, 0) = 0 THEN favicon_id ELSE COALESCE(excluded.favicon_id, 0) END), ")
                .append("       last_access_time = CAST((JULIANDAY('NOW') - 2440587.5) * 86400000 AS INTEGER); ")
                .append("END;");

        // External-content FTS does not follow its source table, so the old entry is removed by
        // rowid before the row changes.
        creators.append("\nCREATE TRIGGER before_zone_history_updated")
                .append(" BEFORE UPDATE ON zone_history")
                .append(" BEGIN")
                .append("   DELETE FROM zone_history_fts WHERE docid=old.rowid;")
                .append("END;");
        // Removes the index entry while the old row is still in zone_history.
        creators.append("\nCREATE TRIGGER before_zone_history_deleted")
                .append(" BEFORE DELETE ON zone_history")
                .append(" BEGIN")
                .append("   DELETE FROM zone_history_fts WHERE docid=old.rowid;")
                .append("END;");
        // Adds back the entry removed by before_zone_history_updated, using the new values.
        creators.append("\nCREATE TRIGGER after_zone_history_updated")
                .append(" AFTER UPDATE ON zone_history")
                .append(" BEGIN")
                .append("   INSERT INTO zone_history_fts(docid, url, title) VALUES(new.rowid, new.url, new.title);")
                .append("END;");
        // Indexes each new history row, including those added by on_address_updated.
        creators.append("\nCREATE TRIGGER after_zone_history_inserted")
                .append(" AFTER INSERT ON zone_history")
                .append(" BEGIN")
                .append("   INSERT INTO zone_history_fts(docid, url, title) VALUES(new.rowid, new.url, new.title);")
                .append("END;");
        // Every trigger begins with "\nCREATE" and has its inner statements in the same piece, so
        // fixDb runs each trigger as one whole statement.
        return creators.toString();
    }
}
