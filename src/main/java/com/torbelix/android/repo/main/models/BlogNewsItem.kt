/*
 * Mutable holder for one blog news entry: its text, its image URL and its click URL.
 */
package com.torbelix.android.repo.main.models

data class BlogNewsItem(
    var title: String,
    var description: String,
    var imageUrl: String,
    var clickUrl: String
)
