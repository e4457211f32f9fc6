/*
 * Lazy list item that shows LearnMore wired to a remembered LearnMoreClick, so a tap records the
 * interaction and then runs onLearnMore.
 */
package com.torbelix.android.composables.globalsettings.securityanddatasettings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class LearnMoreItem(
    private val onTrack: (String, String?) -> Unit,
    private val onLearnMore: () -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Rebuilt only when either callback changes.
        val onClick = remember(onTrack, onLearnMore) { LearnMoreClick(onTrack, onLearnMore) }
        LearnMore(onClickLearnMore = onClick)
    }
}
