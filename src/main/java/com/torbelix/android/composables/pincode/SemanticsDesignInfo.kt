package com.torbelix.android.composables.pincode

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics configuration for ConstraintLayout tooling information.
 * Registers the measurer as design info provider.
 *
 * @param measurer The layout measurer that processes constraints
 */
class SemanticsDesignInfo(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    /**
     * Lets ConstraintLayout tooling read layout design info from this measurer.
     */
    override fun invoke(properties: SemanticsPropertyReceiver) {
        properties.designInfoProvider = measurer
    }
}
