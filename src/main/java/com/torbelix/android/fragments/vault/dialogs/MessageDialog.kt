/*
 * Shows a plain alert dialog whose title, message and optional button labels come from the
 * navigation arguments.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.torbelix.android.R

class MessageDialog: DialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context = ContextThemeWrapper(activity, R.style.TentaTheme_Dialog)
    // Throws IllegalArgumentException if title or message is absent or null.
    val safeArgs = MessageDialogArgs.fromBundle(requireArguments())
    val title = safeArgs.title
    val message = safeArgs.message
    val positiveButtonText = safeArgs.positiveButtonText
    val negativeButtonText = safeArgs.negativeButtonText
    val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
    // A button is added only when its label is non-null, and its null listener means a tap just
    // dismisses the dialog.
    positiveButtonText?.let { builder.setPositiveButton(it, null) }
    negativeButtonText?.let { builder.setNegativeButton(it, null) }
    return builder.create()
  }
}
