/*
 * Holds the two required arguments of the DNS selector screen, a dns id and a request code. It
 * converts them to and from a Bundle or a SavedStateHandle under the keys "dns_id" and
 * "requestCode". The readers reject a missing key, and a null requestCode, with
 * IllegalArgumentException. As a result, a round trip through toBundle and fromBundle returns an
 * equal instance.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class DnsSelectorFragmentArgs(
    val dnsId: Long,
    val requestCode: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The key "dns_id" differs from the property name. Both readers look up this exact string,
        // so the two must change together.
        result.putLong("dns_id", this.dnsId)
        result.putString("requestCode", this.requestCode)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("dns_id", this.dnsId)
        result.set("requestCode", this.requestCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DnsSelectorFragmentArgs {
            bundle.classLoader = DnsSelectorFragmentArgs::class.java.classLoader
            val __dnsId : Long
            // getLong returns 0 for an absent key, so this containsKey check is what separates a
            // missing id from a real id of 0.
            if (bundle.containsKey("dns_id")) {
                __dnsId = bundle.getLong("dns_id")
            } else {
                throw IllegalArgumentException("Required argument \"dns_id\" is missing and does not have an android:defaultValue")
            }
            val __requestCode : String?
            if (bundle.containsKey("requestCode")) {
                __requestCode = bundle.getString("requestCode")
                // A stored null cannot go into the non-null property, so it is rejected here. For
                // example, a bundle with dns_id 5 and requestCode "x" yields
                // DnsSelectorFragmentArgs(5, "x").
                if (__requestCode == null) {
                    throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
            }
            return DnsSelectorFragmentArgs(__dnsId, __requestCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DnsSelectorFragmentArgs {
            // This is declared nullable because the handle may hold null under a present key. Such
            // a null is rejected because dnsId is a non-null Long.
            val __dnsId : Long?
            if (savedStateHandle.contains("dns_id")) {
                __dnsId = savedStateHandle["dns_id"]
                if (__dnsId == null) {
                    throw IllegalArgumentException("Argument \"dns_id\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dns_id\" is missing and does not have an android:defaultValue")
            }
            val __requestCode : String?
            if (savedStateHandle.contains("requestCode")) {
                __requestCode = savedStateHandle["requestCode"]
                if (__requestCode == null) {
                    throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
            }
            return DnsSelectorFragmentArgs(__dnsId, __requestCode)
        }
    }
}
