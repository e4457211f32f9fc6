/*
 * Shows one onboarding page full-screen, choosing a landscape or portrait arrangement from the
 * current device configuration. OnboardingV3Screen animates the integer progress into a float and
 * passes it, together with the raw values and callbacks, to the chosen layout function. Each
 * layout fills the screen with the onboarding background in a ConstraintLayout, turns off the
 * elevation overlay, and hands drawing to a landscape layout object or a portrait card. The two
 * previews call the layouts directly with fixed sample values.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.torbelix.android.R
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.ui.theme.ASBTheme

@ExperimentalAnimationApi
@Composable
fun OnboardingV3Screen(
    titleText: String,
    imageRes: Int,
    pageIndex: Int,
    progressLog: String,
    progress: Int,
    showProgress: Boolean,
    showLogo: Boolean,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit,
    onClickUrl: (String) -> Unit
) {
    // Reading LocalConfiguration ties this composable to the configuration, so a rotation
    // recomposes it and re-evaluates the landscape check below.
    val orientation = LocalConfiguration.current

    // Check if the device is in landscape or portrait
    val isLandscape = orientation.checkLandscapeOrientation()
    // The returned state eases toward the target whenever progress changes, and reading .value
    // recomposes this screen on each animation frame. For example, a change from 40 to 60 passes
    // values between 40f and 60f down before settling. Children get both the raw integer and this
    // animated float.
    val animatedProgress: Float = animateFloatAsState(targetValue = progress.toFloat()).value

    if (isLandscape) {
        // Arguments are positional, so they must follow the landscape function's parameter order,
        // which puts showProgress before animatedProgress and showLogo.
        OnboardingV3ScreenLandscape(
            titleText,
            imageRes,
            pageIndex,
            progressLog,
            progress,
            showProgress,
            animatedProgress,
            showLogo,
            onSkipPressed,
            onStartBrowsingPressed
        )
    } else {
        OnboardingV3ScreenPortrait(
            titleText,
            imageRes,
            pageIndex,
            progressLog,
            progress,
            showProgress,
            animatedProgress,
            showLogo,
            onSkipPressed,
            onStartBrowsingPressed
        )
    }
}

@ExperimentalAnimationApi
@Composable
fun OnboardingV3ScreenLandscape(
    titleText: String,
    imageRes: Int,
    pageIndex: Int,
    progressLog: String,
    progress: Int,
    showProgress: Boolean,
    animatedProgress: Float,
    showLogo: Boolean,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ASBTheme.colors.onboardingColors.onboardingV3backgroundColor)
    ) {
        val bigAnimation = createRef()

        // Disable the elevation overlay for the content inside the layout
        CompositionLocalProvider(LocalElevationOverlay provides null) {
            // The order here differs from the portrait card (progress before pageIndex, showLogo
            // before showProgress); since all are positional, swapping same-typed values would
            // compile but show the wrong data.
            OnboardingV3ScreenLandscapeLayout(
                animatedProgress,
                imageRes,
                progress,
                pageIndex,
                titleText,
                progressLog,
                onSkipPressed,
                onStartBrowsingPressed,
                showLogo,
                showProgress
            ).Content()
        }
    }
}

/**
 * Fixed 720x360 dp landscape size; animatedProgress is set directly because this preview bypasses
 * the animation in OnboardingV3Screen.
 */
@ExperimentalAnimationApi
@Composable
@Preview(widthDp = 720, heightDp = 360, device = "id:automotive_1024p_landscape")
fun OnboardingV3ScreenLandscapePreview() {
    val titleText = stringResource(R.string.splash_scan_search1)
    val imageRes =
        R.drawable.onboarding_anim_1
    val pageIndex = 1
    val progressLog = stringResource(R.string.splash_scan_action1)
    val progress = 1
    val showProgress = false
    val animatedProgress: Float = 1f
    val showLogo = true
    val skipPressed: () -> Unit = {

    }
    val startBrowsingPressed: () -> Unit = {

    }

    // With showProgress false, this preview passes progress values that may not be drawn.
    OnboardingV3ScreenLandscape(
        titleText,
        imageRes,
        pageIndex,
        progressLog,
        progress,
        showProgress,
        animatedProgress,
        showLogo,
        skipPressed,
        startBrowsingPressed
    )
}

@ExperimentalAnimationApi
@Composable
fun OnboardingV3ScreenPortrait(
    titleText: String,
    imageRes: Int,
    pageIndex: Int,
    progressLog: String,
    progress: Int,
    showProgress: Boolean,
    animatedProgress: Float,
    showLogo: Boolean,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = ASBTheme.colors.onboardingColors.onboardingV3backgroundColor)
    ) {
        // This reference and the layout scope passed as this let the card place its content with
        // constraints inside this ConstraintLayout.
        val bigAnimation = createRef()

        // Disable the elevation overlay for the content inside the layout
        CompositionLocalProvider(LocalElevationOverlay provides null) {
            // The card call's result is invoked right away with the trailing (), which renders it
            // within the overlay-free scope.
            OnboardingV3ScreenPortraitCard(
                animatedProgress,
                imageRes,
                pageIndex,
                progress,
                bigAnimation,
                this,
                titleText,
                progressLog,
                onSkipPressed,
                onStartBrowsingPressed,
                showProgress,
                showLogo
            )()
        }
    }
}

/**
 * Uses the default preview size, so the portrait arrangement is rendered without an orientation
 * check.
 */
@ExperimentalAnimationApi
@Composable
@Preview
fun OnboardingV3ScreenPortraitPreview() {
    val titleText = stringResource(R.string.splash_scan_search1)
    val imageRes =
        R.drawable.onboarding_anim_1
    val pageIndex = 1
    val progressLog = stringResource(R.string.splash_scan_action1)
    val progress = 1
    val showProgress = false
    val animatedProgress: Float = 1f
    val showLogo = true
    val skipPressed: () -> Unit = {

    }
    val startBrowsingPressed: () -> Unit = {

    }

    OnboardingV3ScreenPortrait(
        titleText,
        imageRes,
        pageIndex,
        progressLog,
        progress,
        showProgress,
        animatedProgress,
        showLogo,
        skipPressed,
        startBrowsingPressed
    )
}
