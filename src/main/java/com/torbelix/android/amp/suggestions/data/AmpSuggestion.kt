/*
 * Holds a query string and an optional list of Ad, read and written by Moshi.
 */
package com.torbelix.android.amp.suggestions.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmpSuggestion(
    var originalQt: String,
    val paidSuggestion: List<Ad>? = null
)
