/*
 * Holds one tile parsed from JSON. Moshi gets a matching adapter, and three properties map to
 * snake_case keys.
 */
package com.torbelix.android.amp.tiles.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmpTile(
    var id: Long,
    var name: String,
    @Json(name = "click_url")
    var clickUrl: String,
    @Json(name = "image_url")
    var imageUrl: String,
    @Json(name = "impression_url")
    var impressionUrl: String
)
