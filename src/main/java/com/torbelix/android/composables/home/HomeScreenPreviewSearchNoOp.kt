package com.torbelix.android.composables.home

import android.view.KeyEvent
import android.widget.TextView

/**
 * No-argument function whose invoke does nothing; callers share the instance below.
 * Ignores view, action id and event, null included, and returns nothing.
 */
internal class HomeScreenPreviewSearchNoOp : Function0<Unit>, (TextView, Int, KeyEvent?) -> Unit
{
    override operator fun invoke() {}

    override fun invoke(
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ) = Unit

    companion object
    {
        val instance = HomeScreenPreviewSearchNoOp()
    }
}
