/*
 * Turns the view model's LiveData streams into Compose state and passes their current values to
 * OnboardingV3Screen, so a new value on any stream recomposes the screen. The page index selects
 * an entry of OnboardingV3Page.pages, which supplies the title, header and process-log resources.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.torbelix.android.fragments.main.onboarding.OnboardingViewModel

/**
 * Onboarding screens composable. Observes the onboarding state and renders the current
 * page with [OnboardingV3Screen].
 */
@ExperimentalAnimationApi
@Composable
fun OnboardingV3Screens(
    onboardingViewModel: OnboardingViewModel,
    onSkipPressed: () -> Unit,
    onStartBrowsingPressed: () -> Unit,
    onClickUrl: (String) -> Unit
) {
  // observeAsState with no initial value gives null until its LiveData emits, and the !! reads
  // below throw on null, so every stream must already hold a value at first composition.
  val progress = onboardingViewModel.loadProgress().observeAsState()
  val page = onboardingViewModel.loadCurrentPage().observeAsState()
  val issuesFound = onboardingViewModel.loadIssuesFound().observeAsState()
  val lastPage = onboardingViewModel.loadLastPage().observeAsState()
  val loopAnimation = onboardingViewModel.loadLoopAnimation().observeAsState()
  OnboardingV3Screen(stringResource(OnboardingV3Page.pages[page.value!!].titleRes),
      OnboardingV3Page.pages[page.value!!].headerRes, issuesFound.value!!,
      stringResource(OnboardingV3Page.pages[page.value!!].processLogRes), progress.value!!,
      loopAnimation.value!!, lastPage.value!!, onSkipPressed, onStartBrowsingPressed, onClickUrl
  )
}
