/*
 * Wraps a callback as a no-argument action that calls it once per invocation.
 */
package com.torbelix.android.composables.spc.securityscan

class SecurityScanPortraitScreenClick(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() { onClick(); }
}
