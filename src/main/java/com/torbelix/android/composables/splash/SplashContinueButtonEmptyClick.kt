/*
 * A click handler that does nothing, shared through a single companion instance.
 */
package com.torbelix.android.composables.splash

internal class SplashContinueButtonEmptyClick : () -> Unit {

    override operator fun invoke() {}

    companion object {
        val emptyClickInstance = SplashContinueButtonEmptyClick()
    }
}
