/*
 * Builds a click handler that records an "apply" interaction for the screen, then passes the
 * current pin to onInput with apply true and no digit.
 */
package com.torbelix.android.composables.pincode

import androidx.compose.runtime.MutableState
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.repo.AppVM

internal fun ApplyAction(
    screen: TrackedScreen,
    onInput: (pin: ArrayList<Byte>, digit: Byte?, apply: Boolean, delete: Boolean) -> Unit,
    pinState: MutableState<ArrayList<Byte>>,
    maskState: MutableState<String>,
): () -> Unit {
    return {
        retrieveAnalyticsManager(AppVM.app).recordInteraction(screen, "apply")
        onInput(pinState.value, null, true, false)
        // This runs after onInput, so the mask follows any change the callback made to pinState.
        maskState.value = pinState.value.size.maskPin()
    }
}
