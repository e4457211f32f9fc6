/*
 * Builds the lazy list for the security and data settings screen. The list is a leading spacer,
 * then the PIN items when PinFeature.available is true, then remote debugging, reset, customer
 * experience and learn more. Each entry is a small item class wrapped in its own item block. One
 * onTrack callback is passed to all of these item classes except PinChangeItem, so their
 * interactions are recorded through the same callback.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.torbelix.android.feature.PinFeature

internal class SecurityAndDataSettingsItems(
    private val hasPin: Boolean,
    private val lockTimeout: Int,
    private val anchorView: View,
    private val onTrack: (String, String?) -> Unit,
    private val biometricOn: Boolean,
    private val onBiometricTrack: (String, String) -> Unit,
    private val onPinClick: () -> Unit,
    private val remoteDebuggingOn: Boolean,
    private val onRemoteDebuggingTrack: (String, String) -> Unit,
    private val showResetDialog: MutableState<Boolean>,
    private val onProgramChanged: (Boolean) -> Unit,
    private val programOn: Boolean,
    private val onLearnMore: () -> Unit
) {

    /**
     * Must run inside a LazyListScope. The call order sets the display order of the items.
     */
    operator fun LazyListScope.invoke() {
        item { with(SecurityAndDataSettingsSpacer) { Content() } }
        // PIN-related items are only listed when the PIN feature is available
        if (PinFeature.available) {
            item { with(PinTimeoutItem(hasPin, lockTimeout, anchorView, onTrack)) { invoke() } }
            item { with(BiometricUnlockItem(hasPin, biometricOn, onTrack, anchorView, onBiometricTrack)) { invoke() } }
            item { with(PinChangeItem(hasPin, onPinClick)) { invoke() } }
        }
        item { with(RemoteDebuggingItem(remoteDebuggingOn, onTrack, anchorView, onRemoteDebuggingTrack)) { invoke() } }
        // onTrack fills ResetItem's onReset slot, so a reset request only records the interaction
        // and raises showResetDialog.
        item { with(ResetItem(showResetDialog, onTrack)) { invoke() } }

        // The program flag only seeds the switch. Later values reach the caller through
        // onProgramChanged.
        item { with(CustomerExperienceItem(onTrack, onProgramChanged, programOn)) { invoke() } }

        item { with(LearnMoreItem(onTrack, onLearnMore)) { invoke() } }
    }
}
