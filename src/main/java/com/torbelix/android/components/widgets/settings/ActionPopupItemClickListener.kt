package com.torbelix.android.components.widgets.settings

import android.util.Log
import android.view.View
import android.widget.AdapterView

/**
 * Forwards item clicks in the [owner]'s popup to its listener and dismisses the popup.
 */
internal class ActionPopupItemClickListener(val owner: ActionPopupWidget): AdapterView.OnItemClickListener {
  /**
   * @see [AdapterView.OnItemClickListener.onItemClick]
   */
  override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, position: Int, rowId: Long) {
    // Without a listener the popup is simply dismissed; only the row position is forwarded.
    try {
      owner.popupListener?.onPopupActionItemSelected(position)
    } catch (e: Exception) {
      // a failing listener is logged; the popup is still dismissed below
      Log.e("ActionPopupItemClickListener", "Popup action item selection failed at position $position", e)
    }
    owner.dropdown.dismiss()
  }
}
