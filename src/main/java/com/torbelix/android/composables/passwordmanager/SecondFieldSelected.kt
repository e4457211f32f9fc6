/*
 * Forwards selected text to onSelected, with true marking the second field.
 */
package com.torbelix.android.composables.passwordmanager

class SecondFieldSelected(private val onSelected: (String, Boolean) -> Unit) : (String) -> Unit {

  override fun invoke(text: String) = onSelected(text, true)
}
