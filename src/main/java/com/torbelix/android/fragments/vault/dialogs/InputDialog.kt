/*
 * Builds a themed alert dialog that asks for one line of text. It reads title, hint, requestCode
 * and an optional default value from its fragment arguments and fills the inflated layout with
 * them. It then hands the edit field and requestCode to the save and cancel button listeners,
 * which decide what happens with the entered value.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torbelix.android.R
import com.torbelix.android.navigation.NavSharedState
import ui.dialog.InputDialogDismissListener
import ui.dialog.NegativeButtonListener
import ui.dialog.PositiveButtonListener

@StabilityInferred(parameters = 0) class InputDialog : DialogFragment() {
  lateinit var navSharedState: NavSharedState

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The activity-scoped ViewModel is looked up only when the field is unset, so a value assigned
    // before the dialog is created is kept; scoping it to the activity shares one NavSharedState
    // across that activity's fragments.
    if (!this::navSharedState.isInitialized) {
      this.navSharedState = ViewModelProvider(requireActivity())[NavSharedState::class.java]
    }

    val context = ContextThemeWrapper(requireContext(), R.style.TentaTheme_Dialog)
    // This throws if the fragment has no arguments or if a required key is missing or null.
    val args = InputDialogArgs.fromBundle(requireArguments())
    val title = args.title
    val hint = args.hint
    val requestCode = args.requestCode
    val defaultValue = args.defaultValue
    val dialogView = LayoutInflater.from(context).inflate(R.layout.vault_popup_input, null)
    dialogView.findViewById<TextView>(R.id.tv_name).text = title
    dialogView.findViewById<TextInputLayout>(R.id.holder_input).hint = hint
    val editText = dialogView.findViewById<TextInputEditText>(R.id.et_name)
      .also {
      if (defaultValue != null) {
        it.setText(defaultValue)
        it.setSelection(defaultValue.length)
      } else it.setText("")
    }
    val dlgBuilder = AlertDialog.Builder(context)
      .setView(dialogView)
      .setNegativeButton(android.R.string.cancel, NegativeButtonListener(this, requestCode))
      .setPositiveButton(R.string.save, PositiveButtonListener(editText, this, requestCode))
      .setOnDismissListener(InputDialogDismissListener())
    return dlgBuilder.create()
  }
}
