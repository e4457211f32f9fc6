package com.torbelix.android.composables.bookmarks

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.models.BookmarkModel

/**
 * Each holder is read only when invoke composes, so its element may be set after construction but
 * must be non-null by the time this runs.
 */
class BookmarkScreenPreviewContent (
    private val fragmentActivity: FragmentActivity?,
    private val bookmarkViewModel: BookmarkViewModel?,
    private val trackedScreen: TrackedScreen?
){
    @Composable
    operator fun invoke() {
        // A null holder throws UninitializedPropertyAccessException during composition. The list
        // is empty, selection mode is on and every callback does nothing, so interacting with
        // this content changes no state. The view argument is a plain View built from the
        // current context.
        BookmarksScreen(
            view = View(LocalContext.current),
            fragmentActivity = fragmentActivity
                ?: throw UninitializedPropertyAccessException("lateinit property fragmentActivity has not been initialized"),
            bookmarkViewModel = bookmarkViewModel
                ?: throw UninitializedPropertyAccessException("lateinit property bookmarkViewModel has not been initialized"),
            bookmarks = arrayListOf<BookmarkModel>(),
            folderId = null,
            isSelectionMode = true,
            bottomInset = 1L,
            sortOrder = 1,
            reorderByTitle = {},
            reorderByDomain = {},
            deleteAllBookmarks = {},
            exportBookmarks = {},
            importBookmarks = {},
            addNewBookmarks = {},
            addNewFolder = {},
            screen = trackedScreen
                ?: throw UninitializedPropertyAccessException("lateinit property trackedScreen has not been initialized"),
            bookmarkOpenIn = {},
            onOpenInZoneSelected = { _, _ -> },
            bookmarkAddShortcut = {},
            bookmarkEdit = {},
            bookmarkDelete = {},
            onBookmarkClick = {}
        )
    }
}
