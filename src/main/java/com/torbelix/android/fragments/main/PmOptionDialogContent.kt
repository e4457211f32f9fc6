/*
 * Shows the save-password prompt inside the app theme until the user picks one of its three
 * actions. Save tells the delegate its save button was clicked, while the never-prompt and cancel
 * actions run the caller's onSave and onCancel callbacks. Every action then reports the dismissal
 * to the delegate and clears the open flag, which removes the dialog.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource

import com.torbelix.android.R
import com.torbelix.android.composables.passwordmanager.PmOptionMessageDialog
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.xwalk.refactor.XWalkSavePasswordMessageDelegate

@Composable
internal fun PmOptionDialogContent(
  title: Int,
  message: Int,
  delegate: XWalkSavePasswordMessageDelegate,
  onSave: () -> Unit,
  onCancel: () -> Unit
) {
  ASBTheme {
    // The flag survives recomposition and starts true, so the dialog appears on first composition.
    val isOpen = remember { mutableStateOf(true) }
    if (isOpen.value) {
      PmOptionMessageDialog(
        title = stringResource(title),
        message = stringResource(message),
        okBtnText = stringResource(R.string.save),
        onSave = {
          delegate.SaveButtonClicked()
          delegate.DialogDismissed()
          isOpen.value = false
        },
        onNeverPrompt = {
          onSave()
          delegate.DialogDismissed()
          isOpen.value = false
        },
        onCancel = {
          onCancel()
          delegate.DialogDismissed()
          isOpen.value = false
        }
      )
    }
  }
}
