package com.torbelix.android.composables.bookmarks

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.models.BookmarkModel
import kotlin.jvm.internal.Ref

/**
 * Each holder is read only when invoke composes, so its element may be set after construction but
 * must be non-null by the time this runs.
 */
class BookmarkScreenPreviewContent (
    private val fragmentActivity: Ref.ObjectRef<FragmentActivity?>,
    private val bookmarkViewModel: Ref.ObjectRef<BookmarkViewModel?>,
    private val trackedScreen: Ref.ObjectRef<TrackedScreen?>
){
    @Composable
    operator fun invoke() {
        // A null holder throws UninitializedPropertyAccessException during composition. The folder
        // stack is empty, edit mode is on and every callback does nothing, so interacting with
        // this content changes no state. The web view argument is a plain View built from the
        // current context.
        BookmarksScreen(
            asbWebView = View(LocalContext.current),
            fragmentActivity = fragmentActivity.element
                ?: throw UninitializedPropertyAccessException("lateinit property fragmentActivity has not been initialized"),
            viewModel = bookmarkViewModel.element
                ?: throw UninitializedPropertyAccessException("lateinit property bookmarkViewModel has not been initialized"),
            folderStack = arrayListOf<BookmarkModel>(),
            titleString = null,
            isInEditMode = true,
            1L,
            1,
            onLongClick = {void : BookmarkModel -> },
            onIconClick = {void : BookmarkModel -> },
            onItemClick = {void : BookmarkModel -> },
            onCheckboxLongClick = {void : BookmarkModel -> },
            onCheckBoxClick = {void : BookmarkModel -> },
            onBack = {},
            onEditionModeToggle = {},
            screen = trackedScreen.element
                ?: throw UninitializedPropertyAccessException("lateinit property trackedScreen has not been initialized"),
            onScreenShown = {},
            onBarSearchChange = {void, void2 ->  },
            onSearchClear = { },
            onSearchHide = { },
            onItemLongPress = {_, _ -> },
            openUrl = {}
        )
    }
}
