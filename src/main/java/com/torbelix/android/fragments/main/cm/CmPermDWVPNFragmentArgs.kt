/*
 * Carries the single required requestCode argument of the device-wide VPN permission page to and
 * from a Bundle or a SavedStateHandle, always under the key "requestCode". The reading functions
 * rebuild the object only when that key exists and holds a non-null string, and they throw
 * IllegalArgumentException in either failing case, so the writers and readers must agree on the
 * key.
 */
package com.torbelix.android.fragments.main.cm

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CmPermDWVPNFragmentArgs(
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
        fun fromBundle(bundle: Bundle): CmPermDWVPNFragmentArgs {
            // The class loader is set before the bundle is first read, so that any unparcelling
            // uses this app's loader.
            bundle.setClassLoader(CmPermDWVPNFragmentArgs::class.java.classLoader)
            val __requestCode : String?
            if (bundle.containsKey("requestCode")) {
                __requestCode = bundle.getString("requestCode")
                // Being present is not enough: a stored null is refused with its own message
                // instead of being let through as an empty code.
                if (__requestCode == null) {
                    throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
            }
            return CmPermDWVPNFragmentArgs(__requestCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CmPermDWVPNFragmentArgs {
            // No class loader is needed here; the value is read directly from the handle by key,
            // with the same missing and null checks as the bundle path.
            val __requestCode : String?
            if (savedStateHandle.contains("requestCode")) {
                __requestCode = savedStateHandle["requestCode"]
                if (__requestCode == null) {
                    throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
            }
            return CmPermDWVPNFragmentArgs(__requestCode)
        }
    }
}
