/*
 * Renders a splash screen that reads terms-accepted, connectivity and may-continue state from
 * SplashViewModel as lifecycle-aware state and recomposes whenever any of them changes. Nested
 * ConstraintLayouts position an image, a title, a description, a link-enabled disclaimer and a
 * continue button, with paddings chosen by orientation. When mayContinue turns true, an empty
 * placeholder fades out and the continue button fades in, while accepted terms make the disclaimer
 * invisible without removing its space. The outer layout also holds an empty animated slot that is
 * shown only when the device is disconnected and terms are not yet accepted.
 */
package com.torbelix.android.composables.splash

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.SavedStateHandle
import com.torbelix.android.R
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.fragments.main.SplashViewModel
import com.torbelix.android.repo.AppVM
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.splashScreenType
import com.torbelix.android.utils.collectAsStateLifecycleAware

@ExperimentalAnimationApi
@Composable
fun NortonSplashScreen(
    viewModel: SplashViewModel,
    onClickUrl: (String) -> Unit,
    letsGoBtnClicked: () -> Unit,
    updateAnimationFinished: () -> Unit
) {
    // Called directly in the composable body rather than inside an effect, so it runs on the first
    // composition and again on every recomposition.
    updateAnimationFinished()

    // No initial value is passed here, unlike the two flows below, so the starting value comes
    // from collectAsStateLifecycleAware's own overload.
    val termsAccepted by viewModel.termsAcceptedStateFlow.collectAsStateLifecycleAware()
    // Defaults to true, so before the flow emits, the screen treats the device as connected and
    // keeps the outer animated slot hidden.
    val connected by viewModel.connectedStateFlow.collectAsStateLifecycleAware(true)
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.checkLandscapeOrientation()
    // Defaults to false, so the continue button stays hidden and the placeholder stays shown until
    // the view model allows continuing.
    val mayContinue by viewModel.mayContinueStateFlow.collectAsStateLifecycleAware(false)
    val color = ASBTheme.colors.splashColors

    // Landscape removes the gaps around the icon and description and adds padding around the
    // button, and portrait does the reverse. This value is applied as the inner layout's vertical
    // padding, not only as a bottom gap.
    val iconBottomPadding = when {
        isLandscape -> dimensionResource(R.dimen.splash_no_padding)
        else -> dimensionResource(R.dimen.splash_margin2)
    }
    val descriptionVerticalPadding = when {
        isLandscape -> dimensionResource(R.dimen.splash_no_padding)
        else -> dimensionResource(R.dimen.splash_padding)
    }
    val buttonVerticalPadding = when {
        isLandscape -> dimensionResource(R.dimen.splash_padding)
        else -> dimensionResource(R.dimen.splash_no_padding)
    }
    val buttonBottomPadding = when {
        isLandscape -> dimensionResource(R.dimen.splash_eula_padding)
        else -> dimensionResource(R.dimen.splash_margin2)
    }

    Surface(color = color.background) {
        ConstraintLayout {

            // Both references are pinned to all four parent edges, so the animation slot overlays
            // the main content.
            val (main, animation) = createRefs()

            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(main) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxSize()
                    .padding(
                        horizontal = dimensionResource(R.dimen.splash_margin2),
                        vertical = iconBottomPadding
                    )
            ) {

                // The spacer has no size and is linked to all four edges, so it sits at the
                // vertical centre. The description is anchored above it and the middle slot below
                // it.
                val (icon, title, description, spacer, middle, eulaDisclaimer, buttons) = createRefs()

                Spacer(
                    Modifier
                        .constrainAs(spacer) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                )

                Image(
                    painter = painterResource(id = R.drawable.norton_splash_screen_image),
                    modifier = Modifier
                        .constrainAs(icon) {
                            top.linkTo(parent.top)
                            bottom.linkTo(title.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The icon fills the space between the parent top and the title. A
                            // bias of 1f pushes any leftover space above the image so that it
                            // rests against the title.
                            linkTo(parent.top, title.top, bias = 1f)
                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        }
                        .testTag("splash-icon"),
                    contentDescription = null
                )

                SplashText(
                    Modifier
                        .constrainAs(title) {
                            bottom.linkTo(description.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .testTag("splash-title"),
                    stringResource(R.string.splash_title),
                    bottomPadding = dimensionResource(R.dimen.splash_no_padding),
                    style = splashScreenType.h1,
                    color = ASBTheme.colors.splashColors.text
                )

                SplashText(
                    Modifier
                        .constrainAs(description) {
                            bottom.linkTo(spacer.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .testTag("splash-body"),
                    stringResource(R.string.splash_descr_rebranding),
                    bottomPadding = descriptionVerticalPadding,
                    style = splashScreenType.subtitle1,
                    color = ASBTheme.colors.splashColors.text
                )

                // The content is empty. This slot only reserves the area below the spacer and
                // fades between 0.2 and full alpha as mayContinue changes.
                AnimatedVisibility(
                    visible = !mayContinue,
                    modifier = Modifier
                        .constrainAs(middle) {
                            top.linkTo(spacer.bottom)
                            bottom.linkTo(eulaDisclaimer.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    enter = fadeIn(initialAlpha = 0.2f),
                    exit = fadeOut(targetAlpha = 0.2f)
                ) { }

                LinkifyString(
                    Modifier
                        .padding(
                            start = dimensionResource(R.dimen.splash_padding),
                            end = dimensionResource(R.dimen.splash_padding),
                            bottom = buttonBottomPadding
                        )
                        .alpha(if (termsAccepted) 0f else 1f)
                        .constrainAs(eulaDisclaimer) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .testTag("splash-policy"),
                    textResId = R.string.pro_disclaimer,
                    textSize = 12f,
                    lineSpacingMultiplier = 1f,
                    textColor = ASBTheme.colors.splashColors.text,
                    onLinkPressed = onClickUrl
                )

                // This slot spans from the description's bottom to the disclaimer's top, covering
                // the same area as the middle placeholder. It uses the opposite visibility
                // condition, so one fades in as the other fades out.
                AnimatedVisibility(
                    visible = mayContinue,
                    modifier = Modifier
                        .constrainAs(buttons) {
                            top.linkTo(description.bottom)
                            bottom.linkTo(eulaDisclaimer.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    enter = fadeIn(initialAlpha = 0.2f),
                    exit = fadeOut(targetAlpha = 0.2f)
                ) {
                    // The connected flag is passed straight through, and the click goes to
                    // letsGoBtnClicked.
                    SplashContinueButton(
                        Modifier.testTag("splash-continue"),
                        connected,
                        stringResource(R.string.splash_button_rebranding),
                        letsGoBtnClicked
                    )
                }
            }

            // Example: if connected is false and termsAccepted is false, this slot is visible. If
            // either becomes true, it fades out.
            AnimatedVisibility(
                visible = !connected && !termsAccepted,
                modifier = Modifier
                    .constrainAs(animation) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                enter = fadeIn(),
                exit = fadeOut()
            ) { }
        }
    }
}

@ExperimentalAnimationApi
@Composable
@Preview
fun NortonSplashScreenPreview() {
    // Builds a view model from an empty SavedStateHandle and AppVM.app, then renders SplashScreen
    // with no-op callbacks inside the theme.
    val viewModel = SplashViewModel(SavedStateHandle(), AppVM.app)
    ASBTheme { SplashScreen(viewModel, {}, {}, {}) }
}
