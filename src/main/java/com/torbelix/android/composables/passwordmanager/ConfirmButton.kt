/*
 * Renders an accent-colored rounded button whose tap checks the first field's text, then the
 * second's, and calls onConfirm only when both are non-empty. The error flags are caller-owned
 * MutableState, so setting one here updates wherever the caller reads it. One tap raises at most
 * one error: while the first field is empty, the second is not checked.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme

class ConfirmButton(
  private val firstValue: TextFieldValue,
  private val showFirstFieldError: MutableState<Boolean>,
  private val secondValue: TextFieldValue,
  private val showSecondFieldError: MutableState<Boolean>,
  private val onConfirm: () -> Unit
) : @Composable () -> Unit {

  @Composable override fun invoke() {

    val colors = ButtonDefaults.buttonColors(
      backgroundColor = ASBTheme.colors.colorAccent
    )
    val shape = RoundedCornerShape(dimensionResource(R.dimen.pass_manager_btn_radius))
    // Keyed on all five inputs, so the cached click handler is rebuilt when any of them changes
    // instead of validating stale text.
    val task: () -> Unit = remember(firstValue, showFirstFieldError, secondValue, showSecondFieldError, onConfirm) {
      {
        when {
          firstValue.text.isEmpty()  -> showFirstFieldError.value = true
          secondValue.text.isEmpty() -> showSecondFieldError.value = true
          else           -> onConfirm()
        }
      }
    }

    Button(
      onClick = task,
      shape = shape,
      colors = colors,
      content = managePasswordDoneButtonLabel
    )
  }
}
