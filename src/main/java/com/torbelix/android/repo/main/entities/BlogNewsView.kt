/*
 * Read-only Room view that pairs each blog news row with its favicon file.
 */
package com.torbelix.android.repo.main.entities

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import java.util.Date

/**
 * The LEFT OUTER JOIN keeps news rows that have no favicon, with favicon_path null; favicon_url
 * actually carries the news row's image_url.
 */
@DatabaseView(
	viewName = "blog_news_view",
	value = "SELECT A._id, A.cr_time, A.title, A.description, A.click_url, A.favicon_id, A.image_url as favicon_url, FA.file_name as favicon_path FROM blog_news A LEFT OUTER JOIN favicons FA ON(A.favicon_id = FA._id)"
)
class BlogNewsView(
	@ColumnInfo(name = "_id")
	private val id: Long,
	@field:ColumnInfo(name = "cr_time", defaultValue = "0")
	val creationTime: Date,
	@ColumnInfo(name = "title")
	var title: String,
	@ColumnInfo(name = "description")
	var description: String,
	@ColumnInfo(name = "click_url")
	var clickUrl: String,
	@ColumnInfo(name = "favicon_id", defaultValue = "0")
	var faviconId: Long,
	@ColumnInfo(name = "favicon_url")
	var faviconUrl: String?,
	@ColumnInfo(name = "favicon_path")
	val faviconPath: String?
)
