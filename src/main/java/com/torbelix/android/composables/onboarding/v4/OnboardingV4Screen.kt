/*
 * Renders one onboarding page and picks a landscape or portrait layout from the current
 * configuration. The entry composable observes the view model's `activateAnimation` entry at
 * `index` and passes it down as `bulletsEnabled`, which controls whether the bullet points are
 * shown. Each layout places a skip button, image, title, subtitle, bullet points and a
 * start-browsing button in a `ConstraintLayout`. `isLastPage` hides the skip button and reveals
 * the browse button, and it also moves the bullets' bottom anchor onto that button. The two
 * previews render each layout with fixed string and drawable resources.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.compose.runtime.livedata.observeAsState
import com.torbelix.android.R
import com.torbelix.android.composables.commons.SkipButton
import com.torbelix.android.composables.utils.checkLandscapeOrientation
import com.torbelix.android.fragments.main.onboarding.OnboardingViewModel
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.onboardingType

/**
 * A full screen Composable that represents a regular page of the Onboarding flow.
 * This composable can adapt to the following conditions:
 *  - Landscape or Portrait orientations.
 *  - Last page in the flow (shows the start browsing button and hides the skip button).
 */
@ExperimentalAnimationApi
@Composable
fun OnboardingV4Screen(
    viewModel: OnboardingViewModel,
    index: Int,
    @StringRes title: Int,
    @StringRes subtitle: Int,
    @StringRes bulletPoint1: Int,
    @StringRes bulletPoint2: Int,
    @StringRes bulletPoint3: Int,
    @StringRes bulletPoint4: Int? = null,
    @DrawableRes image: Int,
    isLastPage: Boolean = false,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit
) {
    // We need to check if the page is currently active:
    val activateAnimation by viewModel.activateAnimation[index]
        .observeAsState()
    // Reading `LocalConfiguration` subscribes this composable to configuration changes, so a
    // rotation recomposes it and switches the layout branch below.
    val config = LocalConfiguration.current
    return if (checkLandscapeOrientation(config)) {
        // Both branches get the same arguments in the same order, with the observed flag in the
        // `bulletsEnabled` position.
        OnboardingV4ScreenLandscape(
            title,
            subtitle,
            bulletPoint1,
            bulletPoint2,
            bulletPoint3,
            bulletPoint4,
            image,
            activateAnimation!!,
            isLastPage,
            onSkipPressed,
            onStartBrowsingPressed
        )
    } else {
        OnboardingV4ScreenPortrait(
            title,
            subtitle,
            bulletPoint1,
            bulletPoint2,
            bulletPoint3,
            bulletPoint4,
            image,
            activateAnimation!!,
            isLastPage,
            onSkipPressed,
            onStartBrowsingPressed
        )
    }
}

/**
 * Puts the text column on the left at 65% width and the image on the right at 35% width, so the
 * two fractions together fill the padded row.
 */
@ExperimentalAnimationApi
@Composable
fun OnboardingV4ScreenLandscape(
    @StringRes title: Int,
    @StringRes subtitle: Int,
    @StringRes bulletPoint1: Int,
    @StringRes bulletPoint2: Int,
    @StringRes bulletPoint3: Int,
    @StringRes bulletPoint4: Int? = null,
    @DrawableRes image: Int,
    bulletsEnabled: Boolean,
    isLastPage: Boolean,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit
) {
    // The background is applied before the padding, so the color also fills the padded margin; the
    // children then add the same dimension again as their own inner spacing.
    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .background(ASBTheme.colors.onboardingColors.onboardingV4BackgroundColor)
            .padding(dimensionResource(id = R.dimen.onboardingv4_layout_padding))
    ) {
        // Gives six references, one per child below, and each one is used in a `constrainAs`
        // block.
        val (
            skipButton,
            titleRef,
            imageRef,
            subtitleRef,
            bulletsRef,
            browseRef
        ) = createRefs()

        // A zero alpha hides the button without removing it from layout. Its measured box stays in
        // place at the top end, and `enabled = !isLastPage` is passed so the hidden button is not
        // meant to be used.
        SkipButton(
            modifier = Modifier
                .alpha(if (isLastPage) 0f else 1f)
                .constrainAs(skipButton) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            enabled = !isLastPage,
            onSkipPressed = onSkipPressed
        )

        // Linking the top to the title's top and the bottom to the bullets' bottom centers the
        // image vertically against the whole text block, flush with the parent's end.
        Image(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.35f)
                .constrainAs(imageRef) {
                    top.linkTo(titleRef.top)
                    bottom.linkTo(bulletsRef.bottom)
                    end.linkTo(parent.end)
                },
            painter = painterResource(id = image),
            contentDescription = null
        )

        // Padding comes before `fillMaxWidth` here, so the 65% applies to the width left after the
        // start padding. For example, with a 700dp content width and 16dp padding, the text gets
        // 0.65 × 684 = 444.6dp and the box is 460.6dp wide.
        Text(
            text = stringResource(id = title),
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.onboardingv4_layout_padding),
                    top = dimensionResource(id = R.dimen.onboardingv4_layout_padding)
                )
                .fillMaxWidth(fraction = 0.65f)
                .constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(subtitleRef.top)
                },
            color = ASBTheme.colors.onboardingColors.textColor,
            textAlign = TextAlign.Start,
            style = onboardingType.h1
        )

        // Here `fillMaxWidth` comes first, so the padding sits inside the 65% box. With the same
        // 700dp and 16dp, the box is 455dp and the text gets 439dp, slightly narrower than the
        // title above.
        Text(
            text = stringResource(id = subtitle),
            modifier = Modifier
                .fillMaxWidth(fraction = 0.65f)
                .padding(
                    start = dimensionResource(id = R.dimen.onboardingv4_layout_padding),
                    bottom = dimensionResource(id = R.dimen.onboardingv4_layout_padding)
                )
                .constrainAs(subtitleRef) {
                    top.linkTo(titleRef.bottom)
                    bottom.linkTo(bulletsRef.top)
                    start.linkTo(parent.start)
                },
            color = ASBTheme.colors.onboardingColors.textColor,
            textAlign = TextAlign.Start,
            style = onboardingType.subtitle1
        )

        // The bullet resource ids are passed to generically meaningful parameters, and the
        // optional fourth id is passed through as-is, so `null` leaves that slot to
        // `BulletPoints`. Visibility follows the observed page flag, not `isLastPage`.
        BulletPoints(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.65f)
                .padding(
                    start = dimensionResource(id = R.dimen.onboardingv4_layout_padding),
                    bottom = dimensionResource(id = R.dimen.onboardingv4_layout_padding)
                )
                .constrainAs(bulletsRef) {
                    top.linkTo(subtitleRef.bottom)
                    start.linkTo(parent.start)
                    // Bounding the end at the image's start keeps the bullets from overlapping the
                    // right-hand image, even though the width is also set to 65%.
                    end.linkTo(imageRef.start)
                    // On the last page the bullets stop above the browse button so the two do not
                    // overlap. On other pages the button is not visible and the bullets extend to
                    // the parent's bottom.
                    if (isLastPage) {
                        bottom.linkTo(browseRef.top)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                },
            identityLeaksRes = bulletPoint1,
            privacySettingsRes = bulletPoint2,
            vulnerabilitiesRes = bulletPoint3,
            customModesRes = bulletPoint4,
            visible = bulletsEnabled
        )

        // No `enter` transition is given, so `AnimatedVisibility` uses its default enter
        // transition, whereas the portrait layout passes `fadeIn` alone. The button is pinned to
        // the bottom start corner.
        AnimatedVisibility(
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.onboardingv4_layout_padding))
                .constrainAs(browseRef) {
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                },
            visible = isLastPage
        ) {
            // The content object built from the callback is used as the receiver, and its
            // `Content()` composable draws the button. Landscape uses a different content type
            // from the portrait layout's `GreenButtonContent`.
            with(OnboardingV4ScreenLandscapeGreenButtonContent(onStartBrowsingPressed)) { Content() }
        }
    }
}

/**
 * Stacks every element vertically: the skip button at the top end, the centered image under it,
 * then the title, subtitle and bullets on the start side, with the browse button centered below
 * the bullets.
 */
@ExperimentalAnimationApi
@Composable
fun OnboardingV4ScreenPortrait(
    @StringRes title: Int,
    @StringRes subtitle: Int,
    @StringRes bulletPoint1: Int,
    @StringRes bulletPoint2: Int,
    @StringRes bulletPoint3: Int,
    @StringRes bulletPoint4: Int? = null,
    @DrawableRes image: Int,
    bulletsEnabled: Boolean,
    isLastPage: Boolean,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit
) {
    ConstraintLayout(
        Modifier
            .background(ASBTheme.colors.onboardingColors.onboardingV4BackgroundColor)
            .fillMaxSize()
            .padding(dimensionResource(id = R.dimen.onboardingv4_layout_padding))
    ) {
        val (
            skipButton,
            titleRef,
            imageRef,
            subtitleRef,
            bulletsRef,
            browseRef
        ) = createRefs()

        // The bottom padding is added before `constrainAs`, so it is part of the skip button's
        // box. The image linked to the skip button's bottom therefore starts below that gap.
        SkipButton(
            modifier = Modifier
                .alpha(if (isLastPage) 0f else 1f)
                .padding(bottom = dimensionResource(id = R.dimen.onboardingv4_layout_padding))
                .constrainAs(skipButton) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            enabled = !isLastPage,
            onSkipPressed = onSkipPressed
        )

        Image(
            modifier = Modifier
                .constrainAs(imageRef) {
                    // The image floats between the skip button and the title, and
                    // `centerHorizontallyTo` centers it across the full parent width.
                    top.linkTo(skipButton.bottom)
                    bottom.linkTo(titleRef.top)
                    centerHorizontallyTo(parent)
                },
            painter = painterResource(id = image),
            contentDescription = null
        )

        // Padding on all sides gives the title vertical gaps to the image above and the subtitle
        // below, in addition to the start inset.
        Text(
            modifier = Modifier
                .padding(all = dimensionResource(id = R.dimen.onboardingv4_layout_padding))
                .constrainAs(titleRef) {
                    top.linkTo(imageRef.bottom)
                    bottom.linkTo(subtitleRef.top)
                    start.linkTo(parent.start)
                },
            text = stringResource(id = title),
            color = ASBTheme.colors.onboardingColors.textColor,
            style = onboardingType.h1
        )

        Text(
            modifier = Modifier
                .padding(all = dimensionResource(id = R.dimen.onboardingv4_layout_padding))
                .constrainAs(subtitleRef) {
                    top.linkTo(titleRef.bottom)
                    bottom.linkTo(bulletsRef.top)
                    start.linkTo(parent.start)
                },
            text = stringResource(id = subtitle),
            color = ASBTheme.colors.onboardingColors.textColor,
            style = onboardingType.subtitle1
        )

        // The start padding is applied before `fillMaxWidth`, so the bullets take all of the
        // remaining width rather than a fraction, because no image shares the row in portrait.
        BulletPoints(
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.onboardingv4_layout_padding))
                .fillMaxWidth()
                .constrainAs(bulletsRef) {
                    top.linkTo(subtitleRef.bottom)
                    start.linkTo(parent.start)
                    // Same rule as landscape: on the last page the bullets end at the browse
                    // button's top, and otherwise they end at the parent's bottom.
                    if (isLastPage) {
                        bottom.linkTo(browseRef.top)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                },
            identityLeaksRes = bulletPoint1,
            privacySettingsRes = bulletPoint2,
            vulnerabilitiesRes = bulletPoint3,
            customModesRes = bulletPoint4,
            visible = bulletsEnabled
        )

        AnimatedVisibility(
            modifier = Modifier
                .constrainAs(browseRef) {
                    // The button's top is linked to the bullets' bottom, while on the last page
                    // the bullets' bottom is linked back to the button's top, so each one's
                    // position depends on the other.
                    top.linkTo(bulletsRef.bottom)
                    centerHorizontallyTo(parent)
                },
            visible = isLastPage,
            enter = fadeIn()
        ) {
            with(GreenButtonContent(onStartBrowsingPressed)) { Content() }
        }
    }
}

/**
 * Previews.
 */
@ExperimentalAnimationApi
@Preview(
    device = "id:automotive_1024p_landscape",
    heightDp = 360,
    widthDp = 720
)
/**
 * Landscape preview of a last page, with the skip button hidden and the browse button shown. It
 * passes `null` for the fourth bullet and enables the bullets.
 */
@Composable
fun OnboardingV4RegularPageLandscapePreview() =
    OnboardingV4ScreenLandscape(
        R.string.onboardv4_no_worries,
        R.string.onboardv4_secure_wifinet,
        R.string.onboardv4_builtin_vpn,
        R.string.onboardv4_disguise_identity,
        R.string.pro_trial_simple_bullet4,
        null,
        R.drawable.onboarding_v4_1,
        true,
        true,
        {},
        {}
    )

/**
 * Portrait preview of a middle page, with all four bullet ids, bullets enabled and `isLastPage`
 * false, so the skip button is visible and the browse button hidden.
 */
@ExperimentalAnimationApi
@Preview
@Composable
fun OnboardingV4RegularPagePortraitPreview() =
    OnboardingV4ScreenPortrait(
        R.string.onboardv4_your_way,
        R.string.onboardv4_unique_way,
        R.string.onboardv4_customize_settings,
        R.string.onboardv4_search_engine,
        R.string.onboardv4_group_tabs,
        R.string.onboardv4_custom_modes,
        R.drawable.onboarding_v4_5,
        true,
        false,
        {},
        {}
    )
