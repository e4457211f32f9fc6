/*
 * Click callback that records a "learn_more" interaction with no detail, then runs onLearnMore.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

internal class LearnMoreClick(
    private val onTrack: (String, String?) -> Unit,
    private val onLearnMore: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTrack("learn_more", null)
        onLearnMore()
    }
}
