/*
 * Makes two independent passes: one UPDATE of search engine row 1, then a cursor walk over every
 * local whitelist rule that issues one UPDATE per rule.
 */
package com.torbelix.android.repo.main

import android.database.SQLException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.utils.DomainUtils
import com.torbelix.android.utils.Logger

// updates search engine google search url and refreshes proper main domain in local whitelist
internal class Migration55To56 : Migration(55, 56) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.DB.i { "migrating from %s to %s for extending the google search url with client and updating local whitelists".format(startVersion, endVersion) }

        // The URL is inlined from the constant in the running build, not from a value fixed at
        // this version.
        database.execSQL("UPDATE `search_engines` SET search_url = '${SearchEngine.GOOGLE.searchUrl}' WHERE _id = 1")

        val cursor = database.query("SELECT rule FROM `ab_whitelist_local`")
        while (cursor.moveToNext()) {
            try {
                // update rule
                val currentValue = cursor.getString(0)
                // The UPDATE matches by rule alone, so it changes that rule in every zone; if the
                // new value collides with an existing (rule, zone_id) key, the SQLException is
                // caught and the rule stays as it was.
                database.execSQL(
                    "UPDATE `ab_whitelist_local` SET rule = ? WHERE rule = ?",
                    arrayOf<Any?>(DomainUtils.getMainDomainFromHost(currentValue), currentValue)
                )
            } catch (e: SQLException) {
                // rules that cannot be updated are skipped
            }
        }
        cursor.close()
    }
}
