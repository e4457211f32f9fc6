/*
 * Flips the TLS state and writes the new value straight into the DNS record. A null record makes
 * the !! throw after the state has already flipped.
 */
package com.torbelix.android.composables.dns

import androidx.compose.runtime.MutableState
import com.torbelix.android.dns.Dns

internal class TlsToggle(
    private val dns: Dns?,
    private var tlsEnabled: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        tlsEnabled.value = !tlsEnabled.value
        dns!!.isTlsEnabled = tlsEnabled.value
    }
}
