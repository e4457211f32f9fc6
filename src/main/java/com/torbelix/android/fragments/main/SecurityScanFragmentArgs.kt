/*
 * Carries the security scan screen's navigation arguments: a required `ZoneModel` and an optional
 * blocked count that defaults to 0. `toBundle` and `toSavedStateHandle` write the arguments under
 * the keys "zone" and "blocked_count". `fromBundle` and `fromSavedStateHandle` read those same
 * keys back. For example, `SecurityScanFragmentArgs(z, 5)` written with `toBundle` and read with
 * `fromBundle` gives an equal object. Whether the zone is stored as a Parcelable or a Serializable
 * is decided at runtime by checking which interface `ZoneModel` implements.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

data class SecurityScanFragmentArgs(
    val zone: ZoneModel,
    val blockedCount: Int = 0,
) : NavArgs {
    /**
     * Parcelable is checked before Serializable, so a model implementing both is stored as a
     * Parcelable. If it implements neither, the call throws before anything is returned.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.putParcelable("zone", this.zone as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.putSerializable("zone", this.zone as Serializable)
        } else {
            throw UnsupportedOperationException(ZoneModel::class.java.name + " must implement " +
                    "Parcelable or Serializable or must be an Enum.")
        }
        // This key must match the one `fromBundle` reads, or the count silently falls back to 0.
        result.putInt("blocked_count", this.blockedCount)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result["zone"] = this.zone as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result["zone"] = this.zone as Serializable
        } else {
            throw UnsupportedOperationException(ZoneModel::class.java.name + " must implement " +
                    "Parcelable or Serializable or must be an Enum.")
        }
        result["blocked_count"] = this.blockedCount
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SecurityScanFragmentArgs {
            // The bundle's class loader is set before reading so that a Parcelable zone can be
            // unmarshalled into this app's class.
            bundle.classLoader = SecurityScanFragmentArgs::class.java.classLoader
            val __zone : ZoneModel?
            if (bundle.containsKey("zone")) {
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    __zone = bundle.get("zone") as ZoneModel?
                } else {
                    throw UnsupportedOperationException(ZoneModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, so the returned `zone` is
                // never null.
                if (__zone == null) {
                    throw IllegalArgumentException("Argument \"zone\" is marked as non-null but " +
                            "was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone\" is " +
                        "missing and does not have an android:defaultValue")
            }
            // A missing count becomes 0, the same as the constructor default.
            val __blockedCount : Int
            if (bundle.containsKey("blocked_count")) {
                __blockedCount = bundle.getInt("blocked_count")
            } else {
                __blockedCount = 0
            }
            return SecurityScanFragmentArgs(__zone, __blockedCount)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SecurityScanFragmentArgs {
            val __zone : ZoneModel?
            if (savedStateHandle.contains("zone")) {
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    __zone = savedStateHandle["zone"]
                } else {
                    throw UnsupportedOperationException(ZoneModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__zone == null) {
                    throw IllegalArgumentException("Argument \"zone\" is marked as non-null but " +
                            "was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone\" is missing " +
                        "and does not have an android:defaultValue")
            }
            // Unlike the bundle path, a "blocked_count" key that is present but holds null throws
            // here instead of yielding a number. Only an absent key gives 0.
            val __blockedCount : Int?
            if (savedStateHandle.contains("blocked_count")) {
                __blockedCount = savedStateHandle["blocked_count"]
                if (__blockedCount == null) {
                    throw IllegalArgumentException("Argument \"blocked_count\" of type integer " +
                            "does not support null values")
                }
            } else {
                __blockedCount = 0
            }
            return SecurityScanFragmentArgs(__zone, __blockedCount)
        }
    }
}
