/*
 * A Boolean callback that discards its argument, shared through a single companion instance.
 */
package com.torbelix.android.composables.splash

internal class SplashIconBooleanIgnore : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {}

    companion object {
        val booleanIgnoreInstance = SplashIconBooleanIgnore()
    }
}
