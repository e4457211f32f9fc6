/*
 * Shows one of two view-option pickers, chosen by the viewType argument. One is a single-choice
 * list for how items are shown; the other is a custom layout with two single-choice lists, for
 * sort field and sort direction. The current choices from the MediaListViewOptions argument are
 * pre-checked. The cancel and confirm listeners receive this fragment and the requestCode, and the
 * confirm listener also gets the options object and, for sorting, both list views.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.torbelix.android.R
import com.torbelix.android.navigation.NavSharedState
import listeners.SortByCancelClickListener
import listeners.SortByConfirmClickListener
import listeners.ViewAsCancelClickListener
import listeners.ViewAsConfirmClickListener

class ViewOptionsDialog: DialogFragment() {

  /**
   * Activity-scoped shared navigation state, obtained lazily when the dialog is first created.
   */
  var navSharedState: NavSharedState? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Fetched at most once per fragment instance; later calls reuse the activity's ViewModel.
    if (navSharedState == null) {
      navSharedState = ViewModelProvider(requireActivity())[NavSharedState::class.java]
    }

    val cxt = ContextThemeWrapper(requireContext(), R.style.TentaTheme_Dialog)
    val safeArgs = ViewOptionsDialogArgs.fromBundle(requireArguments())
    val viewType = safeArgs.viewType
    val dataSources = safeArgs.viewOptions
    val requestCode = safeArgs.requestCode

    // The values 0 and 1 match TYPE_VIEW_AS and TYPE_SORT_BY, and any other value throws
    // RuntimeException.
    return when(viewType) {
      // The pre-checked row is the ordinal of the current viewAs, so the string array must list
      // its entries in the enum's declaration order; for example, an ordinal of 1 checks the
      // second entry.
      0 -> AlertDialog.Builder(cxt).setTitle(R.string.mv_folder_viewas)
          .setSingleChoiceItems(R.array.mv_folder_viewas_options, dataSources.viewAs.ordinal, null)
          .setNegativeButton(android.R.string.cancel, ViewAsCancelClickListener(this, requestCode))
          .setPositiveButton(R.string.done, ViewAsConfirmClickListener(dataSources, this,
            requestCode)).create()
      1 -> {
        // Inflated with no parent because the AlertDialog hosts it through setView.
        val view = LayoutInflater.from(cxt).inflate(R.layout.vault_folder_sortby, null)
        val niceDialog = AlertDialog.Builder(cxt).setTitle(R.string.mv_folder_sortby)
            .setNegativeButton(android.R.string.cancel, SortByCancelClickListener(this,
              requestCode)).setView(view)
        val lv1 = view.findViewById<ListView>(R.id.lv_field)
        with(lv1) {
          choiceMode = ListView.CHOICE_MODE_SINGLE
          val options = this@ViewOptionsDialog.resources.getStringArray(R.array.mv_folder_sortby_fields)
          adapter = ArrayAdapter(cxt, R.layout.mtrl_alert_select_dialog_singlechoice, android.R.id.text1,
            options)
          // As with viewAs, the row order in the fields array must follow the sortBy enum.
          setItemChecked(dataSources.sortBy.ordinal, true)
        }
        val lv2 = view.findViewById<ListView>(R.id.lv_direction)
        with(lv2) {
          choiceMode = ListView.CHOICE_MODE_SINGLE
          val opts = this@ViewOptionsDialog.resources.getStringArray(R.array.mv_folder_sortby_directions)
          adapter = ArrayAdapter(cxt, R.layout.mtrl_alert_select_dialog_singlechoice, android.R.id.text1,
            opts)
          setItemChecked(dataSources.sortDirection.ordinal, true)
        }
        // The positive button is added last because its listener takes both list views after they
        // have been configured.
        niceDialog.setPositiveButton(R.string.done, SortByConfirmClickListener(lv1, lv2, dataSources,
          this, requestCode)).create()
      }
      else -> throw RuntimeException("Forgot to implement a dialog type")
    }
  }

  companion object {
    const val TYPE_SORT_BY = 1
    const val TYPE_VIEW_AS = 0
  }
}
