/*
 * Callback contract for dialog outcomes: positive click, negative click or dismissal, each passing
 * a possibly null dialog.
 */
package com.torbelix.android.logic

import androidx.fragment.app.DialogFragment

interface TentaDialogListener {
    fun onPositiveClicked(dialogFragment: DialogFragment?)
    fun onNegativeClicked(dialogFragment: DialogFragment?)
    fun onDismissed(dialogFragment: DialogFragment?)
}
