package com.torbelix.android.composables.modesettings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Class implementing a custom lambda used to pass the ConstraintLayout [Measurer] via semantics.
 */
internal class DesignInfoSemantics(private val measurer: Measurer): (SemanticsPropertyReceiver) -> Unit{
 
    /**
     * Runs as a semantics block and exposes the measurer through the design-info semantics
     * property.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
