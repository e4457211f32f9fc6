package com.torbelix.android.composables.globalsettings.about

import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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
import com.torbelix.android.composables.commons.widgets.ActionWidget
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.utils.ActivityUtils

/** UI for About screen. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
 fun AboutScreen(
    view: View,
    openInBrowser: (url: String, type: String?) -> Unit
) {
    // The context is read once here because the onClick lambdas run outside composition, where
    // LocalContext.current cannot be read; they resolve their URLs through this captured context
    // at click time.
    val context = LocalContext.current
    CollapsingAppBarScreen(
        view = view,
        title = stringResource(id = R.string.settings_about),
        showBackButton = true
    ) {
        // Items appear in declaration order: header block first, then the update button, then the
        // link rows. Each entry is its own item so the list only composes what is visible.
        LazyColumn(horizontalAlignment = Alignment.CenterHorizontally) {

            item { AboutLargeAppIcon() }
            item { AboutAppNameWidget() }
            item { AboutVersionWidget() }
            item { AboutBuildNumberWidget() }

            // BUTTON: Check for updates
            item {
                // ButtonDefaults.buttonColors is composable, so the colors are built inside the
                // item's composable scope rather than outside the LazyColumn.
                val claculcatedButtonColors = ButtonDefaults.buttonColors(
                    ASBTheme.colors.aboutColors.buttonBackground,
                    ASBTheme.colors.aboutColors.buttonText
                )
                // This button and the rate row open the same Google Play link; only the second
                // argument ("updates" vs "rate") tells the caller which entry point was used.
                Button(
                    onClick = { openInBrowser(ActivityUtils.openGooglePlay(context), "updates") },
                    modifier = Modifier
                        .padding(vertical = dimensionResource(R.dimen.about_item_padding_large))
                        .testTag("check_updates"),
                    colors = claculcatedButtonColors
                ) { Text(stringResource(R.string.check_updates)) }
            }

            item {
                // The testTag values give each row a stable handle for UI tests, so renaming them
                // breaks any test that looks them up.
                ActionWidget(
                    startPadding = dimensionResource(R.dimen.about_item_padding_small),
                    topPadding = dimensionResource(R.dimen.about_item_padding_small),
                    endPadding = dimensionResource(R.dimen.about_item_padding_small),
                    bottomPadding = dimensionResource(R.dimen.about_item_padding_small),
                    titleText = stringResource(R.string.terms_of_use_title),
                    onClick = { openInBrowser(context.getString(R.string.terms_of_use_url), "tos") },
                    mainTextColor = ASBTheme.colors.aboutColors.widgetText,
                    testTag = "terms"
                )
            }
            item {
                ActionWidget(
                    startPadding = dimensionResource(R.dimen.about_item_padding_small),
                    topPadding = dimensionResource(R.dimen.about_item_padding_small),
                    endPadding = dimensionResource(R.dimen.about_item_padding_small),
                    bottomPadding = dimensionResource(R.dimen.about_item_padding_small),
                    titleText = stringResource(R.string.privacy_policy_title),
                    onClick = { openInBrowser(context.getString(R.string.privacy_policy_url), null) },
                    mainTextColor = ASBTheme.colors.aboutColors.widgetText,
                    testTag = "privacy"
                )
            }
            item {
                ActionWidget(
                    startPadding = dimensionResource(R.dimen.about_item_padding_small),
                    topPadding = dimensionResource(R.dimen.about_item_padding_small),
                    endPadding = dimensionResource(R.dimen.about_item_padding_small),
                    bottomPadding = dimensionResource(R.dimen.about_item_padding_small),
                    titleText = stringResource(R.string.open_source_licenses_title),
                    onClick = { openInBrowser(context.getString(R.string.open_source_licenses_url), "licenses") },
                    mainTextColor = ASBTheme.colors.aboutColors.widgetText,
                    testTag = "licenses"
                )
            }
            item {
                ActionWidget(
                    startPadding = dimensionResource(R.dimen.about_item_padding_small),
                    topPadding = dimensionResource(R.dimen.about_item_padding_small),
                    endPadding = dimensionResource(R.dimen.about_item_padding_small),
                    bottomPadding = dimensionResource(R.dimen.about_item_padding_small),
                    titleText = stringResource(R.string.help_center_title),
                    onClick = { openInBrowser(context.getString(R.string.help_center_url), "help") },
                    mainTextColor = ASBTheme.colors.aboutColors.widgetText,
                    testTag = "help"
                )
            }
            item {
                ActionWidget(
                    startPadding = dimensionResource(R.dimen.about_item_padding_small),
                    topPadding = dimensionResource(R.dimen.about_item_padding_small),
                    endPadding = dimensionResource(R.dimen.about_item_padding_small),
                    bottomPadding = dimensionResource(R.dimen.about_item_padding_small),
                    titleText = stringResource(R.string.rate_browser_title),
                    infoText = stringResource(R.string.rate_browser_summary),
                    onClick = { openInBrowser(ActivityUtils.openGooglePlay(context), "rate") },
                    mainTextColor = ASBTheme.colors.aboutColors.widgetText,
                    testTag = "rate"
                )
            }
        }
    }
}

/**
 * Previews pass a View built from the preview context and a no-op opener, so clicks do nothing in
 * the preview.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
@Preview(device = "id:automotive_1024p_landscape", widthDp = 720, heightDp = 360)
fun AboutScreenLandscapePreview() = AboutScreen(view = View(LocalContext.current)) { _, _ -> }

@Composable
@OptIn(ExperimentalMaterialApi::class)
@Preview
fun AboutScreenPortraitPreview() = AboutScreen(view = View(LocalContext.current)) { _, _ -> }
