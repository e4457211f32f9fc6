/*
 * Builds and shows Material Snackbars with a green action text color and adjusts how many lines
 * the message TextView shows.
 */
package com.torbelix.android.utils

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R

object SnackbarUtils {

    /**
     * Finds the message TextView by R.id.snackbar_text and caps it at maxLines, so shorter
     * messages keep their natural height.
     */
    fun setMaxLines(snackbar: Snackbar, maxLines: Int) {
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.maxLines = maxLines
    }

    fun show(
        view: View,
        message: String,
        duration: Int,
        @StringRes actionLabel: Int,
        actionListener: View.OnClickListener
    ): Snackbar {

        val snackbar = Snackbar.make(view, message, duration)
        snackbar.setAction(actionLabel, actionListener)
        snackbar.setActionTextColor(view.resources.getColor(R.color.green))
        snackbar.show()
        return snackbar
    }

    /**
     * This overload skips the action when actionLabel is 0, which is why its listener may be null.
     */
    fun show(
        view: View,
        message: String,
        duration: Int,
        lines: Int,
        @StringRes actionLabel: Int,
        actionListener: View.OnClickListener?
    ): Snackbar {

        val snackbar = Snackbar.make(view, message, duration)
        if (actionLabel != 0) {
            snackbar.setAction(actionLabel, actionListener)
        }
        snackbar.setActionTextColor(view.resources.getColor(R.color.green))
        val snackLayout = snackbar.view
        val tv = snackLayout.findViewById<TextView>(R.id.snackbar_text)
        // setLines fixes the TextView at exactly this many lines, setting both its minimum and
        // maximum, unlike setMaxLines above, which only caps it.
        tv.setLines(lines)
        snackbar.show()
        return snackbar
    }
}
