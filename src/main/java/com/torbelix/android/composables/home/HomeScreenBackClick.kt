/*
 * Click handler that runs the given callback and then hides the soft keyboard for the view.
 */
package com.torbelix.android.composables.home

import android.view.View

import com.torbelix.android.utils.TentaUtils

internal class HomeScreenBackClick(
    private val view: View,
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
        TentaUtils.hideSoftKeyboard(view)
    }

}
