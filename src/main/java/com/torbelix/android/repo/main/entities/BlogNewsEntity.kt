/*
 * Room entity for the blog_news table; the unique index on title rejects a second row with the
 * same title.
 */
package com.torbelix.android.repo.main.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(
	tableName = "blog_news",
	indices = [Index(value = ["title"], unique = true)]
)
/**
 * id defaults to 0 and comes last so callers can leave it out, and Room then assigns a new id on
 * insert.
 */
data class BlogNewsEntity(
	@ColumnInfo(name = "title")
	var title: String,
	@ColumnInfo(name = "description")
	var description: String,
	@ColumnInfo(name = "click_url")
	var clickUrl: String,
	@ColumnInfo(name = "image_url")
	var imageUrl: String,
	@ColumnInfo(name = "favicon_id")
	var faviconId: Long,
	@field:ColumnInfo(name = "cr_time", defaultValue = "0")
	var creationTime: Date,
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	var id: Long = 0L
)
