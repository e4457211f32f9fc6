/*
 * Carries the three navigation arguments of the zone settings screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys zone_id, zone and focused_item_id. The to-methods
 * write the arguments, and the from-methods rebuild an instance. When reading, zone_id is
 * required, zone falls back to null and focusedItemId falls back to 0 if their keys are absent.
 * Whether zone is stored as Parcelable or Serializable depends on which of those ZoneModel
 * implements, checked at run time on its class.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.repo.main.models.ZoneModel
import java.io.Serializable

/**
 * zoneId has no default, and it is the only argument whose absence makes the from-methods throw;
 * zone may be null.
 */
data class ZoneSettingsFragmentArgs(
    val zoneId: Long,
    val zone: ZoneModel? = null,
    val focusedItemId: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("zone_id", this.zoneId)
        // The Parcelable check runs first, so a ZoneModel implementing both interfaces is written
        // with putParcelable; if it implements neither, no zone key is written at all.
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.putParcelable("zone", this.zone as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result.putSerializable("zone", this.zone as Serializable?)
        }
        result.putInt("focused_item_id", this.focusedItemId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["zone_id"] = this.zoneId
        if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result["zone"] = this.zone as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
            result["zone"] = this.zone as Serializable?
        }

        result["focused_item_id"] = this.focusedItemId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZoneSettingsFragmentArgs {
            // Setting the class loader lets a Parcelable or Serializable ZoneModel in the bundle
            // be resolved with the loader that loaded this class when the bundle is read.
            bundle.classLoader = ZoneSettingsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("zone_id"))
                throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")

            val zoneId = bundle.getLong("zone_id")
            var zone: ZoneModel? = null
            if (bundle.containsKey("zone")) {
                zone = if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) || Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    // The stored value is cast straight to ZoneModel?, so a value of another type
                    // under "zone" fails with ClassCastException.
                    bundle["zone"] as ZoneModel?
                } else {
                    throw UnsupportedOperationException(
                        ZoneModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }

            val focusedItemId = if (bundle.containsKey("focused_item_id"))
                bundle.getInt("focused_item_id")
            else
                0

            return ZoneSettingsFragmentArgs(zoneId, zone, focusedItemId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ZoneSettingsFragmentArgs {
            if (!savedStateHandle.contains("zone_id")) throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")

            // contains() only proves that the key exists; a key that holds null still fails here.
            val zoneId = savedStateHandle.get<Long>("zone_id") ?: throw IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
            var zone: ZoneModel? = null
            if (savedStateHandle.contains("zone")) {
                zone = if (Parcelable::class.java.isAssignableFrom(ZoneModel::class.java) || Serializable::class.java.isAssignableFrom(ZoneModel::class.java)) {
                    savedStateHandle["zone"]
                } else {
                    throw UnsupportedOperationException(
                        ZoneModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }

            val focusedItemId = if (savedStateHandle.contains("focused_item_id"))
                savedStateHandle.get<Int>("focused_item_id") ?: throw IllegalArgumentException("Argument \"focused_item_id\" of type integer does not support null values")
            else
                0
            return ZoneSettingsFragmentArgs(zoneId, zone, focusedItemId)
        }
    }
}
