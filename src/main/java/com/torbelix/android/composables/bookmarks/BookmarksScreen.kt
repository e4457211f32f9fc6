/*
 * Renders the bookmark list screen in Compose: a collapsing toolbar with search and list actions
 * sits above a lazy list split into sticky sections. BookmarksScreen owns the transient UI state:
 * search visibility and text, the two dialog flags, and the bookmark picked for a dialog. It
 * passes setters for that state down to SortedBookmarkLazyColumn, which filters the bookmarks by
 * the search text, groups them by a section key and emits a header plus rows for each group. Row
 * actions flip the dialog flags through those setters, and the folder and open-in dialogs show
 * while their flags are true. Bookmark draws one row: a circular icon, the title, a host line for
 * non-folders, and an optional overflow menu.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.bookmarks

import android.content.Context
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.main.BookmarkViewModel
import com.torbelix.android.repo.main.models.BookmarkModel
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.bookmarkType
import com.torbelix.android.utils.DomainUtils
import java.net.URI
import java.util.Locale
import unnamed.figmaGreyDark
import unnamed.figmaGreyLight
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/**
 * Bookmarks, folderId, selection mode and sort order all come from the caller, and bookmark and
 * list-wide actions go back out through the callbacks. Only search, dialog and selection state is
 * kept here.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun BookmarksScreen(
    view: View,
    fragmentActivity: FragmentActivity,
    bookmarkViewModel: BookmarkViewModel,
    bookmarks: List<BookmarkModel>,
    folderId: Long?,
    isSelectionMode: Boolean,
    bottomInset: Long,
    sortOrder: Int,
    reorderByTitle: () -> Unit,
    reorderByDomain: () -> Unit,
    deleteAllBookmarks: () -> Unit,
    exportBookmarks: () -> Unit,
    importBookmarks: () -> Unit,
    addNewBookmarks: () -> Unit,
    addNewFolder: () -> Unit,
    screen: TrackedScreen,
    bookmarkOpenIn: () -> Unit,
    onOpenInZoneSelected: (ZoneModel, BookmarkModel) -> Unit,
    bookmarkAddShortcut: (BookmarkModel) -> Unit,
    bookmarkEdit: (BookmarkModel) -> Unit,
    bookmarkDelete: (BookmarkModel) -> Unit,
    onBookmarkClick: (BookmarkModel) -> Unit,
) {
    // listState is given to both the toolbar content and the list body, so both work with the same
    // scroll position.
    val scaffoldState = rememberCollapsingToolbarScaffoldState()
    // rememberSaveable keeps these flags across configuration changes and activity recreation,
    // where plain remember would reset them to false.
    val searchVisible = rememberSaveable { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // TextFieldValue needs its own Saver because it holds selection and composition ranges as well
    // as the text.
    val searchText = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
    val folderDialogVisible = rememberSaveable { mutableStateOf(false) }
    val showOpenInDialog = rememberSaveable { mutableStateOf(false) }
    // The list sets this through changeSelectedBookmark before opening a dialog. Only the dialogs'
    // dismiss paths (and the open-in negative click) reset it to null.
    val selectedBookmark = rememberSaveable { mutableStateOf<BookmarkModel?>(null) }
    val context = LocalContext.current
    // remember keeps one FocusRequester instance across recompositions. The toolbar receives it
    // together with searchVisible.
    val focusRequester = remember { FocusRequester() }

    // With null for LocalElevationOverlay, Material stops tinting elevated surfaces in dark theme
    // anywhere inside this subtree.
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        // Under EnterAlwaysCollapsed, the toolbar scrolls away with the list and comes back
        // collapsed when the user scrolls the other way.
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = scaffoldState,
            scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed,
            toolbar = {
                BookmarksAppBarContent(
                    searchVisible,
                    focusRequester,
                    searchText,
                    view,
                    deleteAllBookmarks,
                    reorderByTitle,
                    coroutineScope,
                    listState,
                    reorderByDomain,
                    exportBookmarks,
                    importBookmarks,
                    addNewBookmarks,
                    folderDialogVisible
                )(this)
            },
            body = {
                SortedBookmarkLazyColumn(
                    listState,
                    searchText.value,
                    screen,
                    sortOrder,
                    context,
                    Modifier,
                    bookmarks = bookmarks,
                    folderId = folderId,
                    isSelectionMode = isSelectionMode,
                    bookmarkOpenIn = bookmarkOpenIn,
                    bookmarkAddShortcut = bookmarkAddShortcut,
                    bookmarkEdit = bookmarkEdit,
                    bookmarkDelete = bookmarkDelete,
                    onBookmarkClick = onBookmarkClick,
                    showFolderDialogAction = {
                        folderDialogVisible.value = it
                    },
                    showOpenInDialogAction = {
                        showOpenInDialog.value = it
                    },
                    changeSelectedBookmark = {
                        selectedBookmark.value = it
                    }
                )
            }
        )
        // addNewFolder is invoked once each time the dialog enters composition.
        if (folderDialogVisible.value) {
            LaunchedEffect(Unit) {
                addNewFolder()
            }
            // The positive and negative clicks only hide the dialog and keep selectedBookmark.
            // onDismiss hides it and also clears the selection.
            FolderDialog(
                selectedBookmark.value,
                bottomInset,
                bookmarkViewModel,
                onPositiveClick = {
                    folderDialogVisible.value = false
                },
                onNegativeClick = {
                    folderDialogVisible.value = false
                },
                onDismiss = {
                    folderDialogVisible.value = false
                    selectedBookmark.value = null
                }
            )
        }
        if (showOpenInDialog.value) {
            // onOpenInZoneSelected forwards the chosen zone together with the selected bookmark,
            // so a bookmark must already be set when the flag turns true. Picking a zone does not
            // hide the dialog from here.
            OpenInDialog(
                fragmentActivity,
                onOpenInZoneSelected = {
                    onOpenInZoneSelected(it, selectedBookmark.value!!)
                },
                onNegativeClick = {
                    showOpenInDialog.value = false
                    selectedBookmark.value = null
                },
                onDismiss = {
                    showOpenInDialog.value = false
                    selectedBookmark.value = null
                }
            )
        }
        // Clears the search whenever search is opened or closed. The first run after entering
        // composition is skipped, so text restored by rememberSaveable is kept.
        val searchEffectStarted = remember { mutableStateOf(false) }
        // Example: opening search changes the key from false to true, so the effect restarts with
        // the flag already set and the text is cleared. After recreation with saved text "news",
        // the first run only sets the flag, so "news" stays.
        LaunchedEffect(searchVisible.value) {
            if (searchEffectStarted.value) {
                searchText.value = TextFieldValue("")
            } else {
                searchEffectStarted.value = true
            }
        }
    }
}

/**
 * Filters, groups and lays out the bookmarks on every recomposition. Actions inside rows are
 * reported back to the owner only through the callbacks and the three dialog/selection setters.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun SortedBookmarkLazyColumn(
    listState: LazyListState,
    searchText: TextFieldValue,
    screen: TrackedScreen,
    sortOrder: Int,
    context: Context,
    modifier: Modifier,
    bookmarks: List<BookmarkModel>,
    folderId: Long?,
    isSelectionMode: Boolean,
    bookmarkOpenIn: () -> Unit,
    bookmarkAddShortcut: (bookmark: BookmarkModel) -> Unit,
    bookmarkEdit: (bookmark: BookmarkModel) -> Unit,
    bookmarkDelete: (bookmark: BookmarkModel) -> Unit,
    onBookmarkClick: (BookmarkModel) -> Unit,
    showFolderDialogAction: (showFolderDialogValue: Boolean) -> Unit,
    showOpenInDialogAction: (showOpenInDialogValue: Boolean) -> Unit,
    changeSelectedBookmark: (bookmark: BookmarkModel?) -> Unit,
) {
    val filterValue = searchText.text
    // This runs when entering composition and when the filter text changes.
    LaunchedEffect(filterValue) {
        // Records a "filter" interaction for the given screen through the analytics manager
        // obtained from AppVM.app.
        retrieveAnalyticsManager(AppVM.app).recordInteraction(screen, "filter")
    }
    // The match ignores case and runs against title and URL joined by "$". A query of "news"
    // therefore matches a bookmark titled "News" as well as one whose URL contains news.
    val filteredBookmarks = bookmarks.filter {
        (it.title + "$" + it.url).lowercase(Locale.ROOT).contains((filterValue.lowercase(Locale.ROOT)))
    }
    // Section key: first letter of the title, first character of the main domain, or the folders label
    val bookmarksGrouped: Map<Any?, List<BookmarkModel>> = filteredBookmarks.groupBy {
        // With sortOrder 0 the key is the uppercased first letter of the title, so "apple" goes
        // under "A". Otherwise a non-folder's key is the first Char of its sortByDomain result,
        // and folders share the mv_folders label. Those Char and String keys are why the map is
        // typed Any?. An empty title or domain throws on [0] and lands under "?".
        val ch = try {
            if (sortOrder == 0) it.title[0].toString()
                .uppercase(Locale.ROOT) else if (!it.isFolder) sortByDomain(it)[0] else context.getString(
                R.string.mv_folders
            )
        } catch (_: IndexOutOfBoundsException) {
            "?"
        }
        ch
    }
    LazyColumn(
        modifier = modifier,
        state = listState
    ) {
        // Sections are ordered by the key's toString. Because this is a character-code order, keys
        // "b", "?" and "A" come out as "?", "A", "b". Domain keys are not uppercased, so they can
        // sort after all uppercase keys. toMap keeps this order.
        val sortedBookmarks = bookmarksGrouped.toList().sortedBy { it.first.toString() }.toMap()
        // Each section emits one sticky header keyed by its section key, followed by rows keyed by
        // bookmark id. LazyColumn rejects duplicate keys, so ids must be unique across all
        // sections.
        sortedBookmarks.forEach { (initial, sectionBookmarks) ->
            stickyHeader(key = initial) {
                StickyBookmarkHeader(context, initial)(this)
            }
            // BookmarkItemContent receives the whole section list and the row index and picks the
            // bookmark itself.
            items(sectionBookmarks.size, key = { sectionBookmarks[it].id }) { index ->
                BookmarkItemContent(
                    sectionBookmarks,
                    folderId,
                    isSelectionMode,
                    bookmarkOpenIn,
                    showOpenInDialogAction,
                    changeSelectedBookmark,
                    bookmarkAddShortcut,
                    showFolderDialogAction,
                    bookmarkEdit,
                    bookmarkDelete,
                    onBookmarkClick
                )(this, index)
            }
        }
    }
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Preview
@Composable
fun BookmarkScreenPreview() {
    // These stay null because they are never reassigned, so the preview content is built with no
    // activity, view model or tracked screen.
    var bookmarkViewModel: BookmarkViewModel? = null
    var fragmentActivity: FragmentActivity? = null
    var trackedScreen: TrackedScreen? = null
    MaterialTheme {
        Surface(
            color = ASBTheme.colors.background
        ) {
            BookmarkScreenPreviewContent(fragmentActivity, bookmarkViewModel, trackedScreen)()
        }
    }
}

/**
 * Returns the main domain of the bookmark's URL from DomainUtils. Folders instead get the fixed
 * "bookmark.folder.section" string. SortedBookmarkLazyColumn calls this only for non-folders and
 * uses just its first character.
 */
fun sortByDomain(bookmark: BookmarkModel): String {
    val cache = HashMap<String, String>()
    val url = bookmark.url
    return cache[url] ?: run {
        val result = if (bookmark.isFolder) {
            "bookmark.folder.section"
        } else {
            DomainUtils.getMainDomain(url)!!
        }
        cache[url] = result
        result
    }
}

/**
 * Draws a full-width section header on the section background colour.
 */
@Composable
fun BookmarkSection(text: String, modifier: Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ASBTheme.colors.bookmarksColors.sectionBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A one-character label is uppercased, so "g" shows as "G". Longer labels such as the
        // folders string show as given.
        Text(
            text = if (text.length == 1) {
                text.uppercase(Locale.ROOT)
            } else {
                text
            },
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.bookmark_section_padding_horizontal),
                vertical = dimensionResource(R.dimen.bookmark_section_padding_vertical)
            ),
            color = ASBTheme.colors.onBackground,
            style = bookmarkType.h1
        )
    }
}

/**
 * showMoreMenu together with folderId decides whether the overflow menu is drawn. Each action
 * parameter is a no-argument lambda because the caller has already bound it to this bookmark.
 */
@ExperimentalMaterialApi
@Composable
fun Bookmark(
    modifier: Modifier,
    bookmark: BookmarkModel,
    folderId: Long?,
    showMoreMenu: Boolean,
    openIn: () -> Unit,
    addShortcut: () -> Unit,
    edit: () -> Unit,
    delete: () -> Unit,
    onBookmarkClick: () -> Unit,
) {
    // This is per-row menu state. The overflow card sets it to true, onDismissRequest sets it back
    // to false, and it is also passed to BookmarkDropdownItems.
    val menuExpanded = remember { mutableStateOf(false) }
    // CenterEnd puts the overflow card at the right edge, over the full-width row content.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {
        // The Row click and the icon Card share this interaction source. Because the Row's
        // indication is null, pressing anywhere on the row shows the ripple only on the circular
        // icon.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onBookmarkClick
                )
                .align(Alignment.CenterStart)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // The icon card's onClick is the same as the row's, so tapping the icon acts like
                // tapping the row.
                Card(
                    onClick = onBookmarkClick,
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.bookmark_image_padding)),
                    shape = CircleShape,
                    elevation = dimensionResource(R.dimen.no_elevation_card),
                    interactionSource = interactionSource
                ) {
                    BookmarkImageContent(bookmark)()
                }
            }
            // A folder shows only its title. Any other bookmark gets a column with the title and a
            // host line below it.
            if (bookmark.isFolder) {
                Text(
                    text = bookmark.title,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.bookmark_padding),
                        end = dimensionResource(R.dimen.bookmark_text_padding_end)
                    ),
                    color = ASBTheme.colors.onBackground,
                    style = bookmarkType.caption
                )
            } else {
                Column(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.bookmark_padding)
                    ),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = bookmark.title,
                        modifier = Modifier.padding(
                            end = dimensionResource(R.dimen.bookmark_text_padding_end)
                        ),
                        color = ASBTheme.colors.onBackground,
                        style = bookmarkType.caption
                    )
                    val host = try {
                        val url = URI(bookmark.url)
                        url.host ?: url.path
                    } catch (_: Exception) {
                        ""
                    }
                    // Opaque URIs such as "mailto:x" have neither host nor path, and the elvis
                    // operator turns that null into an empty line.
                    Text(
                        text = host ?: "",
                        modifier = Modifier.padding(
                            end = dimensionResource(R.dimen.bookmark_text_padding_end)
                        ),
                        color = if (isSystemInDarkTheme()) figmaGreyLight else figmaGreyDark,
                        style = bookmarkType.subtitle1
                    )
                }
            }
        }
        // The menu is hidden in selection mode for bookmarks of the current folder
        if (!(showMoreMenu && bookmark.parentId == folderId)) {
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                // Opens the dropdown by setting menuExpanded. The ripple comes from
                // GreenRippleTheme, which is provided just above.
                Card(
                    onClick = { menuExpanded.value = true },
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.bookmark_image_padding)),
                    shape = CircleShape,
                    elevation = dimensionResource(R.dimen.no_elevation_card)
                ) {
                    ComposableSingletonsBookmarksScreen.`lambda-9`()
                }
                Row(
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.bookmark_section_padding_vertical)),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The dropdown's background is set explicitly. With the elevation overlay
                    // switched off higher up, it keeps this exact colour in dark theme.
                    DropdownMenu(
                        expanded = menuExpanded.value,
                        onDismissRequest = { menuExpanded.value = false },
                        modifier = Modifier
                            .background(ASBTheme.colors.commonColors.dropdownMenuBackground),
                    ) {
                        // The menu items receive the same menuExpanded state, along with the four
                        // bound actions for this bookmark.
                        BookmarkDropdownItems(
                            bookmark,
                            menuExpanded,
                            openIn,
                            addShortcut,
                            edit,
                            delete
                        )(this)
                    }
                }
            }
        }
    }
}
