/*
 * Defines a Room view that left-joins each amp_tile row to its favicons row. It exposes the tile's
 * columns plus the favicon's stored file name as favicon_path, which stays null when no favicon
 * matches. The tile's image_url is surfaced as favicon_url.
 */
package com.torbelix.android.amp.tiles.data.model

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import java.util.Date

@DatabaseView(
    viewName = "amp_tile_view",
    value = "SELECT " +
        "A._id, " +
        "A.cr_time, " +
        "A.name, " +
        "A.click_url, " +
        "A.impression_url, " +
        "A.favicon_id, " +
        "A.image_url as favicon_url, " +
        "FA.file_name as favicon_path " +
        "FROM amp_tile A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id)"
)
/**
 * creationTime is a Date, so Room needs a type converter to read it from the cr_time column.
 */
class AmpTileView(
    @ColumnInfo(name = "_id") private val id: Long,
    @ColumnInfo(name = "cr_time", defaultValue = "0") val creationTime: Date,
    @ColumnInfo(name = "name") var name: String,
    @ColumnInfo(name = "click_url") var clickUrl: String,
    @ColumnInfo(name = "impression_url") var impressionUrl: String?,
    @ColumnInfo(name = "favicon_id", defaultValue = "0") var faviconId: Long,
    @ColumnInfo(name = "favicon_url") var faviconUrl: String?,
    @ColumnInfo(name = "favicon_path") val faviconPath: String?
) {

}
