/*
 * Publishes a ConstraintLayout Measurer through semantics. When invoked on a semantics receiver,
 * it stores the measurer as designInfoProvider, which is where the design tool reads layout
 * information from this composable.
 */
package com.torbelix.android.composables.onboarding.v3

import android.annotation.SuppressLint
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Helper class to make an OnboardingV3 accessible to ConstraintLayout Designtool
 */
@SuppressLint("RestrictedApi")
internal class DesignInfoSemantics(private val measurer: Measurer) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.apply {
            designInfoProvider = measurer
        }
    }
}
