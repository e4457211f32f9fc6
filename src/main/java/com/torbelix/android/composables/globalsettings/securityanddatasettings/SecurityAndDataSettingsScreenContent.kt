/*
 * Builds a security and data settings screen as a composable function object. Invoking it lays out
 * a lazy list from SecurityAndDataSettingsItems, which gets the constructor's flags, analytics
 * callbacks and click handlers. The list and the reset confirmation dialog share the
 * showResetDialog state: when its value is true, the dialog is drawn after the list. The dialog's
 * cancel, dismiss and confirm handlers all receive that same state, and the confirm handler also
 * gets onReset.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R

internal class SecurityAndDataSettingsScreenContent(
    private val showResetDialog: MutableState<Boolean>,
    private val onReset: () -> Unit,
    private val lockTimeout: Int,
    private val defaultPin: Boolean,
    private val rootView: View,
    private val analytics: (String, String?) -> Unit,
    private val fingerprintUnlock: Boolean,
    private val fingerPrintAnalytics: (String, String) -> Unit,
    private val setPin: () -> Unit,
    private val remoteDebugging: Boolean,
    private val debuggingAnalytics: (String, String) -> Unit,
    private val analyticsToggle: (Boolean) -> Unit,
    private val analyticsState: Boolean,
    private val openPP: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LazyColumn(
            content = listContent(),
        )
        // Reading the state's value during composition makes this function recompose whenever the
        // value changes, so the dialog appears or disappears with it.
        if (this.showResetDialog.value) {
            ResetConfirmationDialog()
        }
    }

    /**
     * Each time the LazyColumn runs this builder, it creates a fresh SecurityAndDataSettingsItems
     * and calls its invoke inside the list scope.
     */
    private fun listContent(): LazyListScope.() -> Unit = {
        with(SecurityAndDataSettingsItems(
            hasPin = defaultPin,
            lockTimeout = lockTimeout,
            anchorView = rootView,
            onTrack = analytics,
            biometricOn = fingerprintUnlock,
            onBiometricTrack = fingerPrintAnalytics,
            onPinClick = setPin,
            remoteDebuggingOn = remoteDebugging,
            onRemoteDebuggingTrack = debuggingAnalytics,
            showResetDialog = showResetDialog,
            onProgramChanged = analyticsToggle,
            programOn = analyticsState,
            onLearnMore = openPP,
        )) { invoke() }
    }

    @Composable
    private fun ResetConfirmationDialog() =
        ResetAlertDialog(
            title = stringResource(R.string.dlg_title_reset_tenta),
            message = stringResource(R.string.dlg_body_reset_tenta),
            positiveText = stringResource(R.string.okay),
            negativeText = stringResource(R.string.btn_cancel),
            onNegativeClick = resetDialogCancelAction,
            onDismiss = resetDialogDismissAction,
            onPositiveClick = resetConfirmAction,
        )

    private val resetDialogCancelAction: () -> Unit
        /**
         * Keyed on the state object, so recompositions reuse one handler instance until a
         * different MutableState is passed in.
         */
        @Composable get() = remember(showResetDialog) {
            ResetDialogCancelAction(
                showResetDialog = showResetDialog,
            )
        }

    private val resetDialogDismissAction: () -> Unit
        @Composable get() = remember(showResetDialog) {
            ResetDialogDismissAction(
                showResetDialog = showResetDialog,
            )
        }

    private val resetConfirmAction: () -> Unit
        /**
         * Also keyed on onReset, so passing a different reset callback yields a new handler rather
         * than one holding the stale callback.
         */
        @Composable get() = remember(showResetDialog, onReset) {
            ResetConfirmAction(
                showResetDialog = showResetDialog,
                onReset = onReset,
            )
        }
}
