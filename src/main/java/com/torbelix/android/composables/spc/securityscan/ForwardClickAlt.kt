/*
 * Wraps a no-argument callback so that calling the wrapper runs it unchanged.
 */
package com.torbelix.android.composables.spc.securityscan

internal class ForwardClickAlt(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
