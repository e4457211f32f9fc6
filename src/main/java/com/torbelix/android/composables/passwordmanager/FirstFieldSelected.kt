/*
 * Forwards selected text to onSelected, with false marking the first field.
 */
package com.torbelix.android.composables.passwordmanager

class FirstFieldSelected(
  private val onSelected: (String, Boolean) -> Unit
) : (String) -> Unit {

  override fun invoke(text: String) = onSelected(text, false)
}
