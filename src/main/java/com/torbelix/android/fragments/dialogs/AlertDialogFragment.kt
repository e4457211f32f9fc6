/*
 * Builds a themed AppCompat alert dialog from values stored in the fragment's arguments, and tells
 * an optional listener when the dialog is cancelled. newInstance packs the title, message, button
 * text resource ids and cancellable flag into a Bundle. onCreateDialog reads them back when the
 * framework creates the dialog. The listener is held only in a field, not in the arguments.
 */
package com.torbelix.android.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.torbelix.android.logic.TentaDialogListener
import com.torbelix.android.ui.R
import listeners.NegativeClickListener
import listeners.PositiveClickListener

class AlertDialogFragment : DialogFragment() {
   /**
    * Argument keys: newInstance writes them and onCreateDialog reads them.
    */
   private object INTENTS {
      const val TITLE = "ADF.Title"
      const val MESSAGE = "ADF.Message"
      const val POSITIVE_TEXT = "ADF.PositiveText"
      const val NEGATIVE_TEXT = "ADF.NegativeText"
      const val CANCELLABLE = "ADF.Cancellable"
   }

   companion object {
      /**
       * positive and negative are string resource ids; passing 0 for negative gives a dialog with
       * only a positive button.
       */
      fun newInstance(
         listener: TentaDialogListener?,
         title: String?,
         message: String?,
         cancellable: Boolean,
         positive: Int,
         negative: Int
      ): AlertDialogFragment {
         val f = AlertDialogFragment()
         f.listener = listener
         val args = Bundle()
         args.putString(INTENTS.TITLE, title)
         args.putString(INTENTS.MESSAGE, message)
         args.putInt(INTENTS.POSITIVE_TEXT, positive)
         args.putInt(INTENTS.NEGATIVE_TEXT, negative)
         args.putBoolean(INTENTS.CANCELLABLE, cancellable)
         f.arguments = args
         return f
      }
   }


   var listener: TentaDialogListener? = null

   /**
    * Runs when the dialog is cancelled, for example by back press or by an outside tap when
    * cancellable; the listener receives this fragment, not the dialog.
    */
   override fun onCancel(dialog: DialogInterface) {
      super.onCancel(dialog)
      listener?.onDismissed(this)
   }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val args: Bundle = requireArguments()
      val cancellable = args.getBoolean(INTENTS.CANCELLABLE)
      // The same flag drives the fragment, the builder and the outside-touch setting below, so
      // back press and outside taps always agree.
      isCancelable = cancellable
      val ctw = ContextThemeWrapper(activity, R.style.TentaTheme_Dialog)
      val builder =
         AlertDialog.Builder(ctw)
            .setCancelable(cancellable)
            .setIcon(R.drawable.ic_launcher)
            .setTitle(args.getString(INTENTS.TITLE))
            .setMessage(args.getString(INTENTS.MESSAGE))
            .setPositiveButton(args.getInt(INTENTS.POSITIVE_TEXT), PositiveClickListener(this))
      val negative = args.getInt(INTENTS.NEGATIVE_TEXT)
      // 0 is the "no button" value from newInstance; the negative button is added only for a real
      // resource id.
      if (negative != 0) {
         builder.setNegativeButton(negative, NegativeClickListener(this))
      }
      val dialog = builder.create()
      dialog.setCanceledOnTouchOutside(cancellable)
      return dialog
   }
}
