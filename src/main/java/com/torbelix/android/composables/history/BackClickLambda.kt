/*
 * Pops the back stack of the navigation controller found from the held view.
 */
package com.torbelix.android.composables.history

import android.view.View
import androidx.navigation.findNavController

internal class BackClickLambda(private val view: View) : () -> Unit {
    override fun invoke() {
        view.findNavController().popBackStack()
    }
}
