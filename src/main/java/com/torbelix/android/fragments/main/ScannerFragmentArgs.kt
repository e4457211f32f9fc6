/*
 * Carries the single required zone id for the scanner screen and converts it between a
 * ScannerFragmentArgs value, a Bundle and a SavedStateHandle. Both writers store it under the key
 * "zone_id". Both readers look up that same key and throw IllegalArgumentException when it is
 * absent, so a round trip through either container gives back an equal instance.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ScannerFragmentArgs(
  val zoneId: Long
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("zone_id", this.zoneId)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["zone_id"] = this.zoneId
    return result
  }

  override fun toString(): String = "ScannerFragmentArgs(zoneId=" + zoneId + ")"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScannerFragmentArgs {
      // The class loader is set before any read so that parcelled values in the bundle can resolve
      // this app's classes.
      bundle.classLoader = ScannerFragmentArgs::class.java.classLoader
      val __zoneId : Long
      // The presence check is needed because Bundle.getLong returns 0 for a missing key, so
      // without it an absent id would pass silently as zone 0.
      if (bundle.containsKey("zone_id")) {
        __zoneId = bundle.getLong("zone_id")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
      }
      return ScannerFragmentArgs(__zoneId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScannerFragmentArgs {
      val __zoneId : Long?
      if (savedStateHandle.contains("zone_id")) {
        __zoneId = savedStateHandle["zone_id"]
        // A key can be present in a SavedStateHandle yet map to null, which the non-null Long
        // field cannot hold, so this case gets its own message.
        if (__zoneId == null) {
          throw kotlin.IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
        }
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
      }
      return ScannerFragmentArgs(__zoneId)
    }
  }
}
