/*
 * Supplies a semantics block that publishes a ConstraintLayout Measurer as the node's
 * designInfoProvider, usable wherever a semantics lambda is expected.
 */
package com.torbelix.android.composables.cm

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class CmPagePortraitSemantics(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
