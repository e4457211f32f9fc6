/*
 * A dialog that shows its content as a bottom sheet, animated by a MotionLayout with the id
 * bottom_sheet_container. onStart moves that layout to its transition end state to reveal the
 * sheet. When the layout is present, outside taps, cancel() and dismissWithAnimation all close by
 * running a transition to bottomsheet_collapsed, and a completion listener then calls the
 * inherited dismiss. Whether outside taps are wired up comes from setCanceledOnTouchOutside or, if
 * that was never called, from the theme's windowCloseOnTouchOutside attribute. Setting content by
 * layout id is refused, so content must be a view built by the fragment.
 */
package com.torbelix.android.fragments.dialogs

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.view.GestureDetectorCompat
import com.google.android.material.R as MaterialR
import com.torbelix.android.ui.R
import com.torbelix.android.utils.TentaUtils
import listeners.GestureTouchListener

class BottomSheetDialog @JvmOverloads constructor(
   context: Context,
   @StyleRes theme: Int = AvastDialog.getThemeResId(
      context,
      MaterialR.attr.bottomSheetDialogTheme,
      R.style.TentaTheme_BottomSheetDialog
   )
) : AvastDialog(context, theme) {
   // @JvmField keeps a generated setter from clashing with setCancelable(Boolean)
   @JvmField
   var cancelable = true
   /**
    * Decides whether a tap on the container collapses and dismisses the sheet. closeOnTouchChecked
    * marks that this was decided, explicitly or from the theme, so the theme is read at most once.
    */
   private var closeOnTouchOutside = true
   private var closeOnTouchChecked = false

   /**
    * Flow: a single tap on the container starts the collapse, and onTransitionCompleted then sees
    * bottomsheet_collapsed and dismisses. setTransitionListener holds one listener, so a later
    * dismissWithAnimation replaces this one.
    */
   private fun setupOutside(layout: MotionLayout) {
      layout.setTransitionListener(
         object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
               // trace message, built but never logged
               val trace = { "transition ${TentaUtils.getName(context, currentId)} ended on ${if (context.resources.getBoolean(R.bool.isLightTheme)) "light" else "dark"} theme" }
               if (currentId == R.id.bottomsheet_collapsed) {
                  super@BottomSheetDialog.dismiss()
               }
            }
         }
      )
      val gestureDetector = GestureDetectorCompat(
         context,
         object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
               // trace message, built but never logged
               val trace = { "single tap on outside! $e" }
               layout.transitionToState(R.id.bottomsheet_collapsed)
               return true
            }
         }
      )
      layout.setOnTouchListener (GestureTouchListener(gestureDetector))
      // trace message, built but never logged
      val trace = { "outside is set up! $layout" }
   }

   /**
    * When the sheet layout exists, cancel only starts the collapse animation; dismissal waits for
    * the completion listener.
    */
   override fun cancel() {
      val layout: MotionLayout? = findViewById(R.id.bottom_sheet_container)
      if (layout == null) {
         super.cancel()
      } else {
         layout.transitionToState(R.id.bottomsheet_collapsed)
      }
   }

   /**
    * The container must hold a view with the id bottom_sheet, or the non-null assignment fails.
    */
   override fun findContentView(container: View): View {
      val bottomSheet: View = container.findViewById(R.id.bottom_sheet)
      return bottomSheet
   }

   /**
    * Installs its own completion listener before animating, so dismissal happens even if
    * setupOutside never ran.
    */
   fun dismissWithAnimation() {
      val layout: MotionLayout? = findViewById(R.id.bottom_sheet_container)
      if (layout == null) {
         super.dismiss()
      } else {
         layout.setTransitionListener(
            object : TransitionAdapter() {
               override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                  if (currentId == R.id.bottomsheet_collapsed) {
                     super@BottomSheetDialog.dismiss()
                  }
               }
            }
         )
         layout.transitionToState(R.id.bottomsheet_collapsed)
      }
   }

   override fun onAttachedToWindow() {
      super.onAttachedToWindow()
      val layout = findViewById<MotionLayout>(R.id.bottom_sheet_container) ?: return
      // An explicit setCanceledOnTouchOutside call overrides the theme attribute, which defaults
      // to true when absent.
      if (!closeOnTouchChecked) {
         val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
         closeOnTouchOutside = attrs.getBoolean(0, true)
         attrs.recycle()
         closeOnTouchChecked = true
      }
      if (closeOnTouchOutside) {
         // Waits 100 ms after attachment before installing the tap and collapse listeners.
         layout.postDelayed({ setupOutside(layout) }, 100)
      }
   }

   override fun onStart() {
      super.onStart()
      val layout = findViewById<MotionLayout>(R.id.bottom_sheet_container)
      // Also waits 100 ms, then runs the MotionLayout transition to its end state to show the
      // sheet.
      layout?.postDelayed({ layout.transitionToEnd() }, 100)
   }

   /**
    * Copies the value into the public cancelable field, which setCanceledOnTouchOutside checks.
    */
   override fun setCancelable(cancelable: Boolean) {
      super.setCancelable(cancelable)
      if (this.cancelable != cancelable) {
         this.cancelable = cancelable
      }
   }

   override fun setCanceledOnTouchOutside(cancel: Boolean) {
      super.setCanceledOnTouchOutside(cancel)
      // Allowing outside taps implies cancellable, so true here turns cancelable on; false leaves
      // it as it was.
      if (cancel && !cancelable) {
         cancelable = true
      }
      closeOnTouchOutside = cancel
      closeOnTouchChecked = true
   }

   override fun setContentView(@LayoutRes layoutResId: Int) {
      throw IllegalArgumentException("for best results you should create the view in your fragment!")
   }

   override fun isFullscreen(): Boolean {
      return true
   }

   override fun isNoTitle(): Boolean {
      return true
   }
}
