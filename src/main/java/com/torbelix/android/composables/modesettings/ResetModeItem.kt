/*
 * Draws the last action row of a mode's settings: for the CUSTOM preset a delete action that opens
 * a confirmation dialog, and for any other preset a restore action that calls onRestore directly.
 * A saveable Boolean flag decides whether the dialog shows, and the small action classes share it:
 * confirming clears the flag and runs onReset, while the two toggle actions flip it.
 */
package com.torbelix.android.composables.modesettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.torbelix.android.R
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.composables.globalsettings.securityanddatasettings.ResetAlertDialog
import com.torbelix.android.feature.CustomModeManager
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.main.models.ZoneSecurityPreset

internal class ResetModeItem(
    private val preset: ZoneSecurityPreset,
    val model: ZoneModel,
    private val onRestore: () -> Unit,
    private val onReset: () -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // rememberSaveable keeps the flag across recreation, so an open dialog stays open; the
        // flag starts false.
        val showDeleteDialog = rememberSaveable(init = DialogStateInitializer)
        // Both are set only in the CUSTOM branch and read below only while the flag is true, which
        // only that branch's delete action sets here.
        lateinit var alertTitle: String
        lateinit var alertMessage: String
        if (preset == ZoneSecurityPreset.CUSTOM) {
            alertTitle = stringResource(
                id = R.string.dlg_title_deletezone,
                model.getDisplayName(
                    LocalContext.current,
                    CustomModeManager.available
                )
            )
            alertMessage = stringResource(id = R.string.dlg_body_deletezone)
            val deleteText = stringResource(id = R.string.zs_text_deletemode)
            // Keyed on the state object, so recompositions reuse one action instance.
            val onDeleteClick = remember(showDeleteDialog) {
                ShowDialogAction(state = showDeleteDialog)
            }
            ActionWidget(
                title = deleteText,
                onClick = onDeleteClick
            )
        } else {
            val restoreText = stringResource(id = R.string.zs_text_restoremode)
            ActionWidget(
                title = restoreText,
                onClick = onRestore
            )
        }
        if (showDeleteDialog.value) {
            // Arguments are positional, so their order must match ResetAlertDialog's
            // parameters.
            ResetAlertDialog(
                alertTitle,
                alertMessage,
                stringResource(id = R.string.okay),
                stringResource(id = R.string.btn_cancel),
                remember(showDeleteDialog) {
                    // While the dialog shows, the flag is true, so flipping it hides the dialog.
                    ToggleDialogAction(state = showDeleteDialog) },
                remember(showDeleteDialog) {
                    ToggleDialogCancelAction(state = showDeleteDialog) },
                remember(showDeleteDialog, onReset) {
                    // Also keyed on onReset, so a new reset callback replaces the old one.
                    DismissDialogAction(state = showDeleteDialog, onConfirm = onReset) }
            )
        }
    }
}
