package com.torbelix.android.composables.spc.securityscan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.R

/**
 * Draws the remove-files button inside a ConstraintLayout scope, and calls onChanged when this
 * pass altered the scope's helpers.
 */
internal class InfectedFilesButtonContent(
    private val scope: ConstraintLayoutScope,
    private val onChanged: () -> Unit,
    private val reference: ConstrainedLayoutReference,
    private val files: SnapshotStateList<String>,
    private val onRemove: (files: SnapshotStateList<String>, additionalInfo: List<String>) -> Unit,
    private val infected: List<String>,
) {
    @Composable
    operator fun invoke() {
        // Read before reset so the check after drawing compares against the state from before this
        // pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        val modifier = with(scope) {
            Modifier.constrainAs(
                ref = reference,
                constrainBlock = InfectedFilesButtonConstraints.instance
            )
        }
        val onClick = RemoveFilesAction(onRemove, files, infected)
        val text = stringResource(R.string.av_remove_files_perm).uppercase()
        // Button is disabled while files is empty.
        val enabled = files.isNotEmpty()

        Button(modifier, onClick, text, enabled)

        // Helpers changed while composing: let the layout know
        if (scope.helpersHashCode != helpersHashCode) onChanged()
    }
}
