/*
 * Draws a bookmark's thumbnail. Folders show the ic_folder drawable; other bookmarks host an
 * AppCompatImageView made by BookmarkImageViewFactory, and BookmarkImageLoader fills in its
 * favicon. Both branches share one modifier, so they get the same background, padding and size.
 */
package com.torbelix.android.composables.bookmarks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.torbelix.android.R
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Displays bookmark thumbnail.
 *
 * @param bookmark [BookmarkModel] to display
 *
 * @usedIn BookmarksScreen
 */
internal class BookmarkImageContent(private val bookmark: BookmarkModel) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    // Background comes before padding, so it fills the padded margin too. Size is applied after
    // padding, so the whole box measures icon_size_med plus bookmark_image_padding on each side.
    val thumbModifier = Modifier
        .background(ASBTheme.colors.background)
        .padding(dimensionResource(id = R.dimen.bookmark_image_padding))
        .size(dimensionResource(id = R.dimen.icon_size_med))
    when {
      bookmark.isFolder ->
        Image(
          painter = painterResource(id = R.drawable.ic_folder),
          contentDescription = null,
          modifier = thumbModifier)
      else -> AndroidView(factory = BookmarkImageViewFactory, modifier = thumbModifier,
          update = BookmarkImageLoader(bookmark))
    }
  }
}
