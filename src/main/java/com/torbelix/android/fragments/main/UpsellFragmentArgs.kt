/*
 * Holds one required integer navigation argument, stored under the key "nav_src", and converts it
 * to and from Bundle and SavedStateHandle forms. Both readers throw on a missing key instead of
 * using a default, so all four methods must use the same key string.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UpsellFragmentArgs(
    val navSrc: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // fromBundle reads this key back.
        bundle.putInt("nav_src", this.navSrc)
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val handle = SavedStateHandle()
        handle.set("nav_src", this.navSrc)
        return handle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpsellFragmentArgs {
            bundle.setClassLoader(UpsellFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("nav_src")) {
                throw IllegalArgumentException("Required argument \"nav_src\" is missing and does not have an android:defaultValue")
            }
            // getInt returns 0 for an absent key, which is why the containsKey check above is
            // needed.
            val navSrc = bundle.getInt("nav_src")
            return UpsellFragmentArgs(navSrc)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UpsellFragmentArgs {
            if (!savedStateHandle.contains("nav_src")) {
                throw IllegalArgumentException("Required argument \"nav_src\" is missing and does not have an android:defaultValue")
            }
            val navSrc: Int? = savedStateHandle["nav_src"]
            // contains is also true for a key stored with a null value, so null needs its own
            // check.
            if (navSrc == null) {
                throw IllegalArgumentException("Argument \"nav_src\" of type integer does not support null values")
            }
            return UpsellFragmentArgs(navSrc)
        }
    }
}
