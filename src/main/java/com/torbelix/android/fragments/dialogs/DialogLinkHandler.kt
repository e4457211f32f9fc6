/*
 * Callback for a tapped link in a bottom sheet, given sheet, view and span.
 */
package com.torbelix.android.fragments.dialogs

import android.text.style.URLSpan
import android.view.View

/**
 * Generic link click handler.
 */
interface DialogLinkHandler {

    fun onClick(bottomsheet: BottomSheetFragment, widget: View, urlSpan: URLSpan)
}
