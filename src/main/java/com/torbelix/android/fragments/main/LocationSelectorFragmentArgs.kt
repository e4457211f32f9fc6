/*
 * Carries the three required arguments of the location selector screen (locationId, requestCode
 * and zoneId) and converts them to and from a Bundle or a SavedStateHandle. The to-methods write
 * each property under a key equal to its name. The companion's from-methods read the same keys
 * back, so the key strings must match on both sides. Each from-method throws
 * IllegalArgumentException when a key is absent. They also throw when requestCode, or any
 * SavedStateHandle value, maps to null.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LocationSelectorFragmentArgs(
  val locationId: Long,
  val requestCode: String,
  val zoneId: Long
) : NavArgs {
  /**
   * Longs are written with putLong to match fromBundle's getLong reads, so passing the result
   * through fromBundle gives back an equal instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("locationId", this.locationId)
    result.putString("requestCode", this.requestCode)
    result.putLong("zoneId", this.zoneId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("locationId", this.locationId)
    result.set("requestCode", this.requestCode)
    result.set("zoneId", this.zoneId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationSelectorFragmentArgs {
      // The class loader is set before any read so the bundle unparcels its contents with this
      // class's loader.
      bundle.setClassLoader(LocationSelectorFragmentArgs::class.java.classLoader)
      val __locationId : Long
      // getLong returns 0 for an absent key, so presence is checked first; otherwise a missing
      // locationId would quietly become 0 instead of failing.
      if (bundle.containsKey("locationId")) {
        __locationId = bundle.getLong("locationId")
      } else {
        throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
      }
      val __requestCode : String?
      if (bundle.containsKey("requestCode")) {
        __requestCode = bundle.getString("requestCode")
        // getString can return null even when the key exists, for example after putString was
        // given null, and such a value is rejected because the property is non-null.
        if (__requestCode == null) {
          throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
      }
      val __zoneId : Long
      if (bundle.containsKey("zoneId")) {
        __zoneId = bundle.getLong("zoneId")
      } else {
        throw IllegalArgumentException("Required argument \"zoneId\" is missing and does not have an android:defaultValue")
      }
      return LocationSelectorFragmentArgs(__locationId, __requestCode, __zoneId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LocationSelectorFragmentArgs {
      val __locationId : Long?
      if (savedStateHandle.contains("locationId")) {
        // The handle holds boxed values, so this read is a Long? and a stored null reaches this
        // check instead of becoming 0 as on the Bundle path.
        __locationId = savedStateHandle["locationId"]
        if (__locationId == null) {
          throw IllegalArgumentException("Argument \"locationId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"locationId\" is missing and does not have an android:defaultValue")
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
      val __zoneId : Long?
      if (savedStateHandle.contains("zoneId")) {
        __zoneId = savedStateHandle["zoneId"]
        if (__zoneId == null) {
          throw IllegalArgumentException("Argument \"zoneId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"zoneId\" is missing and does not have an android:defaultValue")
      }
      return LocationSelectorFragmentArgs(__locationId, __requestCode, __zoneId)
    }
  }
}
