/*
 * Holds one whitelist rule for a zone, with a display title that defaults to the rule text and a
 * creation time.
 */
package com.torbelix.android.repo.main.models

import androidx.room.ColumnInfo
import com.torbelix.android.repo.data.IModel
import com.torbelix.android.utils.TentaUtils
import java.util.Date

class WhitelistEntry(
    zoneId: Long,
    rule: String,
    title: String = rule,
    creationTime: Date)
    : IModel {

    @ColumnInfo(name = "zone_id")
    val zoneId: Long = zoneId

    @ColumnInfo(name = "rule")
    val rule: String = rule

    @ColumnInfo(name = "title")
    val title: String = title

    @ColumnInfo(name = "cr_time", defaultValue = "0")
    val creationTime: Date = creationTime

    // Entries are identified by their rule
    override val id: Long
        get() = rule.hashCode().toLong()

    /**
     * Formats the creation time with TentaUtils.DF_API_DATE; for example, a rule built without an
     * explicit title prints its rule twice.
     */
    override fun toString(): String {
        val strDate = TentaUtils.DF_API_DATE.format(creationTime)
        return "Whitelist [local:$zoneId] $rule ($title) $strDate"
    }

}
