/*
 * Carries the pin-code screen's two navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle using the same two keys in both directions. "action" is required on both read
 * paths, and they throw IllegalArgumentException when it is absent or stored as null. "reason" is
 * optional and reads back as null when absent, so converting an instance out and back in yields an
 * equal instance.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
data class PinCodeFragmentArgs(
    val action: String,
    val reason: String? = null,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().apply {
            putString("action", this@PinCodeFragmentArgs.action)
            // A null reason is still written, as a present key holding null, which fromBundle
            // reads back as null.
            putString("reason", this@PinCodeFragmentArgs.reason)
        }

    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            this["action"] = this@PinCodeFragmentArgs.action
            this["reason"] = this@PinCodeFragmentArgs.reason
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinCodeFragmentArgs {
            // Sets the loader the bundle uses when unparcelling its contents, before any key is
            // read.
            bundle.classLoader = PinCodeFragmentArgs::class.java.classLoader
            val __action: String?
            if (bundle.containsKey("action")) {
                __action = bundle.getString("action")
                // A key that is present but holds null is rejected just like a missing key, only
                // with a different message.
                if (__action == null) {
                    throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __reason: String?
            if (bundle.containsKey("reason")) {
                __reason = bundle.getString("reason")
            } else {
                __reason = null
            }
            return PinCodeFragmentArgs(
                action = __action,
                reason = __reason,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PinCodeFragmentArgs {
            // Mirrors fromBundle's rules exactly, but needs no class loader because the handle
            // holds values directly.
            val __action: String?
            if (savedStateHandle.contains("action")) {
                __action = savedStateHandle["action"]
                if (__action == null) {
                    throw IllegalArgumentException(
                        "Argument \"action\" is marked as non-null but was passed a null value",
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __reason: String?
            if (savedStateHandle.contains("reason")) {
                __reason = savedStateHandle["reason"]
            } else {
                __reason = null
            }
            return PinCodeFragmentArgs(
                action = __action,
                reason = __reason,
            )
        }
    }

}
