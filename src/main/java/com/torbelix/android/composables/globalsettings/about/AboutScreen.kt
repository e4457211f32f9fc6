package com.torbelix.android.composables.globalsettings.about

import android.view.View
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.composables.commons.Logo
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.logic.XWalkWarmup
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.aboutType
import com.torbelix.android.utils.ActivityUtils

// App logo
val logo: @Composable LazyItemScope.() -> Unit = {
    Logo(
        width = dimensionResource(id = R.dimen.icon_size_med),
        height = dimensionResource(id = R.dimen.icon_size_med),
        top = dimensionResource(id = R.dimen.about_item_padding_med),
        bottom = dimensionResource(id = R.dimen.about_item_padding_med)
    )
}

// App version / build
val version: @Composable LazyItemScope.() -> Unit = {
    Text(modifier = Modifier.testTag("version"), text = stringResource(
        R.string.about_version,
        "7.3.0-p2",
        4520
    ), color = ASBTheme.colors.aboutColors.title, style = aboutType.h1)
}

// About Chromium
val chromiumText: @Composable LazyItemScope.() -> Unit = {
    val text = if (XWalkWarmup.isWarmedUp) stringResource(
        R.string.chromium_version,
        "109.0.5414.85"
    ) else
        stringResource(R.string.chromium_version, "109.0.5414.85")
    Text(modifier = Modifier.testTag("chromium_version"), text = text, color = ASBTheme.colors.aboutColors.chromiumText, style = aboutType.h2)
}

// About copyright
val copyright: @Composable LazyItemScope.() -> Unit = {
    Text(modifier = Modifier.testTag("copyright"), text = stringResource(R.string.about_copyright), color = ASBTheme.colors.aboutColors.title, style = aboutType.h2)
}

// Update button
val updateText: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.about_check_for_updates).uppercase())
}

/** UI for About screen. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
 fun AboutScreen(
    view: View,
    openInBrowser: (url: String, type: String?) -> Unit
) {
    // Captured here because LocalContext.current can only be read during composition, while the
    // click lambdas below run outside it and still need the context to resolve URL strings and the
    // store link.
    val context = LocalContext.current
    // Hosts the list in the collapsing app bar layout, titled with the settings_about string, and
    // passes the caller's view on to it.
    CollapsingAppBarScreen(
        view = view,
        title = stringResource(id = R.string.settings_about),
        titleVisible = true
    ) {
        // Centres every item horizontally in the column.
        LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {

            item(content = logo)
            item(content = copyright)
            item(content = version)
            item(content = chromiumText)

            // BUTTON: Check for updates
            item {
                // The positional arguments are background then content colour, both taken from the
                // theme's about palette.
                val claculcatedButtonColors = ButtonDefaults.buttonColors(
                    ASBTheme.colors.aboutColors.buttonBackground,
                    ASBTheme.colors.aboutColors.buttonText
                )
                // openGooglePlay may return null; then let is skipped and nothing opens, otherwise
                // its string goes to the callback tagged updates.
                Button(
                    onClick = { ActivityUtils.openGooglePlay(context)?.let { openInBrowser(it, "updates") } },
                    modifier = Modifier
                        .padding(vertical = dimensionResource(R.dimen.about_item_padding_large))
                        .testTag("check_updates"),
                    colors = claculcatedButtonColors
                ) { Text(stringResource(R.string.check_updates)) }
            }

            item {
                // All link rows share the small padding on every side and differ only in title,
                // URL, type tag and test tag prefix; the URL is resolved from resources at click
                // time, not at composition.
                ActionWidget(
                    paddingStart = dimensionResource(R.dimen.about_item_padding_small),
                    paddingTop = dimensionResource(R.dimen.about_item_padding_small),
                    paddingEnd = dimensionResource(R.dimen.about_item_padding_small),
                    paddingBottom = dimensionResource(R.dimen.about_item_padding_small),
                    title = stringResource(R.string.terms_of_use_title),
                    onClick = { openInBrowser(context.getString(R.string.terms_of_use_url), "tos") },
                    titleColor = ASBTheme.colors.aboutColors.widgetText,
                    testTagPrefix = "terms"
                )
            }
            item {
                // Privacy is the only link row that passes a null type to openInBrowser.
                ActionWidget(
                    paddingStart = dimensionResource(R.dimen.about_item_padding_small),
                    paddingTop = dimensionResource(R.dimen.about_item_padding_small),
                    paddingEnd = dimensionResource(R.dimen.about_item_padding_small),
                    paddingBottom = dimensionResource(R.dimen.about_item_padding_small),
                    title = stringResource(R.string.privacy_policy_title),
                    onClick = { openInBrowser(context.getString(R.string.privacy_policy_url), null) },
                    titleColor = ASBTheme.colors.aboutColors.widgetText,
                    testTagPrefix = "privacy"
                )
            }
            item {
                // The licenses row follows the same pattern, with its test tag prefix matching its
                // type tag.
                ActionWidget(
                    paddingStart = dimensionResource(R.dimen.about_item_padding_small),
                    paddingTop = dimensionResource(R.dimen.about_item_padding_small),
                    paddingEnd = dimensionResource(R.dimen.about_item_padding_small),
                    paddingBottom = dimensionResource(R.dimen.about_item_padding_small),
                    title = stringResource(R.string.open_source_licenses_title),
                    onClick = { openInBrowser(context.getString(R.string.open_source_licenses_url), "licenses") },
                    titleColor = ASBTheme.colors.aboutColors.widgetText,
                    testTagPrefix = "licenses"
                )
            }
            item {
                ActionWidget(
                    paddingStart = dimensionResource(R.dimen.about_item_padding_small),
                    paddingTop = dimensionResource(R.dimen.about_item_padding_small),
                    paddingEnd = dimensionResource(R.dimen.about_item_padding_small),
                    paddingBottom = dimensionResource(R.dimen.about_item_padding_small),
                    title = stringResource(R.string.help_center_title),
                    onClick = { openInBrowser(context.getString(R.string.help_center_url), "help") },
                    titleColor = ASBTheme.colors.aboutColors.widgetText,
                    testTagPrefix = "help"
                )
            }
            // Reuses the same store link as the update button but tagged rate, and is the only row
            // with a subtitle; a null link again means a click does nothing.
            item {
                ActionWidget(
                    paddingStart = dimensionResource(R.dimen.about_item_padding_small),
                    paddingTop = dimensionResource(R.dimen.about_item_padding_small),
                    paddingEnd = dimensionResource(R.dimen.about_item_padding_small),
                    paddingBottom = dimensionResource(R.dimen.about_item_padding_small),
                    title = stringResource(R.string.rate_browser_title),
                    subtitle = stringResource(R.string.rate_browser_summary),
                    onClick = { ActivityUtils.openGooglePlay(context)?.let { openInBrowser(it, "rate") } },
                    titleColor = ASBTheme.colors.aboutColors.widgetText,
                    testTagPrefix = "rate"
                )
            }
        }
    }
}

/**
 * Previews the screen on an automotive landscape device at 720 by 360 dp, with a fresh View built
 * from the preview context and a no-op callback, so clicks do nothing.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
@Preview(device = "id:automotive_1024p_landscape", widthDp = 720, heightDp = 360)
fun AboutScreenLandscapePreview() = AboutScreen(view = View(LocalContext.current)) { _, _ -> }

/**
 * The same screen with the default preview settings.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
@Preview
fun AboutScreenPortraitPreview() = AboutScreen(view = View(LocalContext.current)) { _, _ -> }
