/*
 * Renders one onboarding page as a rounded, elevated card placed inside an outer ConstraintLayout
 * whose scope and layout reference the caller supplies. The class is itself a composable function
 * object: the constructor captures the page values and callbacks, and invoke builds the card and
 * passes them on to OnboardingV3ConstraintContent inside a nested ConstraintLayout. invoke has to
 * run while the layout that owns scope and reference is composing.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.torbelix.android.R

internal class OnboardingV3ScreenPortraitCard(
  private val cardElevation: Float,
  private val headerRes: Int,
  private val issuesFound: Int,
  private val progress: Int,
  private val reference: ConstrainedLayoutReference,
  private val scope: ConstraintLayoutScope,
  private val title: String,
  private val processLog: String,
  private val onSkipPressed: () -> Unit,
  private val onStartBrowsingPressed: () -> Unit,
  private val loopAnimation: Boolean,
  private val lastPage: Boolean
) : @Composable() () -> Unit {
  @Composable
  override operator fun invoke() {
    // constrainAs is only callable with ConstraintLayoutScope as receiver, so the modifier is
    // built inside with(scope); the padding comes before the constraints, which keeps a margin
    // between the card and every parent edge.
    val modifier = with(scope) {
      Modifier.padding(dimensionResource(R.dimen.onboarding_card_margin))
          .constrainAs(reference) {
            bottom.linkTo(anchor = parent.bottom)
            end.linkTo(anchor = parent.end)
            start.linkTo(anchor = parent.start)
            top.linkTo(anchor = parent.top)
            // Linking both start and end with fillToConstraints stretches the width across the
            // parent minus the margin, while the top and bottom links centre the card vertically
            // at its content height.
            width = Dimension.fillToConstraints
          }
    }
    val shape = RoundedCornerShape(size =
    dimensionResource(R.dimen.onboarding_card_corner_radius))
    // The card's elevation comes from a dimension resource, not from a constructor value.
    Card(modifier = modifier, shape = shape, elevation = dimensionResource(
        R.dimen.onboarding_card_elevation)) {
      // Page content of the card, laid out with the standard optimization level
      ConstraintLayout(modifier = Modifier, optimizationLevel = 257) {
        // The skip button gives way to the start-browsing button on the last page.
        OnboardingV3ConstraintContent(
            isHidden = lastPage,
            onSkip = onSkipPressed,
            pageIndex = headerRes,
            isLastPage = loopAnimation,
            title = title,
            progress = cardElevation,
            progressSteps = progress,
            issuesCount = issuesFound,
            progressText = processLog,
            onClick = onStartBrowsingPressed
        )
      }
    }
  }
}
