/*
 * Draws a nested ConstraintLayout inside an outer one, with an action bar on top and a scrollable
 * list of files below it. All selection state lives in the shared SnapshotStateList. Each row
 * reads that list to show whether it is selected, and the row's click handler is built from the
 * same list. invoke must run during composition, inside the outer scope that created reference.
 */
package com.torbelix.android.composables.spc.securityscan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.R
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.vault.fileinfo.FileInfo

internal class InfectedFilesConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val reference: ConstrainedLayoutReference,
    private val files: List<FileInfo>,
    private val selectedFiles: SnapshotStateList<FileInfo>
) {
    @Composable
    operator fun invoke() {
        ConstraintLayout(
            // The outer layout's scope places this nested layout
            modifier = with(scope) {
                Modifier
                    .fillMaxSize()
                    .constrainAs(reference) { centerTo(parent) }
            }
        ) {
            // These two refs belong to this nested layout, not the outer scope.
            val (actionBarRef, listRef) = createRefs()

            ActionBar(
                modifier = Modifier.constrainAs(actionBarRef, InfectedFilesFullWidth),
                infectedFiles = files,
                selectedFiles = selectedFiles,
                selectable = false
            )

            LazyColumn(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.av_file_list_padding_bottom))
                    .background(ASBTheme.colors.background)
                    .constrainAs(listRef, remember(actionBarRef) { InfectedFilesBelowAnchor(actionBarRef) })
            ) {
                itemsIndexed(files) { _, file ->
                    val selected = selectedFiles.contains(file)
                    ListItemMvFile(
                        fileInfo = file,
                        selected = selected,
                        onClick = remember(selectedFiles) { InfectedFileToggle(selectedFiles) }
                    )
                }
            }
        }
    }
}
