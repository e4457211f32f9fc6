/*
 * Builds the security and data settings screen in Compose and saves its choices to shared
 * preferences. SecurityAndDataSettingsScreen puts a full-size themed Surface inside a collapsing
 * app bar and passes all of its state values and callbacks to
 * SecurityAndDataSettingsScreenContent. LearnMore draws a clickable caption link. The three
 * internal setup functions each open a DataManager on shared preferences through the view's
 * context and store one setting. The two toggle setters also report a "state" event of "on" or
 * "off".
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.globalsettings.securityanddatasettings

import android.view.View
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.torbelix.android.R
import com.torbelix.android.composables.commons.CollapsingAppBarScreen
import com.torbelix.android.data.DataManager
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.settingsType

@Composable
fun LearnMore(testTag: String = "learn_more", onClickLearnMore: () -> Unit) {
    // Provides GreenRippleTheme so the press ripple of the clickable column below uses it. The
    // theme applies only inside this block.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // Padding comes before clickable in the modifier chain, so the outer top and bottom
        // padding are outside the touch area. The test tag defaults to "learn_more" so UI tests
        // can find the link.
        Column(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.security_and_settings_padding_micro),
                    bottom = dimensionResource(id = R.dimen.security_and_settings_padding)
                )
                .fillMaxWidth()
                .clickable(enabled = true, onClick = onClickLearnMore)
                .testTag(testTag),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // This inner padding lies inside the clickable area, so it adds to the height of the
            // touch target.
            Text(
                text = stringResource(id = R.string.btn_learn_more),
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.security_and_settings_padding),
                    top = dimensionResource(id = R.dimen.security_and_settings_padding_micro),
                    bottom = dimensionResource(id = R.dimen.security_and_settings_padding_micro)
                ),
                color = ASBTheme.colors.colorAccent,
                style = settingsType.caption
            )
        }
    }
}


@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
@Preview
fun PreviewSecurityAndSettingsWidget() {
    // Builds a plain View from the preview context only because the screen needs an anchor view.
    val view = View(LocalContext.current)
    // One no-op lambda fills all three tracking parameters. A (String, String?) function also fits
    // the (String, String) slots because Kotlin function types are contravariant in their
    // parameter types.
    val trackUI: (String, String?) -> Unit = { _, _ -> }

    ASBTheme {
        // Positional values are: default PIN on, lock timeout 1, fingerprint unlock on, remote
        // debugging on, and analytics off.
        SecurityAndDataSettingsScreen(
            view,
            true,
            1,
            true,
            { },
            true,
            { },
            false,
            { },
            { },
            trackUI,
            trackUI,
            trackUI
        )
    }
}


@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@Composable
fun SecurityAndDataSettingsScreen(
    anchorView: View,
    defaultPin: Boolean,
    lockTimeout: Int,
    fingerprintUnlock: Boolean,
    setPin: () -> Unit,
    remoteDebugging: Boolean,
    reset: () -> Unit,
    analyticsState: Boolean,
    analyticsToggle: (Boolean) -> Unit,
    openPP: () -> Unit,
    analytics: (String, String?) -> Unit,
    fingerPrintAnalytics: (String, String) -> Unit,
    debuggingAnalytics: (String, String) -> Unit
) {
    CollapsingAppBarScreen(
        view = anchorView,
        title = stringResource(id = R.string.settings_security),
        titleVisible = true
    ) {
        // rememberSaveable keeps the reset dialog's visibility across configuration changes,
        // starting hidden. The MutableState object itself is passed down so the content can both
        // show and dismiss the dialog.
        val showDialog = rememberSaveable { mutableStateOf(false) }
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = ASBTheme.colors.background
        ) {
            // The trailing () calls what this function returns, so the content is drawn here
            // inside the Surface.
            SecurityAndDataSettingsScreenContent(
                showResetDialog = showDialog,
                onReset = reset,
                lockTimeout = lockTimeout,
                defaultPin = defaultPin,
                rootView = anchorView,
                analytics = analytics,
                fingerprintUnlock = fingerprintUnlock,
                fingerPrintAnalytics = fingerPrintAnalytics,
                setPin = setPin,
                remoteDebugging = remoteDebugging,
                debuggingAnalytics = debuggingAnalytics,
                analyticsToggle = analyticsToggle,
                analyticsState = analyticsState,
                openPP = openPP
            )()
        }
    }
}

internal fun setupLockItem(lockTimeout: Int, view: View) {
    // Stores the timeout as an Int under LOCK_TIMEOUT.
    DataManager.of(PrefLiterals.Backing.SHAREDPREFS, view.context).setValue(PrefLiterals.LOCK_TIMEOUT, lockTimeout)
}

internal fun setupPinCode(view: View, enabled: Boolean, trackUI: (String, String) -> Unit) {
    // Saves the flag as the string "true" or "false", not as a Boolean, so readers must parse it.
    // The preference is written before the tracking event is sent.
    DataManager.of(PrefLiterals.Backing.SHAREDPREFS, view.context).setValue(PrefLiterals.BIOMETRIC_UNLOCK, enabled.toString())
    trackUI("state", if (enabled) "on" else "off")
}

internal fun setupRemoteDebugging(view: View, enabled: Boolean, trackUI: (String, String) -> Unit) {
    // Unlike setupPinCode, the tracking event is sent before the preference is written, again as a
    // "true" or "false" string.
    trackUI("state", if (enabled) "on" else "off")
    DataManager.of(PrefLiterals.Backing.SHAREDPREFS, view.context).setValue(PrefLiterals.REMOTE_DEBUGGING, enabled.toString())
}
