/*
 * Base dialog fragment that shows a layout chosen by a subclass inside a card on an AvastDialog. A
 * subclass calls setContentLayout, which stores the layout id in the arguments. onCreateView then
 * inflates that id through createView and wraps the result through wrapContent; a subclass may
 * override either step. Each instance registers with LifecycleTracker as soon as it is
 * constructed.
 */
package com.torbelix.android.fragments.dialogs

import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView
import com.torbelix.android.foreground.LifecycleTracker
import com.torbelix.android.repo.AppVM
import com.torbelix.android.ui.R

abstract class AvastDialogFragmentBase : DialogFragment() {
   init {
      LifecycleTracker.startTracking(this)
   }

   /**
    * Creates empty arguments on first use, so setContentLayout works on a new instance that has no
    * arguments yet.
    */
   fun getBundle(): Bundle {
      if (arguments == null) super.setArguments(Bundle())
      return requireArguments()
   }

   open fun wrapContent(view: View): View? {
      val wrapped: MaterialCardView = View.inflate(requireContext(), R.layout.avast_dialog_base, null) as MaterialCardView
      // trace message, built but never logged
      val trace = { "wrapping dialog content in a card. $wrapped" }
      wrapped.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
      return wrapped
   }

   /**
    * Reads the id stored by setContentLayout; if it was never called, 0 reaches inflate, so
    * calling it first is a precondition.
    */
   open fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
      return inflater.inflate(getBundle().getInt("dialog_content_layout_res", 0), container, false)
   }

   override fun getTheme(): Int {
      return R.style.TentaTheme_Dialog
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      val app: Application = AppVM.app
      val factory = SavedStateViewModelFactory(app, this, savedInstanceState)
      ViewModelProvider(requireActivity(), factory)
   }

   /**
    * Cancelling by back press and by outside touch both follow the fragment's isCancelable.
    */
   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val dialog = AvastDialog(requireContext())
      dialog.setCanceledOnTouchOutside(isCancelable())
      dialog.setCancelable(isCancelable())
      return dialog
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      return wrapContent(createView(inflater, container))
   }

   fun setContentLayout(@LayoutRes layoutResID: Int) {
      getBundle().putInt("dialog_content_layout_res", layoutResID)
   }

   companion object
}
