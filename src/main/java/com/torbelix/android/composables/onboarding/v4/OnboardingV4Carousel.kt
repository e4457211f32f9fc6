/*
 * Shows a six-page onboarding carousel: a horizontal pager sits above a page indicator inside a
 * ConstraintLayout, and both read one shared pager state. Pages 0 to 4 are built from
 * OnboardingV4Page.pages entries and report the current page to the view model. Page 5 shows the
 * closing slide with the start-browsing and link callbacks, and the indicator fades out there.
 */
package com.torbelix.android.composables.onboarding.v4

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.torbelix.android.R
import com.torbelix.android.fragments.main.onboarding.OnboardingViewModel
import com.torbelix.android.ui.theme.ASBTheme
import unnamed.figmaGreyDark
import unnamed.figmaPrimaryGreenBright
import unnamed.figmaTextGreyCool

@ExperimentalAnimationApi
@Composable
@ExperimentalPagerApi
fun OnboardingV4Carousel(
    onboardingViewModel: OnboardingViewModel,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit,
    onLinkPressed: (url: String) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier.background(ASBTheme.colors.onboardingColors.onboardingV4BackgroundColor)
    ) {
        // The pager and indicator are linked to each other (pager bottom to indicator top,
        // indicator top to pager bottom), so they form a vertical chain filling the parent.
        val (pager, indicator) = createRefs()
        // This one state drives the pager, the indicator's dots and alpha, and the page number
        // sent to the view model.
        val state = rememberPagerState()
        // The count of 6 is tied to the literal 5 below: pages 0 to 4 index
        // OnboardingV4Page.pages, so that list needs at least five entries, and page 5 never reads
        // it.
        HorizontalPager(
            count = 6,
            modifier = Modifier.constrainAs(pager) {
                top.linkTo(parent.top)
                bottom.linkTo(indicator.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The pager takes whatever height the indicator leaves.
                height = Dimension.fillToConstraints
            },
            state = state,
        ) { page ->
            if (page == 5) {
                //This is the last slide
                //Create the slide and disable swipe gestures
                Box(
                    Modifier.pointerInput(Unit) {
                        // The detector has an empty drag handler over the last slide; the comment
                        // above says this disables swiping on it.
                        detectDragGestures() { _, _ -> }
                    }
                ) {
                    OnboardingV4LastPage(
                        onStartBrowsingPressed,
                        onLinkPressed
                    )
                }
            } else {
                // The view model call below uses state.currentPage, not page, so a neighbouring
                // page that is composed early still reports the visible page.
                OnboardingV4Screen(
                    onboardingViewModel,
                    page,
                    OnboardingV4Page.pages[page].title,
                    OnboardingV4Page.pages[page].subtitle,
                    OnboardingV4Page.pages[page].bulletPoint1,
                    OnboardingV4Page.pages[page].bulletPoint2,
                    OnboardingV4Page.pages[page].bulletPoint3,
                    OnboardingV4Page.pages[page].bulletPoint4,
                    OnboardingV4Page.pages[page].image,
                    false,
                    onSkipPressed,
                    onStartBrowsingPressed
                )
                //Let ViewModel know which page is on now
                onboardingViewModel.setActivateAnimation(true, state.currentPage)
            }
        }
        HorizontalPagerIndicator(
            pagerState = state,
            modifier = Modifier.alpha(
                if (state.currentPage < 5) {
                    // Alpha 0 on the last page hides the dots but keeps their space, so the
                    // pager's height does not jump when page 5 is reached.
                    1f
                } else {
                    0f
                }
            ).constrainAs(indicator) {
                top.linkTo(pager.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
                .padding(bottom = dimensionResource(R.dimen.onboardingv4_layout_padding)),
            activeColor = if (isSystemInDarkTheme())figmaPrimaryGreenBright else figmaGreyDark,
            inactiveColor = figmaTextGreyCool
        )
    }
}
