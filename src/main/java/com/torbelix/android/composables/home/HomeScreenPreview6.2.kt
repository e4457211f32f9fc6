package com.torbelix.android.composables.home

import android.view.KeyEvent
import android.widget.TextView

/**
 * Ignores view, key code and event, null included, and returns nothing.
 */
internal object HomeScreenPreview6 : (TextView, Int, KeyEvent?) -> Unit {
    override fun invoke(
        view: TextView,
        keyCode: Int,
        event: KeyEvent?
    ) = Unit
}
