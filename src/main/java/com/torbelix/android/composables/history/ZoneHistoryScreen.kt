/*
 * Builds the Compose screen that lists a zone's browsing history under a collapsing toolbar, with
 * a search field and per-entry open and delete actions. ZoneHistoryScreen loads the zone's history
 * from the ZoneViewModel as observed state. It passes that state and the saved search text to
 * ZoneHistoryScaffoldContent, and gives ZoneHistoryToolbar the same search flag, text, focus
 * requester, list state and coroutine scope. SortedZoneHistoryLazyColumn keeps only entries that
 * match the search text and draws each one with ZoneHistoryItem. ZoneHistoryItem routes taps and
 * its overflow menu to the openInNewTab and nukeSite callbacks, which are passed down unchanged,
 * so the caller decides what opening and deleting do.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.history

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.repo.main.ZoneViewModel
import com.torbelix.android.sync.models.ZoneHistory
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.zoneHistoryType
import com.torbelix.android.utils.collectAsStateLifecycleAware
import com.torbelix.android.utils.TentaUtils
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import org.apache.commons.lang3.StringUtils

/**
 * Draws the list of history entries. A null list gives an empty LazyColumn, and an empty query
 * matches every entry, because contains("") is always true.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun SortedZoneHistoryLazyColumn(searchText: TextFieldValue, list: List<ZoneHistory>?, openInNewTab: (ZoneHistory) -> Unit, nukeSite: (ZoneHistory) -> Unit, compact: Boolean) {
    // The query is lowercased once per composition, and each title and url is lowercased before
    // comparing, so matching ignores case: "Wiki" matches the title "wikipedia".
    val query = searchText.text.lowercase()
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        if (list != null) {
            // Each url is an item key, so urls in the list must be distinct. Per-item remembered
            // state, such as an open menu, stays with its entry when the list changes.
            items(list, key = {
                it.url
            }) { zoneHistory ->
                // entries that do not match the search text are not shown
                if (zoneHistory.title.lowercase().contains(query) || zoneHistory.url.lowercase().contains(query)) {
                    // An entry that fails the filter still has a slot in the LazyColumn that emits
                    // nothing, so list indices also count hidden entries.
                    ZoneHistoryItem(modifier = Modifier, zoneHistory = zoneHistory, openInNewTab = {
                        openInNewTab(zoneHistory)
                    }, nukeSite = {
                        nukeSite(zoneHistory)
                    }, compact = compact)
                }
            }
        }
    }
}

/**
 * One history row. Tapping the row or its round card calls openInNewTab. When compact is false, an
 * overflow button opens a menu to open or delete the entry.
 */
@ExperimentalMaterialApi
@Composable
fun ZoneHistoryItem(modifier: Modifier, zoneHistory: ZoneHistory, openInNewTab: () -> Unit, nukeSite: () -> Unit, compact: Boolean) {
    // Remembered per item, so each row's menu opens and closes on its own.
    val expanded = remember { mutableStateOf(false) }
    // Ripples from clicks inside this row use GreenRippleTheme.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // One interaction source is shared by the row's clickable and the round card, so pressing
        // either one shows the press indication on both.
        val interactionSource = remember {
            MutableInteractionSource()
        }
        // contentAlignment CenterEnd places the menu button at the row's end, drawn over the Row,
        // which aligns itself to CenterStart.
        Box(modifier = modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = LocalIndication.current, onClick = openInNewTab), contentAlignment = Alignment.CenterEnd) {
            Row(modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(id = R.dimen.history_padding), top = dimensionResource(id = R.dimen.history_padding), bottom = dimensionResource(id = R.dimen.history_padding))
                .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                // Holds only an empty Text, so it shows as a round marker; tapping it also opens
                // the entry.
                Card(modifier = Modifier, onClick = openInNewTab, shape = CircleShape, elevation = dimensionResource(id = R.dimen.no_elevation_card), interactionSource = interactionSource) {
                    Text("")
                }
                Column(modifier = Modifier.padding(start = dimensionResource(id = R.dimen.zone_history_padding_small)), verticalArrangement = Arrangement.Top) {
                    Text(zoneHistory.title, modifier = Modifier.padding(end = dimensionResource(id = R.dimen.zone_history_widget_text_padding_end)), color = ASBTheme.colors.onBackground, style = zoneHistoryType.body1)
                    // The url is cut to at most 80 characters by StringUtils.abbreviate, which
                    // ends the cut text with "...". A 120-character url shows as its first 77
                    // characters plus "...". The result and the formatted last access time fill
                    // the history_item_desc string.
                    Text(text = LocalContext.current.getString(R.string.history_item_desc, StringUtils.abbreviate(zoneHistory.url, 80), TentaUtils.DF_LASTACCESS.format(zoneHistory.lastAccessTime)), modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.zone_history_widget_text_padding_end)), color = ASBTheme.colors.onBackground, style = zoneHistoryType.body2)
                }
            }
            // In compact mode no button or menu is composed, so a tap on the row is the only
            // action.
            if (!compact) {
                // opens the item's menu
                Card(modifier = Modifier.padding(dimensionResource(id = R.dimen.zone_history_padding_small)), onClick = {
                    expanded.value = true
                }, shape = CircleShape, elevation = dimensionResource(id = R.dimen.no_elevation_card)) {
                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                }
                Row(modifier = Modifier.padding(dimensionResource(id = R.dimen.zone_history_padding_small)), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                    // The menu is shown while expanded is true, and a dismiss sets it back to
                    // false.
                    DropdownMenu(expanded = expanded.value,
                        onDismissRequest = {
                            expanded.value = false
                        },
                        modifier = Modifier.background(ASBTheme.colors.commonColors.dropdownMenuBackground)) {
                        // The menu closes before the callback runs, so it is shut whatever the
                        // callback does next.
                        DropdownMenuItem(onClick = {
                            expanded.value = false
                            openInNewTab()
                        }) {
                            Icon(Icons.Filled.Add, contentDescription = null)
                        }
                        DropdownMenuItem(onClick = {
                            expanded.value = false
                            nukeSite()
                        }) {
                            Icon(Icons.Filled.Delete, contentDescription = null)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Top-level history screen. isSortedByDate is only forwarded to the scaffold content, and the
 * toolbar always receives false in its sixth argument.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun ZoneHistoryScreen(view: View, zoneId: Long, zoneViewModel: ZoneViewModel, isSortedByDate: Boolean = false, appbarTitle: String, nukeSite: (ZoneHistory) -> Unit, openInNewTab: (ZoneHistory) -> Unit, deleteAll: () -> Unit) {
    val scaffoldState = rememberCollapsingToolbarScaffoldState() // this state contains the scroll value and is used to animate Expand/Collapse
    // rememberSaveable keeps the search flag when the activity is recreated.
    val search = rememberSaveable {
        mutableStateOf(false)
    }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // TextFieldValue.Saver keeps both the search text and its selection across recreation.
    val searchTextState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(""))
    }
    val focusRequester = remember {
        FocusRequester()
    }
    // The zone's history flow becomes State that the content reads, and it recomposes when new
    // history arrives.
    val zoneHistoryListState = zoneViewModel.loadZoneHistory(zoneId).collectAsStateLifecycleAware()
    // A null LocalElevationOverlay turns off the elevation-based tint that Material surfaces get
    // in a dark theme, so every surface below keeps its set color.
    CompositionLocalProvider(LocalElevationOverlay provides null) {
        // With EnterAlwaysCollapsed, the toolbar reappears collapsed on any upward scroll and
        // expands only once the list reaches its top.
        // The toolbar holds the title, the search field and the delete-all menu; the body shows the
        // list, or the empty text once the history is known to be empty.
        CollapsingToolbarScaffold(modifier = Modifier
            .fillMaxSize(), state = scaffoldState, scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed, toolbar = {
            ZoneHistoryToolbar(search, appbarTitle, focusRequester, searchTextState, view, false, deleteAll, scope, listState)
        }) {
            // ZoneHistoryScaffoldContent returns a function of the scaffold's body scope. It is
            // called here with that scope so its content is laid out inside the collapsing body.
            ZoneHistoryScaffoldContent(openInNewTab, nukeSite, isSortedByDate, search, zoneHistoryListState, searchTextState, focusRequester)(this)
        }
    }
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
@Preview
fun ZoneHistoryScreenPreview() {
    lateinit var zoneViewModel: ZoneViewModel
    MaterialTheme {
        Surface(color = ASBTheme.colors.background) {
            // Design-time preview with zone id 0, a fixed title and callbacks that do nothing.
            ZoneHistoryScreen(view = LocalView.current, zoneId = 0, zoneViewModel = zoneViewModel, appbarTitle = "Sites", nukeSite = {
            }, openInNewTab = {
            }, deleteAll = {
            })
        }

    }
}
