/*
 * Builds a log message for opening the given bookmark, using the model's string form.
 */
package com.torbelix.android.fragments.main.bookmark

import com.torbelix.android.repo.main.models.BookmarkModel

class OpenBrowserMessage(private val model: BookmarkModel) : () -> String {
  override fun invoke() = "opening $model in %zone"
} // OpenBrowserMessage
