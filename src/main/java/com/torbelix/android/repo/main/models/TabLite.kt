/*
 * A minimal tab model for Room, with an id, owning zone and URL. It provides value equality over
 * those three fields and a short text description.
 */
package com.torbelix.android.repo.main.models

import android.webkit.URLUtil
import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.torbelix.android.repo.data.IModel
import org.apache.commons.lang3.StringUtils
import java.util.Objects

open class TabLite(@ColumnInfo(name = "_id") override var id: Long,
                   @ColumnInfo(name = "zone_id") var zoneId: Long,
                   @ColumnInfo(name = "address_url") var url: String) :
    IModel {

    /**
     * isBlank is computed once, from the url given at construction. Since url is a var, later
     * assignments to url do not change isBlank.
     */
    @Ignore val isBlank = url.isBlank()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabLite) return false

        // Equality uses only id, zoneId and url. A Tab therefore equals a TabLite with the same
        // three values, whatever its other fields hold.
        return !(id != other.id
                || zoneId != other.zoneId
                || !StringUtils.equals(url, other.url))
    }

    /**
     * The hash uses the same three fields as equals, so equal objects hash alike.
     */
    override fun hashCode() = Objects.hash(id, zoneId, url)

    override fun toString(): String {
        val simpleName = javaClass.simpleName
        val id = id
        val zoneId = zoneId
        // Only whether the URL is valid is reported, not the URL itself.
        val validUrl = if (URLUtil.isValidUrl(url)) "valid url" else "invalid url"
        return StringBuilder().append(simpleName).append(" ").append(id)
            .append("/").append(zoneId).append(" - ").append(validUrl).append("").toString()
    }

}
