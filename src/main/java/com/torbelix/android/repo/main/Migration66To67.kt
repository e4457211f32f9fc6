package com.torbelix.android.repo.main

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.torbelix.android.dns.DnsType
import com.torbelix.android.utils.Logger

/**
 * Decommission Tenta DNS: make all zones that had Tenta DNS point to Cloudflare and mark the Tenta DNS
 * record as inactive.
 */
class Migration66To67 : Migration(66, 67) {
	
    override fun migrate(database: SupportSQLiteDatabase) {
	    Logger.DB.i {
		    "migrating from v%s to v%s for decomissioning Tenta DNS".format(startVersion, endVersion)
	    }

		// point the zones that used Tenta DNS to Cloudflare DNS
		val cloudFlareId = DnsType.CLOUDFLARE_DNS.id
		// Zones are moved off this id before its record is deactivated, so no zone is left on an
		// inactive DNS entry. Zones using other DNS records are untouched.
		val tentaId = DnsType.TENTA_DNS.id
		database.execSQL("UPDATE zones SET dns_id = $cloudFlareId WHERE dns_id = $tentaId")

		// mark the Tenta DNS as inactive
		database.execSQL("UPDATE dnses SET active = 0 WHERE _id = ${DnsType.TENTA_DNS.id}")
	}
}
