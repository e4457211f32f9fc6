/*
 * Fixed log message for navigating to a custom destination after onboarding.
 */
package com.torbelix.android.fragments.main

internal object NavigateAfterOnboardingLog : () -> String {
    override fun invoke(): String = "Navigating to custom destination after onboarding!"
}
