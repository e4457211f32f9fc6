/*
 * Function object that forwards each invocation straight to the wrapped onClick lambda.
 */
package com.torbelix.android.composables.spc.securityscan

private class SecurityScannerLandscapeCloseClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}
