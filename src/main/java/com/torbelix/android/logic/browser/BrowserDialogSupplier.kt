/*
 * Opens a browser dialog built from a title, a content resource and button texts, with an optional
 * listener.
 */
package com.torbelix.android.logic.browser

import androidx.annotation.AnyRes
import androidx.annotation.StringRes

interface BrowserDialogSupplier {
    fun openBrowserDialog(listener: BrowserDialogListener?, title: String?,
                          @AnyRes content: Int, @StringRes negativeButtonText: Int, @StringRes positiveButtonText: Int)
}
