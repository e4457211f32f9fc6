/*
 * Passes every edited value on to onValueChange, then hides the first field's error once text
 * exists.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class FirstFieldValueChange(
  private val onValueChange: (TextFieldValue) -> Unit,
  private val showFirstFieldError: MutableState<Boolean>
) : (TextFieldValue) -> Unit {

  override fun invoke(value: TextFieldValue) {

    onValueChange(value)
    // An empty value leaves the error flag as it was, so an error shown by ConfirmButton stays
    // visible.
    if (value.text.isNotEmpty()) {
      showFirstFieldError.value = false
    }
  }
}
