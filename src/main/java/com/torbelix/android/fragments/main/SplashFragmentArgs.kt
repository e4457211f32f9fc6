/*
 * Holds the splash screen's single navigation argument, an Int with default -1, and converts it to
 * and from a Bundle or a SavedStateHandle under the key openAfterOnboarding. Writers and readers
 * must use that same key, and a read that finds no key yields -1.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class SplashFragmentArgs(
    val openAfterOnboarding: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The key is always written, even for -1, so a read returns the stored value instead of
        // falling back; SplashFragmentArgs(3).toBundle() reads back as 3.
        result.putInt("openAfterOnboarding", this.openAfterOnboarding)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["openAfterOnboarding"] = this.openAfterOnboarding
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SplashFragmentArgs {
            // Sets the class loader before any read, so any unparcelling done while reading uses
            // this class's loader.
            bundle.setClassLoader(SplashFragmentArgs::class.java.classLoader)
            val __openAfterOnboarding :Int
            // The containsKey check keeps the default at -1, because getInt alone would return 0
            // for a missing key.
            if (bundle.containsKey("openAfterOnboarding")) {
                __openAfterOnboarding = bundle.getInt("openAfterOnboarding")
            } else {
                __openAfterOnboarding = -1
            }
            return SplashFragmentArgs(__openAfterOnboarding)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SplashFragmentArgs {
            val __openAfterOnboarding : Int?
            if (savedStateHandle.contains("openAfterOnboarding")) {
                // The handle stores untyped values, so a stored null is possible even though the
                // field is an Int.
                __openAfterOnboarding = savedStateHandle["openAfterOnboarding"]
                if (__openAfterOnboarding == null) {
                    throw IllegalArgumentException("Argument \"openAfterOnboarding\" of type integer does not support null values")
                }
            } else {
                // An empty handle gives SplashFragmentArgs(-1), the same result as an empty
                // Bundle.
                __openAfterOnboarding = -1
            }
            return SplashFragmentArgs(__openAfterOnboarding)
        }
    }
}
