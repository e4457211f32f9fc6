/*
 * Acts as the AndroidView update callback: it passes the bookmark and the hosted image view to
 * FaviconUtils.load, and Compose may run it again on later updates.
 */
package com.torbelix.android.composables.bookmarks

import androidx.appcompat.widget.AppCompatImageView
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.utils.bitmap.FaviconUtils

/** Loads bookmark favicon into the image view. */
internal class BookmarkImageLoader(private val bookmark: BookmarkModel) :
  (AppCompatImageView) -> Unit {
  override fun invoke(imageView: AppCompatImageView) {
    FaviconUtils.load(bookmark, imageView)
  }
}
