/*
 * Renders one lazy-list row by index, showing the history entry only when its title or URL matches
 * the search query, with open and remove bound to that entry.
 */
package com.torbelix.android.composables.history

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torbelix.android.sync.models.ZoneHistory

internal class ZoneHistoryItemContent(
    private val items: List<ZoneHistory?>,
    private val query: String,
    private val compact: Boolean,
    private val onOpen: (zoneHistory: ZoneHistory) -> Unit,
    private val onRemove: (zoneHistory: ZoneHistory) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Null slots render nothing.
        val history = items[index] ?: return
        // Only the entry's text is lowercased, so the title "News" matches the query "news" but
        // not "News"; an empty query matches every entry.
        if (history.title.lowercase().contains(query) ||
            history.url.lowercase().contains(query)) {

            ZoneHistoryItem(
                modifier = Modifier.animateItemPlacement(tween(durationMillis = 250)),
                zoneHistory = history,
                openInNewTab = { onOpen(history) },
                nukeSite = { onRemove(history) },
                compact = compact
            )
        }
    }
}
