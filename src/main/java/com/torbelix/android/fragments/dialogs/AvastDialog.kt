package com.torbelix.android.fragments.dialogs

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog

/**
 * The dialog behind [AvastDialogFragmentBase] and [BottomSheetDialog]. A subclass may ask for no
 * title and a window filling the screen; then the content is found with [findContentView] and a
 * touch outside it cancels the dialog, as an outside touch does for a plain dialog.
 */
open class AvastDialog @JvmOverloads constructor(
    context: Context,
    @StyleRes theme: Int = 0
) : AppCompatDialog(context, theme) {

    private var cancelOnTouchOutside = true

    /** true to let the window fill the screen */
    open fun isFullscreen(): Boolean = false

    /** true to drop the window title */
    open fun isNoTitle(): Boolean = false

    /** the view holding the dialog's content inside [container], the root of the window's content */
    open fun findContentView(container: View): View = container

    init {
        // A DialogFragment sets its view as content before the dialog's onCreate, and a window
        // feature can only be requested before any content.
        if (isNoTitle()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullscreen()) {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        cancelOnTouchOutside = cancel
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A full screen window has no outside, so the content's bounds stand for the window's.
        if (isFullscreen() && cancelOnTouchOutside && isShowing && event.action == MotionEvent.ACTION_UP) {
            val container: View? = findViewById(android.R.id.content)
            if (container != null) {
                val content = findContentView(container)
                val bounds = Rect()
                content.getGlobalVisibleRect(bounds)
                if (!bounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    cancel()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * @return the style the [attr] of the context's theme points to, or [defaultTheme] when the
         * theme doesn't set it.
         */
        @JvmStatic
        @StyleRes
        fun getThemeResId(context: Context, @AttrRes attr: Int, @StyleRes defaultTheme: Int): Int {
            val value = TypedValue()
            return if (context.theme.resolveAttribute(attr, value, true) && value.resourceId != 0)
                value.resourceId
            else defaultTheme
        }
    }
}
