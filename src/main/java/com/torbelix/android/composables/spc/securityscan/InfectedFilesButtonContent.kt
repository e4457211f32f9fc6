/*
 * Renders the permanent file-removal action for a scan result: invoking an instance builds a
 * constrained modifier, a click handler, an upper-cased label and an enabled flag, then hands all
 * four to Button.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.R

/**
 * Draws the remove-files button at the bottom of a ConstraintLayout scope, across its full width.
 */
internal class InfectedFilesButtonContent(
    private val scope: ConstraintLayoutScope,
    private val reference: ConstrainedLayoutReference,
    private val files: SnapshotStateList<String>,
    private val onRemove: (files: SnapshotStateList<String>, additionalInfo: List<String>) -> Unit,
    private val infected: List<String>,
) {
    @Composable
    operator fun invoke() {
        // constrainAs is only available inside a ConstraintLayoutScope, so the stored scope is
        // entered with with() to tie this element to reference.
        val modifier = with(scope) {
            Modifier.constrainAs(
                ref = reference,
                constrainBlock = FillWidthConstraints
            )
        }
        val onClick = { onRemove(files, infected) }
        val text = stringResource(R.string.av_remove_files_perm).uppercase()
        // Reading the state list here inside composition makes the flag follow the list, so
        // removing the last entry turns enabled from true to false.
        val enabled = files.isNotEmpty()

        Button(modifier, onClick, text, enabled)
    }
}
