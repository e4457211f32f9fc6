/*
 * Draws the splash screen from four state flows in the view model and sends the user's actions
 * back through the callbacks. An outer ConstraintLayout stacks the content layer and a full-screen
 * no-internet overlay. Inside the content, a fixed-size spacer sits at the centre: the icon, title
 * and body stack up above it, and the disclaimer or continue button goes below it, over the policy
 * text at the bottom. Orientation picks the paddings and the title style.
 */
package com.torbelix.android.composables.splash

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.SavedStateHandle
import com.torbelix.android.R
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.fragments.main.SplashViewModel
import com.torbelix.android.repo.AppVM
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.splashScreenType
import com.torbelix.android.utils.collectAsStateLifecycleAware

// region Splash screen:

@ExperimentalAnimationApi
@Composable
fun SplashScreen (viewModel: SplashViewModel, onClickUrl: (String) -> Unit,
					letsGoBtnClicked: () -> Unit,
					updateAnimationFinished: (Boolean) -> Unit
) {
	val splashTermsAccepted: Boolean by viewModel.termsAcceptedStateFlow.collectAsStateLifecycleAware()
    val animationFinished: Boolean by viewModel.animationFinishedStateFlow.collectAsStateLifecycleAware()
    // The explicit initial values mean that, before the first emission, the continue button stays
    // hidden, the disclaimer shows, and the no-internet overlay is not drawn.
    val mayContinue: Boolean by viewModel.mayContinueStateFlow.collectAsStateLifecycleAware(initial = false)
    val connected: Boolean by viewModel.connectedStateFlow.collectAsStateLifecycleAware(initial = true)

	// Landscape and portrait swap paddings. For example, landscape drops the vertical content
	// padding and the policy start padding but adds top padding to the icon, and portrait does the
	// reverse.
	val landscape = checkLandscapeOrientation(LocalConfiguration.current)
	val verticalPadding = if (landscape) {
		dimensionResource(id = R.dimen.splash_no_padding)
	} else dimensionResource(id = R.dimen.splash_margin2)
	val topPadding = if (landscape) dimensionResource(id = R.dimen.splash_padding)
	else dimensionResource(id = R.dimen.splash_no_padding)
	val policyPadding = if (landscape) dimensionResource(id = R.dimen.splash_no_padding)
	else dimensionResource(id = R.dimen.splash_padding)
	val eulaPadding = if (landscape) dimensionResource(id = R.dimen.splash_eula_padding)
	else dimensionResource(id = R.dimen.splash_margin2)
    Surface(
        color = ASBTheme.colors.splashColors.background
    ) {
        ConstraintLayout(
		) {
			// Both the content and the overlay are linked to all four parent edges, so the overlay
			// covers the content exactly.
			val (content, overlay) = createRefs()
			ConstraintLayout(
				modifier = Modifier
					.constrainAs(content) {
						top.linkTo(parent.top)
						bottom.linkTo(parent.bottom)
						start.linkTo(parent.start)
						end.linkTo(parent.end)
					}
					.fillMaxSize()
					.padding(
						horizontal = dimensionResource(id = R.dimen.splash_margin2),
						vertical = verticalPadding
					)) {
				
				val (icon, title, body, spacer, disclaimerRef, policy, continueButton) = createRefs()
				
				// This spacer is the anchor for the whole layout, centred in the padded area. Its
				// fixed height sets the gap between the text block above it and the disclaimer
				// below it.
				Spacer(
					modifier = Modifier
						.constrainAs(spacer) {
							top.linkTo(parent.top)
							bottom.linkTo(parent.bottom)
							start.linkTo(parent.start)
							end.linkTo(parent.end)
						}
						.width(dimensionResource(id = R.dimen.splash_spacer_width))
						.height(dimensionResource(id = R.dimen.splash_spacer_height))
				)
				// Icon bottom links to title top, title to body, and body to the spacer. The
				// column is built upward from the spacer, so more text pushes the icon higher. The
				// animation-finished flag comes from the view model, and changes are reported back
				// through updateAnimationFinished.
				SplashIcon(modifier = Modifier
					.padding(
						start = 0.dp,
						top = topPadding,
						end = 0.dp,
						bottom = dimensionResource(id = R.dimen.splash_padding)
					)
					.constrainAs(icon) {
						bottom.linkTo(title.top)
						start.linkTo(parent.start)
						end.linkTo(parent.end)
					}
					.width(dimensionResource(id = R.dimen.icon_size_large_padded))
					.height(dimensionResource(id = R.dimen.icon_size_large_padded))
					.testTag("splash-icon"),
					initialAnimationFinished = animationFinished,
					updateAnimationFinished = updateAnimationFinished
				)
				SplashText(modifier = Modifier
					.constrainAs(title) {
						bottom.linkTo(body.top)
						start.linkTo(parent.start)
						end.linkTo(parent.end)
					}
					.testTag("splash-title"),
					text = stringResource(id = R.string.splash_new_subtitle),
					startPadding = policyPadding,
					style = if (landscape) splashScreenType.h2 else splashScreenType.h1,
					color = ASBTheme.colors.splashColors.text
				)
				SplashText(modifier = Modifier
					.constrainAs(body) {
						bottom.linkTo(spacer.top)
						start.linkTo(parent.start)
						end.linkTo(parent.end)
					}
					.testTag("splash-body"),
					text = stringResource(id = R.string.splash_descr),
					startPadding = policyPadding,
					style = splashScreenType.subtitle1,
					color = ASBTheme.colors.splashColors.text
				)
				// The disclaimer and the continue button share the area above the policy and are
				// shown one at a time, switched by mayContinue. Both fade between alpha 0.2 and
				// full.
				AnimatedVisibility(visible = !mayContinue,
					modifier = Modifier.constrainAs(disclaimerRef) {
						top.linkTo(spacer.bottom)
						bottom.linkTo(policy.top)
						start.linkTo(parent.start)
						end.linkTo(parent.end)
					},
					enter = fadeIn(initialAlpha = 0.2f),
					exit = fadeOut(targetAlpha = 0.2f)
				) {
					SplashDisclaimer(landscape = landscape, connected)
				}
				LinkifyString(
					modifier = Modifier
						.padding(
							start = dimensionResource(id = R.dimen.splash_padding),
							top = 0f.dp,
							end = dimensionResource(id = R.dimen.splash_padding),
							bottom = eulaPadding
						)
						.alpha((if (splashTermsAccepted) 0f else 1f))
						.constrainAs(policy) {
							bottom.linkTo(parent.bottom)
							start.linkTo(parent.start)
							end.linkTo(parent.end)
						}
						.testTag("splash-policy"),
					textResId = R.string.pro_disclaimer,
					textSize = 12f,
					textColor = ASBTheme.colors.splashColors.text,
					onLinkPressed = onClickUrl
				)
				// Unlike the disclaimer, the button's top links to body.bottom rather than the
				// spacer, so it is centred between the text block and the policy.
				AnimatedVisibility(visible = mayContinue,
					modifier = Modifier.constrainAs(continueButton) {
						top.linkTo(body.bottom)
						bottom.linkTo(policy.top)
						start.linkTo(parent.start)
						end.linkTo(parent.end)
					},
					enter = fadeIn(initialAlpha = 0.2f),
					exit = fadeOut(targetAlpha = 0.2f)
				) {
					SplashContinueButton(modifier = Modifier.testTag("splash-continue"),
						enabled = connected && !splashTermsAccepted,
						letsGoBtnClicked = letsGoBtnClicked
					)
				}
			}
			// The overlay appears only when offline and the terms are not yet accepted. Once the
			// terms are accepted, losing the connection shows nothing here.
			AnimatedVisibility(visible = !connected && !splashTermsAccepted,
				modifier = Modifier.constrainAs(overlay) {
					top.linkTo(parent.top)
					bottom.linkTo(parent.bottom)
					start.linkTo(parent.start)
					end.linkTo(parent.end)
				},
				enter = fadeIn(),
				exit = fadeOut()
			) {
				NoInternetOverlay()
			}
		}
    }
}
//endregion

// region Preview:

@ExperimentalAnimationApi
@Composable
@Preview
fun SplashScreenPreview() {
	// The preview builds a real SplashViewModel with an empty SavedStateHandle and AppVM.app, and
	// passes no-op callbacks.
	val viewModel = SplashViewModel(SavedStateHandle(), AppVM.app)
	ASBTheme(
		darkTheme = false
	) {
       SplashScreen(viewModel = viewModel, {}, {}, {})
    }
}
//endregion
