/*
 * Carries the three optional navigation arguments of the vault main screen and converts them to
 * and from a Bundle or a SavedStateHandle under the keys "path", "requestCode" and
 * "pickerMessage", which all four methods must keep identical. A missing key reads back as null,
 * matching the constructor defaults.
 */
package com.torbelix.android.fragments.vault

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VaultMainFragmentArgs(val path: String? = null, val requestCode: String? = null,
                                 val pickerMessage: String? = null) : NavArgs {
    /**
     * Each key is written even when its value is null, so fromBundle on this output sees every key
     * present and still gets null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("path", this.path)
        result.putString("requestCode", this.requestCode)
        result.putString("pickerMessage", this.pickerMessage)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("path", this.path)
        result.set("requestCode", this.requestCode)
        result.set("pickerMessage", this.pickerMessage)
        return result
    }

    companion object {
        /**
         * Exposed to Java as the static method VaultMainFragmentArgs.fromBundle.
         */
        @JvmStatic
        @JvmName("fromBundle")
        fun fromBundle(bundle: Bundle): VaultMainFragmentArgs {
            // Set before any read so the bundle unparcels its contents with this class's class
            // loader.
            bundle.setClassLoader(VaultMainFragmentArgs::class.java.getClassLoader())
            val tmpPath: String?
            if (bundle.containsKey("path")) {
                tmpPath = bundle.getString("path")
            } else {
                tmpPath = null
            }
            val tmpRequestCode: String?
            if (bundle.containsKey("requestCode")) {
                tmpRequestCode = bundle.getString("requestCode")
            } else {
                tmpRequestCode = null
            }
            val tmpPickerMessage: String?
            if (bundle.containsKey("pickerMessage")) {
                tmpPickerMessage = bundle.getString("pickerMessage")
            } else {
                tmpPickerMessage = null
            }
            return VaultMainFragmentArgs(tmpPath, tmpRequestCode, tmpPickerMessage)
        }

        /**
         * Same key-by-key rule as fromBundle, read from a SavedStateHandle with no class loader
         * step.
         */
        @JvmStatic
        @JvmName("fromSavedStateHandle")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VaultMainFragmentArgs {
            val tmpPath: String?
            if (savedStateHandle.contains("path")) {
                tmpPath = savedStateHandle["path"]
            } else {
                tmpPath = null
            }
            val tmpRequestCode: String?
            if (savedStateHandle.contains("requestCode")) {
                tmpRequestCode = savedStateHandle["requestCode"]
            } else {
                tmpRequestCode = null
            }
            val tmpPickerMessage: String?
            if (savedStateHandle.contains("pickerMessage")) {
                tmpPickerMessage = savedStateHandle["pickerMessage"]
            } else {
                tmpPickerMessage = null
            }
            return VaultMainFragmentArgs(tmpPath, tmpRequestCode, tmpPickerMessage)
        }
    }
}
