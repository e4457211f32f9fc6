/*
 * Renders a password-manager screen: a collapsing toolbar with a search-capable app bar above a
 * lazy list that holds a save-passwords switch, a header and the saved password forms. Search
 * text, searching mode, switch state and the form list come from the view model's flows, collected
 * in a lifecycle-aware way. User actions leave only through the callback parameters. The visible
 * list is a derived state filtered by the search text. An effect keyed on the searching flag
 * either focuses the search field or clears the search value.
 */
package com.torbelix.android.composables.passwordmanager

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.bookmarks.TopAppbarWithSearch
import com.torbelix.android.composables.commons.GlobalHeader
import com.torbelix.android.composables.commons.SearchAppbarTitle
import com.torbelix.android.composables.commons.widgets.SwitchWidget
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.fragments.main.passwordmanager.PasswordManagerViewModel
import com.torbelix.android.repo.utils.retrievePrefPropsRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.passwordManagerType
import com.torbelix.android.utils.collectAsStateLifecycleAware
import com.torbelix.xwalk.refactor.XWalkPasswordForm
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import me.onebone.toolbar.ScrollStrategy

/**
 * Stateless apart from remembered UI objects: it reads everything from the view model and reports
 * every click or toggle through the callbacks, leaving the handling to the caller.
 */
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun PasswordManagerScreen(
    viewModel: PasswordManagerViewModel,
    onSearchValueChanged: (TextFieldValue) -> Unit,
    onSwitchSavePassword: (Boolean) -> Unit,
    onItemClick: (XWalkPasswordForm) -> Unit,
    handleSearchState: (Boolean) -> Unit,
    onClickBack: () -> Unit,
    uiTracking: () -> Unit
) {
    // Scaffold state that tracks how far the toolbar is collapsed; it is remembered so the
    // collapse offset survives recomposition.
    val state = rememberCollapsingToolbarScaffoldState()

    // Collect flows data
    val searchValue by viewModel.searchValue.collectAsStateLifecycleAware()
    // True while the app bar is in search mode; it drives the app bar title, the hidden header
    // block, the empty-list padding and the focus effect below.
    val searching by viewModel.searchingFlow.collectAsStateLifecycleAware()
    // The stored preference seeds the switch until the view model's flow emits, so the first frame
    // shows the saved setting rather than a blank value.
    val initalSwitchState =
        retrievePrefPropsRepository().getBool(PrefLiterals.PM_SAVE_PASSWORDS, PrefLiterals.PM_SAVE_PASSWORDS_DEFAULT)
    // Nullable until collected; the switch below reads it with a non-null assertion.
    val switchState by viewModel.switchState.collectAsStateLifecycleAware(initial = initalSwitchState)

    // Focus requester for TextField inside the TopAppBar
    val focusRequester = remember { FocusRequester() }

    //Retrieve password list
    val passwordFormList by viewModel.passwordFormList.collectAsStateLifecycleAware()

    // remember has no keys, but derivedStateOf re-runs whenever the list or search text state it
    // reads changes, so filtering happens only on those changes and not on every recomposition.
    val filteredList by remember {
        // For example, a search text of "  Mail " is trimmed and lower-cased to "mail" before
        // matching.
        derivedStateOf { filter(passwordFormList, searchValue.text, uiTracking) }
    }
    /***************************
     ****** GLOBAL CONTAINER********
     ************************** */
    CompositionLocalProvider(
        LocalElevationOverlay provides null // We don't want elevation overlays anywhere on this screen's hierarchy
    ) {
        // Wraps the app bar and the list so that scrolling the list collapses and expands the
        // toolbar according to the chosen scroll strategy.
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = state,
            scrollStrategy = ScrollStrategy.EnterAlwaysCollapsed,
            /***************************
             ****** TOP APP BAR ********
             ************************** */
            toolbar = {
                TopAppBar(
                    title = {
                        SearchAppbarTitle(
                            stringResource(id = R.string.pass_manager),
                            searching,
                            focusRequester,
                            searchValue,
                            onSearchValueChanged
                        )
                    },
                    modifier = Modifier.testTag("appbar"),
                    navigationIcon = {
                        IconButton(
                            modifier = Modifier.testTag("appbar_button"),
                            onClick = {
                                onClickBack()
                                onSearchValueChanged(TextFieldValue(""))
                            }
                        ) {
                            // The back arrow calls onClickBack first and then resets the search
                            // text to empty, so a leftover query is cleared when leaving.
                            Icon(
                                imageVector = Icons.Filled.ArrowBack,
                                contentDescription = stringResource(id = R.string.back)
                            )
                        }
                    },
                    actions = {
                        TopAppbarWithSearch(
                            searching,
                            { handleSearchState(true) },
                            {
                                // Closing search clears the text before leaving search mode; the
                                // focus effect at the end clears it again through the view model
                                // once searching turns false.
                                onSearchValueChanged(TextFieldValue(""))
                                handleSearchState(false)
                            }
                        )
                    },
                    backgroundColor = MaterialTheme.colors.primary
                )
            },
            /**************************
             ********* BODY ***********
             ************************* */
            body = {
                /**
                 * Main content
                 */
                LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                    ) {
                        // The first list item holds the switch and the header so that they scroll
                        // with the passwords; it collapses away while searching.
                        item {
                            // Expands and shrinks vertically over 150 ms each way, so the list
                            // below slides instead of jumping.
                            AnimatedVisibility(
                                visible = !searching,
                                enter = expandVertically(animationSpec = tween(150)),
                                exit = shrinkVertically(animationSpec = tween(150))
                            ) {
                                // The switch callback sends the negation of the current state; the
                                // new value is shown only after the view model's switch flow emits
                                // it.
                                Column(
                                    verticalArrangement = Arrangement.Top
                                ) {
                                    /**************************
                                     ***** ACTION SWITCH ******
                                     ************************* */
                                    SwitchWidget(
                                        paddingStart = dimensionResource(R.dimen.pass_manager_large_hpadding),
                                        paddingEnd = dimensionResource(R.dimen.pass_manager_hpadding),
                                        enabled = true,
                                        checked = switchState!!,
                                        title = stringResource(R.string.pass_manager_save_action),
                                        tag = "save_passwords_switch"
                                    ) { onSwitchSavePassword(!switchState!!) }
                                    /**************************
                                     **** PASSWORDS HEADER ****
                                     ************************* */
                                    GlobalHeader(
                                        modifier = Modifier.testTag("passwords_header"),
                                        textRes = R.string.pass_manager_passwords_header,
                                        style = passwordManagerType.subtitle1,
                                        topPadding = dimensionResource(id = R.dimen.pass_manager_padding_small),
                                        startPadding = dimensionResource(id = R.dimen.pass_manager_hpadding)
                                    )
                                }
                            }
                        }
                        /**************************
                         ****** PASSWORDS LIST *****
                         ************************* */
                        if (filteredList.isEmpty()) {
                            // The empty-state text is shown both when no passwords are saved and
                            // when the search matches none.
                            item {
                                val startPadding =
                                    dimensionResource(id = R.dimen.pass_manager_hpadding)
                                // While searching, the header block above is hidden, so a vertical
                                // gap is added; otherwise the header already provides the spacing.
                                val topPadding = dimensionResource(
                                    id = if (searching) R.dimen.pass_manager_item_vpadding
                                    else R.dimen.pass_manager_no_padding
                                )
                                Text(
                                    modifier = Modifier
                                        .padding(start = startPadding, top = topPadding, end = startPadding)
                                        .testTag("empty_list"),
                                    text = stringResource(R.string.pass_manager_passwords_descr),
                                    color = ASBTheme.colors.passwordManagerColors.passwordManagerSecondaryTextColor,
                                    style = passwordManagerType.body2
                                )
                            }
                        } else {
                            // Each form gets its own list item without a key, so items are
                            // identified by position in the filtered list.
                            filteredList.forEach { passwordForm ->
                                item {
                                    PasswordManagerListItem(
                                        item = passwordForm,
                                        onClick = onItemClick
                                    )
                                }
                            }
                        }
                    }
            }
        )
    }

    /**************************
     * REQUEST FOCUS FOR TEXT FIELD
     ************************* */
    LaunchedEffect(searching) {
        // The effect restarts on every change of searching and also on first composition, so
        // opening the screen outside search mode clears any stored search value.
        if (searching) {
            // Focus is requested after composition, once the search text field from the app bar
            // title is in the tree.
            focusRequester.requestFocus()
        } else {
            // Resets the view model's search value directly rather than through the
            // onSearchValueChanged callback.
            viewModel.onSearchValueChanged(TextFieldValue(""))
        }
    }
}

/**
 * Preview wrapper that renders only the empty theme, since the screen itself needs a live view
 * model.
 */
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Preview
@Composable
fun PasswordManagerScreenPreview() {
    ASBTheme {

    }
}

/**
 * Returns the forms whose lower-cased "url|username" string contains the lower-cased, trimmed
 * query; a null list yields an empty list.
 */
private fun filter(
    list: List<XWalkPasswordForm>?,
    query: String,
    uiTracking: () -> Unit
): List<XWalkPasswordForm> {
    // Runs on every evaluation, which here means each time the derived filtered list is
    // recomputed.
    uiTracking()
    // The predicate strips leading and trailing spaces and control characters, for example "\t BOB
    // \n" becomes "bob".
    val filterItem = query.trim { it <= ' ' }.lowercase()
    val result = mutableListOf<XWalkPasswordForm>()
    // A null list skips matching entirely and falls through to return the empty result.
    list?.let { items ->
        if (filterItem.isEmpty()) {
            // Non-local return from the let lambda: a blank query returns the input list itself,
            // unfiltered.
            return items
        } else {
            items.forEach { item ->
                val concatenated = "${item.url}|${item.usernameValue}".lowercase()
                if (concatenated.contains(filterItem)) {
                    result.add(item)
                }
            }
        }
    }
    // Holds only the matches in their original order; it stays empty when nothing matches.
    return result
}
