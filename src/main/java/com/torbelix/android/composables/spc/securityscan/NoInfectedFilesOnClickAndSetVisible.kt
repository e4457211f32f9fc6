/*
 * Runs the wrapped click callback, then sets the shared visible state to true; if the callback
 * throws, visible is left unchanged.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.MutableState

internal class NoInfectedFilesOnClickAndSetVisible(private val visible: MutableState<Boolean>, private val onClick: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = run {
        onClick.invoke()
        visible.value = true
    }
}
