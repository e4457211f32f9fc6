/*
 * Describes the content of a paged onboarding sequence as Android resource ids, so a screen can
 * look up the image and text for each page. Each page pairs one drawable with a title, a subtitle
 * and three or four bullet strings.
 */
package com.torbelix.android.composables.onboarding.v4

import com.torbelix.android.R

/**
 * Every value is a resource id rather than text, so it has to be resolved through resources before
 * display. Arguments are positional, so their order decides which string fills which slot.
 */
class OnboardingV4Page(
    val image: Int,
    val title: Int,
    val subtitle: Int,
    val bulletPoint1: Int,
    val bulletPoint2: Int,
    val bulletPoint3: Int,
    val bulletPoint4: Int? = null) {

    /**
     * The six pages are built once and shared by every caller.
     */
    companion object {
        /**
         * Only the first and fifth entries pass a fourth bullet, and the others leave bulletPoint4
         * null, so callers must handle its absence.
         */
        val pages = arrayOf(
            OnboardingV4Page(R.drawable.onboarding_v4_1,
                R.string.onboardv4_no_worries, R.string.onboardv4_secure_wifinet,
                R.string.onboardv4_builtin_vpn, R.string.onboardv4_disguise_identity,
                R.string.pro_trial_simple_bullet4, R.string.onboardv4_dwpvpn),
            OnboardingV4Page(R.drawable.onboarding_v4_2, R.string.onboardv4_annoying_ads,
                R.string.onboardv4_uninterrupted_browsing, R.string.onboardv4_reduce_interruptions,
                R.string.onboardv4_load_websites_faster, R.string.onboardv4_stop_trackers),
            OnboardingV4Page(R.drawable.onboarding_v4_3, R.string.onboardv4_protect_privacy,
                R.string.onboardv4_hide_habits, R.string.onboardv4_downloads_private,
                R.string.onboardv4_hide_browsing_history, R.string.onboardv4_secure_bookmarks),
            OnboardingV4Page(R.drawable.onboarding_v4_4, R.string.onboardv4_fix_vulnerabilities,
                R.string.onboardv4_fix_security_gaps, R.string.onboardv4_be_warned,
                R.string.onboardv4_risky_settings, R.string.onboardv4_privacy_risk),
            OnboardingV4Page(R.drawable.onboarding_v4_5, R.string.onboardv4_your_way,
                R.string.onboardv4_unique_way, R.string.onboardv4_customize_settings,
                R.string.onboardv4_search_engine, R.string.onboardv4_group_tabs,
                R.string.onboardv4_custom_modes),
            OnboardingV4Page(R.drawable.onboarding_v4_6, R.string.onboardv4_sync_across_devices,
                R.string.onboardv4_seamlessly_browsing, R.string.onboardv4_sync_history_bookmarks,
                R.string.onboardv4_multiple_devices, R.string.onboardv4_reset_encrypted))
    }
}
