/*
 * Defines the fixed, ordered list of onboarding scan pages. Each page pairs a header drawable, a
 * title string and a log string with an issue count, a progress span and a flag marking the final
 * page.
 */
package com.torbelix.android.composables.onboarding.v3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.torbelix.android.R

/**
 * In the shown pages, each startProgress is the previous endProgress plus one. Together the spans
 * cover 0 through 100 without overlap.
 */
class OnboardingV3Page(
    val last: Boolean,
    val issueCount: Int,
    @DrawableRes val headerRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val processLogRes: Int,
    val startProgress: Int,
    val endProgress: Int
) {
    /**
     * Only the progress span appears here, so the second page prints as "OnboardingPage 29 -- 44".
     */
    override fun toString(): String {
        return """OnboardingPage $startProgress -- $endProgress"""
    }

    companion object {
        /**
         * Array order is page order. Only the fifth page has last set to true; its span is the
         * single value 100 and its issue count is 0. The issue counts on the other pages run 1, 2,
         * 3, 3.
         */
        val pages = arrayOf(
            OnboardingV3Page(
                last = false,
                issueCount = 1,
                headerRes = R.drawable.onboarding_anim_1,
                titleRes = R.string.splash_scan_search1,
                processLogRes = R.string.splash_scan_action1,
                startProgress = 0,
                endProgress = 28
            ),
            OnboardingV3Page(
                last = false,
                issueCount = 2,
                headerRes = R.drawable.onboarding_anim_2,
                titleRes = R.string.splash_scan_search2,
                processLogRes = R.string.splash_scan_action2,
                startProgress = 29,
                endProgress = 44
            ),
            OnboardingV3Page(
                last = false,
                issueCount = 3,
                headerRes = R.drawable.onboarding_anim_3,
                titleRes = R.string.splash_scan_search3,
                processLogRes = R.string.splash_scan_action3,
                startProgress = 45,
                endProgress = 78
            ),
            OnboardingV3Page(
                last = false,
                issueCount = 3,
                headerRes = R.drawable.onboarding_anim_4,
                titleRes = R.string.splash_scan_search4,
                processLogRes = R.string.splash_scan_action4,
                startProgress = 79,
                endProgress = 99
            ),
            OnboardingV3Page(
                last = true,
                issueCount = 0,
                headerRes = R.drawable.onboarding_anim_5_loop,
                titleRes = R.string.splash_scan_complete,
                processLogRes = R.string.splash_continue,
                startProgress = 100,
                endProgress = 100
            )
        )
    }
}
