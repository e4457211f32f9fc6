/*
 * Wraps a click lambda as a function object that forwards each invocation.
 */
package com.torbelix.android.composables.spc.securityscan

private class SecurityScannerLandscapeBrowserShieldTabClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}
