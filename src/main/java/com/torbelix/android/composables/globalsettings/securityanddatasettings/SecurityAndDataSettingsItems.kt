package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.torbelix.android.feature.PinFeature

/**
 * Builds the settings list. Items appear in the order they are added.
 */
internal class SecurityAndDataSettingsItems(
    private val hasPin: Boolean,
    private val pinSummaryResId: Int,
    private val pinTitleResId: Int,
    private val anchorView: View,
    private val onTrack: (String, String?) -> Unit,
    private val biometricOn: Boolean,
    private val onBiometricTrack: (String, String?) -> Unit,
    private val onPinClick: () -> Unit,
    private val autoLockOn: Boolean,
    private val onAutoLockTrack: (String, String?) -> Unit,
    private val showResetDialog: MutableState<Boolean>,
    private val onProgramChanged: (Boolean) -> Unit,
    private val programOn: Boolean,
    private val onLearnMore: () -> Unit
) {

    operator fun LazyListScope.invoke() {
        item { TopItem() }
        // PIN-related items are only listed when the PIN feature is available
        if (PinFeature.available) {
            item { PinSetupItem(hasPin, pinSummaryResId, pinTitleResId, anchorView, onTrack) }
            item { BiometricItem(hasPin, biometricOn, onTrack, anchorView, onBiometricTrack) }
            item { PinItem(hasPin, onPinClick, pinTitleResId) }
        }
        item { AutoLockItem(autoLockOn, onTrack, anchorView, onAutoLockTrack) }
        // onTrack is passed as ResetItem's reset callback. Tapping only records CX_RESET and shows
        // showResetDialog.
        item { with(ResetItem(showResetDialog, onTrack)) { invoke() } }

        // programOn only sets the switch's starting value, as CustomerExperienceItem remembers it
        // without a key.
        item { with(CustomerExperienceItem(onTrack, onProgramChanged, programOn)) { invoke() } }

        item { with(LearnMoreItem(onTrack, onLearnMore)) { invoke() } }
    }
}
