/*
 * Constant log text used when a url is invalid.
 */
package com.torbelix.android.fragments.main.bookmark

internal object OpenBrowserInvalidUrlMessage : () -> String {
  override fun invoke() = "with invalid url!"
} // OpenBrowserInvalidUrlMessage
