/*
 * Browser dialog callbacks that also set up the dialog's content view.
 */
package com.torbelix.android.logic.browser

import android.view.View
import com.torbelix.android.logic.TentaDialogListener

interface BrowserDialogListener : TentaDialogListener {
    fun setupContent(content: View)
}
