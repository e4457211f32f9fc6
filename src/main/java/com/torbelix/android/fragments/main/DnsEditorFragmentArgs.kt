/*
 * Carries the single optional Dns argument for the DNS editor screen and converts it to and from a
 * Bundle or a SavedStateHandle under the key "dns". The writers choose Parcelable or Serializable
 * storage by checking at runtime which interface the Dns class implements. The readers accept a
 * stored value only when one of those checks passes. A missing key always reads back as null.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.dns.Dns
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class DnsEditorFragmentArgs(
    val dns: Dns? = null
) : NavArgs {

    /**
     * The key is written even when dns is null, so fromBundle then finds the key and returns null.
     * If Dns implements neither interface, nothing is written and the read side also yields null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Dns::class.java)) {
            result.putParcelable("dns", this.dns)
        } else if (Serializable::class.java.isAssignableFrom(Dns::class.java)) {
            result.putSerializable("dns", this.dns as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Dns::class.java)) {
            result.set("dns", this.dns)
        } else if (Serializable::class.java.isAssignableFrom(Dns::class.java)) {
            result.set("dns", this.dns as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DnsEditorFragmentArgs {
            // The class loader is set before reading so that a Parcelable Dns can be unmarshalled
            // from the bundle.
            bundle.classLoader = DnsEditorFragmentArgs::class.java.classLoader
            val __dns : Dns?
            if (bundle.containsKey("dns")) {
                // Reached only when the key exists; it throws rather than return a value of a type
                // that neither writer could have stored.
                if (Parcelable::class.java.isAssignableFrom(Dns::class.java) ||
                    Serializable::class.java.isAssignableFrom(Dns::class.java)
                ) {
                    __dns = bundle.get("dns") as Dns?
                } else {
                    throw UnsupportedOperationException(Dns::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __dns = null
            }
            return DnsEditorFragmentArgs(__dns)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DnsEditorFragmentArgs {
            val __dns : Dns?
            if (savedStateHandle.contains("dns")) {
                if (Parcelable::class.java.isAssignableFrom(Dns::class.java) ||
                    Serializable::class.java.isAssignableFrom(Dns::class.java)
                ) {
                    __dns = savedStateHandle.get<Dns?>("dns")
                } else {
                    throw UnsupportedOperationException(Dns::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __dns = null
            }
            return DnsEditorFragmentArgs(__dns)
        }
    }
}
