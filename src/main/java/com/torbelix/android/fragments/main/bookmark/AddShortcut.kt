/*
 * Adds a bookmark as a speed-dial shortcut by building an insert flow from its URL, title and
 * favicon id, collecting it, then recording the interaction.
 */
package com.torbelix.android.fragments.main.bookmark

import androidx.lifecycle.lifecycleScope
import com.torbelix.android.amp.tiles.data.model.SpeedDial
import com.torbelix.android.repo.main.models.BookmarkModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class AddShortcut(private val fragment: BookmarksFragment) : (BookmarkModel) -> Unit {
    override fun invoke(bookmark: BookmarkModel) {
        val flow: Flow<SpeedDial> = fragment.cardsViewModel.insertSpeedDial(
            bookmark.url,
            bookmark.title,
            null,
            bookmark.faviconId,
            null
        )
        val owner = fragment.viewLifecycleOwner
        // Launched in the view lifecycle owner's scope, so the work is cancelled once the
        // fragment's view is destroyed.
        owner.lifecycleScope.launch { owner.collectOnceLifecycleAware(flow, SpeedDialCollector()) }
        fragment.analyticsManager.recordInteraction(fragment.screen, "add_shortcut")
    }
}
