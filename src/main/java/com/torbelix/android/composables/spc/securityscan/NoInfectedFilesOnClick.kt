/*
 * Wraps a click callback so that invoking it simply forwards to that callback.
 */
package com.torbelix.android.composables.spc.securityscan

internal class NoInfectedFilesOnClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = onClick.invoke()
}
