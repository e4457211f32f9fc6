/*
 * Builds a log message naming the fragment's zone as read at invocation time.
 */
package com.torbelix.android.fragments.main.bookmark

internal class OnViewCreatedLogMessage(private val fragment: BookmarksFragment) : () -> String {
  override fun invoke() = "for zone ${fragment.zone}"
} // OnViewCreatedLogMessage
