/*
 * Sets the constraint layout Measurer as the designInfoProvider of a semantics receiver, so it can
 * be passed as a semantics block.
 */
package com.torbelix.android.composables.commons

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class AddressBarDesignInfo(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
