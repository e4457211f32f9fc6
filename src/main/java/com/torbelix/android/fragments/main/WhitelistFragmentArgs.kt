/*
 * Carries one required navigation argument, a ZoneModel stored under the key "zone", and converts
 * it to and from a Bundle or a SavedStateHandle. The two writers and the two readers share that
 * key. They choose the storage form with a runtime check on the ZoneModel class: Parcelable first,
 * then Serializable. If the class is neither, every direction throws
 * UnsupportedOperationException. The readers also reject a missing key or a null value with
 * IllegalArgumentException, so no default zone is ever supplied.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

/**
 * zone is non-null, and both readers enforce this at restore time instead of substituting a value.
 */
data class WhitelistFragmentArgs(
    val zone: ZoneModel
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a model that implements both interfaces is always stored
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.putParcelable("zone", this.zone as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.putSerializable("zone", this.zone as Serializable)
        } else {
            // The check is made on the class, not the instance, so this branch is taken for every
            // call or for none.
            throw UnsupportedOperationException(ZoneModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // The handle starts empty and only the "zone" entry is set, matching what
        // fromSavedStateHandle looks for.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.set("zone", this.zone as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.set("zone", this.zone as Serializable)
        } else {
            throw UnsupportedOperationException(ZoneModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WhitelistFragmentArgs {
            // The bundle is given this class's loader before reading, so a parcelled ZoneModel can
            // be rebuilt from it.
            bundle.classLoader = WhitelistFragmentArgs::class.java.classLoader
            if (bundle.containsKey("zone")) {
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    // get returns whichever form was stored, so one cast covers both the
                    // Parcelable and the Serializable case. A key present but mapped to null
                    // passes the cast and is caught by the null check below.
                    val zone = bundle.get("zone") as ZoneModel?
                    if (zone == null) {
                        throw IllegalArgumentException("Argument \"zone\" is marked as non-null but was passed a null value.")
                    } else {
                        return WhitelistFragmentArgs(zone)
                    }
                } else {
                    throw UnsupportedOperationException(ZoneModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Reached only when the key is absent, which is separate from a key present with a
                // null value.
                throw IllegalArgumentException("Required argument \"zone\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WhitelistFragmentArgs {
            // contains tests only that the key exists, so an explicitly stored null still gets
            // past this check and is rejected by the null test.
            if (savedStateHandle.contains("zone")) {
                if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    val zone = savedStateHandle.get("zone") as ZoneModel?
                    if (zone == null) {
                        throw IllegalArgumentException("Argument \"zone\" is marked as non-null but was passed a null value")
                    } else {
                        return WhitelistFragmentArgs(zone)
                    }
                } else {
                    throw UnsupportedOperationException(ZoneModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"zone\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
