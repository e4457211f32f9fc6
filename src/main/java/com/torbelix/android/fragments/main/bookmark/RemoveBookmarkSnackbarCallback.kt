/*
 * Commits the bookmark removal pending in the fragment when its snackbar closes, unless the
 * dismissal came from the snackbar's action button.
 */
package com.torbelix.android.fragments.main.bookmark

import com.google.android.material.snackbar.Snackbar

internal class RemoveBookmarkSnackbarCallback(private val fragment: BookmarksFragment) :
  Snackbar.Callback() {
  override fun onDismissed(snackbar: Snackbar, event: Int) {
      super.onDismissed(snackbar, event)
      if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
        fragment.commitPendingDeletion()
      }
    }
} // RemoveBookmarkSnackbarCallback
