/*
 * Builds the global settings screen: a collapsing app bar over one lazy list of clickable rows in
 * account, browser, device and about sections, plus an optional developer row, with a 16dp spacer
 * before each section. Each section's rows come from the values of an enum. A click usually
 * reports the entry's event action through trackUI, then navigates with the entry's NavDirections
 * or falls back to a callback from the host. The view model supplies only a LiveData flag that
 * controls the default browser row.
 */
package com.torbelix.android.composables.globalsettings

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDirections
import com.torbelix.android.R
import com.torbelix.android.client.model.retrieveClientManager
import com.torbelix.android.composables.commons.ClickableWidget
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.fragments.main.settings.GlobalSettingsViewModel
import com.torbelix.android.ui.theme.ASBTheme

@ExperimentalMaterialApi
@Composable
fun GlobalSettingsScreen(
    view: View,
    globalSettingsViewModel: GlobalSettingsViewModel,
    showDeveloperSettings: Boolean,
    helpAndFeedbackClick: () -> Unit,
    defaultBrowserClick: () -> Unit,
    trackUI: (String) -> Unit,
    navigate: (NavDirections) -> Unit,
) {
    // Starts as false until the LiveData emits, so the default browser row is left out of the
    // first composition and appears on recomposition once the flag turns true.
    val showSetAsDefault by globalSettingsViewModel.loadShowSetAsDefault().observeAsState(false)
    val accounts = GlobalSettingsAccountEnum.values()
    // Only browser entries marked available are kept here. Device entries are filtered at their
    // loop, and account and about entries are never filtered.
    val browsers = GlobalSettingsBrowserEnum.values().filter { it.available }
    val devices = GlobalSettingsDeviceEnum.values()
    val abouts = GlobalSettingsAboutEnum.values()
    CollapsingAppBarScreen(
        modifier = Modifier.testTag("main_header"),
        view = view,
        title = stringResource(R.string.global_settings),
        true,
    ) {
        LazyColumn(
            modifier = Modifier
                .background(ASBTheme.colors.background)
                .testTag("main_block")
        ) {
            item { Spacer(modifier = Modifier.height(16.dp)) }
            // Each entry becomes its own lazy item, so rows are composed only as they scroll into
            // view.
            for (account in accounts) {
                item {
                    // The resolved title builds the test tag by turning spaces into underscores
                    // and lowercasing, so a title of "Sync Now" gives "account_sync_now". Because
                    // the title comes from resources, the tag follows the current locale.
                    val title = stringResource(account.title)
                    ClickableWidget(
                        modifier = Modifier.testTag("account_${title.replace(" ", "_").lowercase()}"),
                        iconResId = account.icon,
                        titleResId = account.title,
                        subtitleResId = account.subTitle,
                        onClick = remember(trackUI, account, navigate) {
                            {
                                // Tracking runs before navigation, so an entry with null
                                // navDirections is still tracked but navigates nowhere.
                                trackUI(account.eventAction)
                                account.navDirections?.run(navigate)
                            }
                        }
                    )
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            for (browser in browsers.filter { it.available }) {
                // The item is always added, so a hidden default browser entry leaves an empty item
                // in the list rather than removing the slot.
                item {
                    // The default browser entry is only offered while setting as default is possible
                    if (!(browser == GlobalSettingsBrowserEnum.DefaultBrowser && !showSetAsDefault)) {
                        val title = stringResource(browser.title)
                        ClickableWidget(
                            modifier = Modifier.testTag("browser_settings_${title.replace(" ", "_").lowercase()}"),
                            iconResId = browser.icon,
                            titleResId = browser.title,
                            subtitleResId = browser.subTitle,
                            onClick = remember(trackUI, browser, navigate, defaultBrowserClick) {
                                {
                                    trackUI(browser.eventAction)
                                    // run(navigate) returns Unit, which is non-null, so the elvis
                                    // branch runs only when navDirections is null. In that case
                                    // DefaultBrowser calls defaultBrowserClick, and any other
                                    // entry does nothing.
                                    browser.navDirections?.run(navigate) ?: when (browser) {
                                        GlobalSettingsBrowserEnum.DefaultBrowser -> defaultBrowserClick()
                                        else -> Unit
                                    }
                                }
                            }
                        )
                    }
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            for (device in devices.filter { it.available }) {
                item {
                    val title = stringResource(device.title)
                    ClickableWidget(
                        modifier = Modifier.testTag("device_settings_${title.replace(" ", "_").lowercase()}"),
                        iconResId = device.icon,
                        titleResId = device.title,
                        subtitleResId = device.subTitle,
                        onClick = remember(device, trackUI, navigate) {
                            {
                                // The direction is chosen at click time from the client's current
                                // isPro value, so a change in pro status takes effect without
                                // rebuilding the remembered lambda. When the result is null, the
                                // click neither tracks nor navigates, unlike the other sections,
                                // which track first.
                                device.navDirection(retrieveClientManager().client.isPro)?.run {
                                    trackUI(device.eventAction)
                                    navigate(this)
                                }
                            }
                        }
                    )
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            for (about in abouts) {
                item {
                    val title = stringResource(about.title)
                    ClickableWidget(
                        modifier = Modifier.testTag("about_${title.replace(" ", "_").lowercase()}"),
                        iconResId = about.icon,
                        titleResId = about.title,
                        subtitleResId = about.subTitle,
                        onClick = remember(trackUI, about, navigate, helpAndFeedbackClick) {
                            {
                                trackUI(about.eventAction)
                                // As in the browser section, the fallback runs only for an entry
                                // without navDirections, and only HelpAndFeedback hands the click
                                // to the host through helpAndFeedbackClick.
                                about.navDirections?.run(navigate) ?: when (about) {
                                    GlobalSettingsAboutEnum.HelpAndFeedback -> helpAndFeedbackClick()
                                    else -> Unit
                                }
                            }
                        }
                    )
                }
            }
            // The developer spacer and row are added together, so the list ends at the about
            // section when showDeveloperSettings is false.
            if (showDeveloperSettings) {
                item { Spacer(modifier = Modifier.height(16.dp)) }
                item {
                    val dev = GlobalSettingsDevEnum.DeveloperSettings
                    val title = stringResource(dev.title)
                    ClickableWidget(
                        modifier = Modifier.testTag("dev_${title.replace(" ", "_").lowercase()}"),
                        iconResId = dev.icon,
                        titleResId = dev.title,
                        subtitleResId = dev.subTitle,
                        onClick = remember(navigate) {
                            {
                                // Unlike the other rows, this click calls no trackUI, which is why
                                // the remembered lambda is keyed only on navigate.
                                GlobalSettingsDevEnum.DeveloperSettings.navDirections?.run(navigate)
                            }
                        }
                    )
                }
            }
        }
    }
}

@ExperimentalMaterialApi
@Composable
@Preview
fun PreviewGlobalSettings() {
    val view = View(LocalContext.current)
    lateinit var globalSettingsViewModel: GlobalSettingsViewModel
    // Composes the screen inside ASBTheme with developer settings shown and empty lambdas for
    // every callback.
    ASBTheme {
        GlobalSettingsScreen(
            view,
            globalSettingsViewModel,
            true,
            {}, {}, {}, {}
        )
    }
}
