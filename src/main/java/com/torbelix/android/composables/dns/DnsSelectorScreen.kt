/*
 * Shows a screen for choosing a DNS server. The sorted server list and the selected id come from
 * the view model's LiveData and are read as Compose state. Each entry becomes a row in a lazy list
 * inside a collapsing app bar, and a card for adding a custom server is pinned to the bottom of a
 * ConstraintLayout. Row taps, edits and the add card are passed to the caller's callbacks, so the
 * screen itself changes no selection.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.dns

import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.SelectorWidget
import com.torbelix.android.dns.Dns
import com.torbelix.android.fragments.main.DnsSelectorViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import kotlinx.coroutines.launch

/**
 * Displays the screen of DNS selection.
 *
 * @param viewModel the DnsSelectorViewModel
 * @param view the view passed to the collapsing app bar
 * @param onDns called on DNS server selection
 * @param onCreateCustomDns called to create a new DNS
 * @param onEditCustomDns called to modify an existing DNS
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun DnsSelectorScreen(viewModel: DnsSelectorViewModel,
                      view: View,
                      onDns: (Int, Dns) -> Unit,
                      onCreateCustomDns: () -> Unit,
                      onEditCustomDns: (Dns) -> Unit) {
    // Stays null until the LiveData emits a value, and while it is null the lazy column has no
    // items.
    val list by viewModel.sortedDnsList.observeAsState()
    // Starts at -1L, so until the stored id arrives, rows are checked against -1L when deciding
    // whether they are selected.
    val selectedId by viewModel.loadSelectedId().observeAsState(-1L)
    // Holds the list's last index, for example 4 for five entries, or null while the list is null,
    // in which case no index matches it.
    val selectedIndex = list?.lastIndex
    // Both children sit in one ConstraintLayout, so the card can be laid over the bottom of the
    // app bar area.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // One reference is created for each constrained child, the app bar and the add card.
        val (appBar, card) = createRefs()
        // Providing null for the overscroll configuration turns off the overscroll effect for
        // everything inside the app bar screen.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // The app bar is tied to all four parent edges, so it fills the layout, and the card
            // declared later draws on top of it.
            CollapsingAppBarScreen(modifier = Modifier.constrainAs(appBar) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
                    view = view,
                    stringResource(R.string.title_dnsselector),
                    true) {
                // The list state and coroutine scope are remembered across recompositions, so the
                // click handlers can scroll the same list.
                val lazyListState = rememberLazyListState()
                val scope = rememberCoroutineScope()
                LazyColumn(state = lazyListState) {
                    list?.let {
                        itemsIndexed(it) { index, item: Dns ->
                            val padding = if (index == selectedIndex) {
                                // Only the row whose index equals selectedIndex gets the large
                                // bottom padding, and every other row gets none.
                                dimensionResource(R.dimen.widget_padding_large)
                            } else {
                                dimensionResource(R.dimen.widget_padding_none)
                            }
                            // Null entries in the list produce no row.
                            item?.let { dns ->
                                if (!dns.isCustom) { // normal DNS
                                    // Built-in servers use the shared selector widget, with the
                                    // row index passed as its step.
                                    SelectorWidget(
                                            modifier = Modifier
                                                .padding(bottom = padding),
                                            step = index,
                                            title = if (dns.isValid) {
                                                dns.name
                                            } else {
                                                // For an invalid server, the name is placed into a
                                                // string resource template instead of being shown
                                                // alone.
                                                stringResource(
                                                        R.string.settings_dns_name_invalid,
                                                        dns.name)
                                            },
                                            subtitle = if (dns.isValid) {
                                                dns.name
                                            } else {
                                                stringResource(
                                                        R.string.settings_dns_name_invalid,
                                                        dns.name)
                                            },
                                            selected = dns.id == selectedId,
                                            color = ASBTheme.colors.onBackground,
                                            rippleTheme = GreenRippleTheme,
                                            icon = if (dns.id == selectedId) {
                                                // Only the row whose id equals the observed selected
                                                // id shows the check icon.
                                                R.drawable.ic_check_list
                                            } else {
                                                null
                                            },
                                            badge = if (dns.isTlsEnabled) {
                                                // The badge shows whether TLS is enabled for this
                                                // server.
                                                R.drawable.ic_dns_on
                                            } else {
                                                R.drawable.ic_dns_off
                                            },
                                            onWidget = {
                                                onDns(index, dns)
                                                scope.launch {
                                                    // The caller is notified first, then the list
                                                    // animates back to the first item. This runs in a
                                                    // coroutine because animateScrollToItem suspends.
                                                    lazyListState.animateScrollToItem(0)
                                                }
                                            })
                                } else { // custom DNS
                                    // Custom servers get their own widget, which is disabled when
                                    // the entry is invalid and has an edit action that passes the
                                    // server to onEditCustomDns. Selecting one does not scroll the
                                    // list.
                                    CustomDnsSelectorWidget(
                                            modifier = Modifier
                                                .padding(bottom = padding),
                                            descriptionText = if (dns.isValid) {
                                                dns.name
                                            } else {
                                                stringResource(
                                                        R.string.settings_dns_name_invalid,
                                                        dns.name)
                                            },
                                            enabled = dns.isValid,
                                            textColor = ASBTheme.colors.onBackground,
                                            iconResId = if (dns.isTlsEnabled) {
                                                R.drawable.ic_dns_on
                                            } else {
                                                R.drawable.ic_dns_off
                                            },
                                            onWidget = { onDns(index, dns) },
                                            onEdit = { onEditCustomDns(dns) })
                                }
                            }
                        }
                    }
                }
            }
        }
        // The green ripple is provided for the add card's click feedback.
        CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
            Card(
                    modifier = Modifier.constrainAs(card) {
                        // The card is tied to the start, end and bottom edges, and
                        // fillToConstraints stretches its width across the parent.
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    },
                    onClick = onCreateCustomDns,
                    backgroundColor = ASBTheme.colors.dnsEditorColors.dialogBackground,
                    elevation = dimensionResource(R.dimen.bottombar_elevation), content = dnsSelectorAddRowLambda)
        }
    }
}

/**
 * Preview entry point that renders the screen with a View built from the preview context and no-op
 * callbacks.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
@Preview
fun DnsSelectorScreenPreview() {
    lateinit var viewModel: DnsSelectorViewModel
    // The three lambdas ignore their arguments, so taps in the preview do nothing.
    DnsSelectorScreen(viewModel, View(LocalContext.current), {_,_ -> },{}, {})
}
