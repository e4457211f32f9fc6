package com.torbelix.android.composables.cm

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

/**
 * Registers the layout's [Measurer] as the design info provider in the semantics.
 */
private class CmPageLandscapeDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Used as a semantics block. It attaches the measurer so that the layout's design info can be
     * read from its semantics node.
     */
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setDesignInfoProvider(measurer)
    }
}
