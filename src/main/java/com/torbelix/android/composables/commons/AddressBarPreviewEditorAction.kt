/*
 * Supplies an editor-action callback that ignores the view, action code and key event it receives.
 */
package com.torbelix.android.composables.commons

import android.view.KeyEvent
import android.widget.TextView

@Suppress("FunctionName")
private fun AddressBarPreviewEditorAction(): (TextView, Int, KeyEvent?) -> Unit {
    return { _, _, _ -> }
}
