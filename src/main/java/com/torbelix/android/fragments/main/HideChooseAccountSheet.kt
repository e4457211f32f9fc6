/*
 * Suspends until the sheet's hide() returns, and only then calls toggleAppBar(true, false) on the
 * fragment.
 */
package com.torbelix.android.fragments.main

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

internal suspend fun hideChooseAccountSheet(
    sheetState: ModalBottomSheetState,
    fragment: BrowserFragment,
) {
    sheetState.hide()
    fragment.toggleAppBar(true, false)
}
