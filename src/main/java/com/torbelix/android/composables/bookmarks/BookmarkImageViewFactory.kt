package com.torbelix.android.composables.bookmarks

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/** Creates an [AppCompatImageView] for the bookmark image. */
internal object BookmarkImageViewFactory : (Context) -> AppCompatImageView {
  /**
   * Builds a new image view from the given context on each call.
   */
  override fun invoke(context: Context): AppCompatImageView {
    return AppCompatImageView(context)
  }
}
