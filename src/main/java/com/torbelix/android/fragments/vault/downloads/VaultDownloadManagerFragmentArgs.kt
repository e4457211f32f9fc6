/*
 * Carries one navigation argument, the boolean "targeted" (default false), and converts it to and
 * from a Bundle and a SavedStateHandle. Both use the key "targeted", so each reader accepts what
 * either writer produced.
 */
package com.torbelix.android.fragments.vault.downloads

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VaultDownloadManagerFragmentArgs(
    val targeted: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("targeted", this.targeted)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("targeted", this.targeted)
        return result
    }

    /**
     * Gives 1 or 0, in line with the data-class equals, which compares only targeted.
     */
    override fun hashCode(): Int = if (targeted) 1 else 0

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        public fun fromBundle(bundle: Bundle): VaultDownloadManagerFragmentArgs {
            bundle.setClassLoader(VaultDownloadManagerFragmentArgs::class.java.classLoader)
            val targeted : Boolean
            // A missing key falls back to the default false rather than failing.
            if (bundle.containsKey("targeted")) {
                targeted = bundle.getBoolean("targeted")
            } else {
                targeted = false
            }
            return VaultDownloadManagerFragmentArgs(targeted)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VaultDownloadManagerFragmentArgs {
            val targeted : Boolean?
            if (savedStateHandle.contains("targeted")) {
                targeted = savedStateHandle["targeted"]
                if (targeted == null) {
                    throw IllegalArgumentException("Argument \"targeted\" of type boolean does not support null values")
                }
            } else {
                targeted = false
            }
            return VaultDownloadManagerFragmentArgs(targeted)
        }
    }
}
