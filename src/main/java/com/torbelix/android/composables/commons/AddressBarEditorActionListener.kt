package com.torbelix.android.composables.commons

import android.view.KeyEvent
import android.widget.TextView

import com.torbelix.android.components.addressbar.AddressBarEditor

/**
 * Wraps the function to call on onEditorAction together with the AddressBarEditor
 * it is invoked with, so both can be passed down to where they are used.
 * The action always receives the wrapped editor and a null event.
 */
internal class AddressBarEditorActionListener(
  val action: (editor: TextView, actionId: Int, event: KeyEvent?) -> Unit,
  val editor: AddressBarEditor
) : TextView.OnEditorActionListener {

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    action.invoke(editor, actionId, null)
    // Returning true marks every actionId as handled, so no further handling of the action runs.
    return true
  }
}
