/*
 * Funnels the three dialog callbacks into one abstract handler, tagging each with the action that
 * fired it, so a subclass writes a single onAny and branches on the action.
 */
package com.torbelix.android.logic

import androidx.fragment.app.DialogFragment

abstract class CommonDialogListener : TentaDialogListener {

    enum class DialogAction {
        POSITIVE,
        NEGATIVE,
        DISMISSED
    }

    override fun onPositiveClicked(dialogFragment: DialogFragment?) {
        onAny(dialogFragment, DialogAction.POSITIVE)
    }

    override fun onNegativeClicked(dialogFragment: DialogFragment?) {
        onAny(dialogFragment, DialogAction.NEGATIVE)
    }

    override fun onDismissed(dialogFragment: DialogFragment?) {
        onAny(dialogFragment, DialogAction.DISMISSED)
    }

    abstract fun onAny(dialogFragment: DialogFragment?, action: DialogAction)
}
