/*
 * Forwards each call of invoke to the onClick lambda given at construction.
 */
package com.torbelix.android.composables.spc.securityscan

private class SecurityScannerLandscapeSubtitleClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() = onClick()
}
