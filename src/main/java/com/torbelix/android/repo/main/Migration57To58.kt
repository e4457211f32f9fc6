package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.utils.Logger

internal class Migration57To58 : Migration(57, 58) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // points the old favicon entry to the new icon url and resets its cached file
        Logger.DB.i { "migrating from %s to %s for updating avast favicon".format(startVersion, endVersion) }
        // Only rows with exactly the old icon_url change. Rows already on the new url are left
        // alone, so running this twice changes nothing more.
        database.execSQL("UPDATE `favicons` SET file_name = '', last_update = 0, cr_time = 0, icon_url = 'https://static3.avast.com/10001935/web/i/apple-touch-icon.png' WHERE icon_url = 'https://static3.avast.com/2000699/web/i/favicon-32x32.png'")
    }
}
