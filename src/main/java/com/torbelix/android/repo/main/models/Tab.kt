/*
 * Models a full browser tab for Room. It adds a title, favicon, screenshot and desktop-user-agent
 * flag, while id, zoneId and url are handled by TabLite.
 */
package com.torbelix.android.repo.main.models

import android.content.Context
import androidx.room.ColumnInfo
import com.torbelix.android.repo.main.R
import org.apache.commons.lang3.StringUtils

open class Tab(
        id: Long,
        zoneId: Long,
        url: String,
        @ColumnInfo(name = "address_title") var title: String,
        @ColumnInfo(name = "favicon_file") val favicon: String,
        @ColumnInfo(name = "tabimg") val tabshot: String?,
        @ColumnInfo(name = "desktopuseragent") var isDesktopUserAgent: Boolean
) : TabLite(id, zoneId, url) {

    /**
     * A blank tab shows the home string resource. Otherwise the title is shown, or the URL when
     * the title is empty or whitespace.
     */
    fun getDisplayTitle(ctx: Context): String =
            if (isBlank) {
                ctx.getString(R.string.tenta_home)
            } else {
                if (StringUtils.isBlank(title)) url else title
            }
}
