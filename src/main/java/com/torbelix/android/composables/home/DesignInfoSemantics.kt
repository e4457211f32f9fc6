/*
 * Exposes a ConstraintLayout Measurer through semantics as the design info provider; an instance
 * fits any semantics block taking SemanticsPropertyReceiver.
 */
package com.torbelix.android.composables.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.designInfoProvider = measurer
    }
}
