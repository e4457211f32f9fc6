/*
 * Holds the one required requestCode argument of the camera permission page and moves it into and
 * out of a Bundle or a SavedStateHandle. Both writers store the value under the key "requestCode",
 * and both readers look up that same key, so the string must stay the same in all four places.
 * Each reader throws IllegalArgumentException when the key is absent or holds null, so any
 * instance built here carries a non-null code.
 */
package com.torbelix.android.fragments.main.cm

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CmPermCamera2FragmentArgs(
    val requestCode: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("requestCode", this.requestCode)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("requestCode", this.requestCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CmPermCamera2FragmentArgs {
            // The loader is attached before the first lookup, while the bundle may still need to
            // be unparcelled.
            bundle.setClassLoader(CmPermCamera2FragmentArgs::class.java.classLoader)
            val __requestCode : String?
            if (bundle.containsKey("requestCode")) {
                __requestCode = bundle.getString("requestCode")
                // A key that is present but holds null gets its own message, separate from the
                // missing-key case below.
                if (__requestCode == null) {
                    throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
            }
            return CmPermCamera2FragmentArgs(__requestCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CmPermCamera2FragmentArgs {
            // Uses the same key and the same two failure cases as fromBundle, but with no class
            // loader step, because the value is looked up straight from the handle.
            val __requestCode : String?
            if (savedStateHandle.contains("requestCode")) {
                __requestCode = savedStateHandle["requestCode"]
                if (__requestCode == null) {
                    throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
            }
            return CmPermCamera2FragmentArgs(__requestCode)
        }
    }
}
