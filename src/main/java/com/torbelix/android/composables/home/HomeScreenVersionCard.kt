/*
 * Draws a home-screen card that shows a fixed version line and three buttons, each of which copies
 * a diagnostic identifier. The crash-reporting user, the analytics installation id and the
 * messaging token are read once per composition. Each button's click lambda captures the value
 * read in that same composition and hands it, with a label, to the caller's copyToClipboard
 * callback. Clicking anywhere else on the card runs onClickCard. A second, parameterless overload
 * renders the card for the preview tool with no-op callbacks.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.logic.firebase.CrashManager
import com.torbelix.android.logic.firebase.FcmManager
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.homeScreenCardType
import org.apache.commons.lang3.StringUtils
import unnamed.versionCardPurple

/**
 * The clickable Card overload needs this opt-in, and callers must opt in too.
 */
@ExperimentalMaterialApi
@Composable
fun HomeScreenVersionCard(onClickCard: () -> Unit,
                          copyToClipboard: (contextTitle: String, text: String?) -> Unit)
{
    // The context comes from the composition, so these lookups run again on every recomposition
    // rather than being remembered.
    val localCtx = LocalContext.current
    val crashUserId = CrashManager.getCrashlyticsUser(localCtx)
    val installationId = retrieveGlobalPropsRepository().trackingInstallationId
    val fcmToken = FcmManager.FCMToken

    Card(
        onClick = onClickCard,
        modifier = Modifier.padding(dimensionResource(R.dimen.card_component_separator)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
        backgroundColor = versionCardPurple,
        elevation = dimensionResource(R.dimen.no_elevation_card)
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.card_padding_horizontal),
                    top = dimensionResource(R.dimen.card_padding_vertical),
                    end = dimensionResource(R.dimen.card_padding_horizontal),
                    bottom = dimensionResource(R.dimen.card_padding_horizontal))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top)
        {
            // The first entry of SUPPORTED_ABIS is the device's most preferred ABI, so only one
            // architecture is shown.
            Text("tenta v7.3.0-p2 / r4520 ga ${Build.SUPPORTED_ABIS[0]}\nch109.0.5414.85",
                color = ASBTheme.colors.homeColors.tentaCardDescription,
                style = homeScreenCardType.body1)

            // The green ripple applies to all three buttons inside this block, while the Card's
            // own ripple keeps the default theme.
            CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
                TextButton(
                    onClick = {
                        copyToClipboard("Crashlytics user", crashUserId)
                    },
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.version_card_clickable_text_height))
                        .fillMaxWidth()
                ) {
                    // The label and value use the same format as the other rows, so the rows line
                    // up. If the id is null, %s prints the word null.
                    Text(
                        text = String.format("\u2398 %s: %s", "Crashlytics user", crashUserId),
                        modifier = Modifier.fillMaxSize(),
                        color = ASBTheme.colors.onBackground,
                        style = homeScreenCardType.subtitle1
                    )
                }

                // The label passed here matches the label shown in the row, so the copy callback
                // receives the same title the user sees.
                TextButton(
                    onClick = {
                        copyToClipboard("Analytics user id", installationId)
                    },
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.version_card_clickable_text_height))
                        .fillMaxWidth()
                ) {
                    // The installation id is shown in full, unlike the token below.
                    Text(
                        text = String.format("\u2398 %s: %s", "Analytics user id", installationId),
                        modifier = Modifier.fillMaxSize(),
                        color = ASBTheme.colors.onBackground,
                        style = homeScreenCardType.subtitle1
                    )
                }

                // The full token is copied, not the shortened text shown on the button.
                TextButton(
                    onClick = {
                        copyToClipboard("Messaging token", fcmToken)
                    },
                    modifier = Modifier
                        .height(dimensionResource(R.dimen.version_card_clickable_text_height))
                        .fillMaxWidth()
                ) {
                    // Only the start of the token is shown; the full token is copied on click
                    Text(
                        text = String.format("\u2398 %s: %s", "Messaging token",
                            StringUtils.substring(fcmToken,0, 12) + "…"),
                        modifier = Modifier.fillMaxSize(),
                        color = ASBTheme.colors.onBackground,
                        style = homeScreenCardType.subtitle1
                    )
                }
            }
        }
    }
}

/**
 * Preview needs a parameterless composable, so this overload supplies empty lambdas for both
 * callbacks.
 */
@ExperimentalMaterialApi
@Preview
@Composable
fun HomeScreenVersionCard() {
    HomeScreenVersionCard({}, { _, _ -> })
}
