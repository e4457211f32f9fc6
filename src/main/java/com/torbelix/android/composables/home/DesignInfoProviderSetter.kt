/*
 * Adapts a Measurer into a semantics block that publishes it as the node's design info provider.
 */
package com.torbelix.android.composables.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoProviderSetter(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Assigns the same measurer on every call, so repeated calls have the same result.
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
