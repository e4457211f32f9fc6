/*
 * Base fragment that puts subclass content in a MotionLayout bottom sheet and shows it on a
 * BottomSheetDialog. Options come from the arguments bundle: a menu resource for an optional
 * bottom bar, a colour for the handle tint and a drawable for the handle icon, each skipped when
 * 0. wrapContent is final, so subclasses shape the sheet through these arguments, setHandleIcon,
 * and a parent fragment that implements BottomsheetSetupCallback.
 */
package com.torbelix.android.fragments.dialogs

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.torbelix.android.components.BottomBar
import com.torbelix.android.ui.R

abstract class BottomSheetFragment : AvastDialogFragmentBase() {
   companion object {
      const val ARG_DIALOG_BOTTOMBAR = "dialog_bottombar_menu_res"
      const val ARG_HANDLE_BACKGROUND = "dialog_handle_background_res"
      const val ARG_HANDLE_ICON = "dialog_handle_icon_res"
   }

   /**
    * Must be called before the view is created, because wrapContent reads the id once while
    * inflating.
    */
   fun addBottomBar(@MenuRes bottombarMenu: Int) {
      getBundle().putInt(ARG_DIALOG_BOTTOMBAR, bottombarMenu)
   }

   final override fun wrapContent(view: View): View? {
      val bottomBarMenuRes = getBundle().getInt(ARG_DIALOG_BOTTOMBAR)
      val ctw = ContextThemeWrapper(requireContext(), theme)
      // A nonzero menu id picks the layout with a bottom bar and 0 picks the plain one; bar below
      // is null if the inflated layout has no bottom_bar view.
      val wrapped =
         View.inflate(ctw, if (bottomBarMenuRes != 0) R.layout.bottom_sheet_with_bottombar else R.layout.bottom_sheet, null) as MotionLayout
      val bs: MaterialCardView = wrapped.findViewById(R.id.bottom_sheet)
      // Zero-sized cut corners make the card's bottom edge square, while its top corners keep the
      // theme shape.
      bs.shapeAppearanceModel = bs.shapeAppearanceModel.toBuilder()
         .setBottomLeftCorner(CornerFamily.CUT, 0f)
         .setBottomRightCorner(CornerFamily.CUT, 0f).build()
      // trace message, built but never logged
      val trace = { "wrapping dialog content in a bottom sheet. $wrapped" }
      bs.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
      val bar: BottomBar? = wrapped.findViewById(R.id.bottom_bar)
      bar?.populate(bottomBarMenuRes)
      val handle: AppCompatImageView = wrapped.findViewById(R.id.bottomsheet_handle)
      val args = getBundle()
      val handleBk = args.getInt(ARG_HANDLE_BACKGROUND)
      // ARG_HANDLE_BACKGROUND holds a colour resource, resolved through the themed context and
      // applied as a tint.
      if (handleBk != 0) handle.setBackgroundTintList(ColorStateList.valueOf(ctw.getColor(handleBk)))
      setHandleIcon(handle, args.getInt(ARG_HANDLE_ICON))
      return wrapped
   }

   /**
    * Hook for subclasses; the default sets the drawable only when the id is nonzero.
    */
   open fun setHandleIcon(handle: AppCompatImageView, @DrawableRes resId: Int) {
      if (resId != 0) handle.setImageResource(resId)
   }

   override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val context = requireContext()
      val themeResourceId = theme
      val dialog = BottomSheetDialog(context, themeResourceId)
      // These explicit calls mark the outside-touch choice as made, so BottomSheetDialog does not
      // read it from the theme.
      dialog.setCanceledOnTouchOutside(isCancelable)
      dialog.setCancelable(isCancelable)
      return dialog
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Lets the parent fragment adjust the sheet after creation; the view passed is the root
      // returned by wrapContent.
      if (parentFragment is BottomsheetSetupCallback) {
         (parentFragment as BottomsheetSetupCallback).setupBottomsheet(this, requireView())
      }
   }

   interface BottomsheetSetupCallback {
      fun setupBottomsheet(bottomSheetFragment: BottomSheetFragment, content: View)
   }
}
