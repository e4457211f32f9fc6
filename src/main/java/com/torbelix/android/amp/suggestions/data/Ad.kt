package com.torbelix.android.amp.suggestions.data

import com.squareup.moshi.JsonClass

/**
 * Data class that represents an ad.
 */
@JsonClass(generateAdapter = true)
data class Ad(
    val adRefId: Long,
    val term: String,
    val clickUrl: String,
    val imageUrl: String,
    val impressionUrl: String,
    val adLabelRequired: Boolean,
    val brand: Boolean,
    val brandDomain: String? = null
)
