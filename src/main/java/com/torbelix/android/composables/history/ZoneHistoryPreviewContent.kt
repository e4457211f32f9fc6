/*
 * Renders ZoneHistoryScreen for a preview with fixed inputs: zone id 1, a fixed title and no-op
 * callbacks. The view model is read from the shared ref during composition, so it must be assigned
 * before invoke runs, or an UninitializedPropertyAccessException is thrown.
 */
package com.torbelix.android.composables.history

import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.torbelix.android.repo.main.ZoneViewModel

import kotlin.jvm.internal.Ref

/**
 * Content composable for the ZoneHistoryScreen preview.
 *
 * @property zoneViewModelRef Reference to the zone view model.
 */
internal class ZoneHistoryPreviewContent(
    private val zoneViewModelRef: Ref.ObjectRef<ZoneViewModel>
) {
    /**
     * Content composable for the ZoneHistoryScreen preview.
     */
    @Composable
    operator fun invoke() {
        val context = LocalContext.current
        // A new View is built from the current Compose context on every recomposition.
        val view = View(context)
        ZoneHistoryScreen(
            view = view,
            zoneId = 1L,
            zoneViewModel = zoneViewModelRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property zoneViewModel has not been initialized"),
            appbarTitle = "Title",
            openInNewTab = ZoneHistoryPreviewItemClick,
            nukeSite = ZoneHistoryPreviewItemDelete,
            deleteAll = ZoneHistoryPreviewEmptyAction
        )
    }
}
