package com.torbelix.android.composables.bookmarks

import android.content.Context
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.R

internal class StickyBookmarkHeader(
    private val context: Context,
    private val header: Any?
) {
    /**
     * Non-folder headers take only their first character, so their text must not be empty.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Render section header
        val modifier = with(scope) {
            // Same 150 ms placement tween as bookmark rows, so headers and rows move together when
            // the list changes.
            Modifier
                // Animation for headers
                .animateItemPlacement(tween(150))
        }
        // The folders header keeps its full title, other headers show only their first letter
        BookmarkSection(
            if (header.toString() == context.getString(R.string.mv_folders)) header.toString() else header.toString()[0].toString(),
            modifier
        )
    }
}
