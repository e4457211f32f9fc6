/*
 * Carries the single required navigation argument, a zone id of type Long, under the key
 * "zone_id". The arguments can be written to or read from either a Bundle or a SavedStateHandle.
 * Both readers throw IllegalArgumentException when the key is absent, so there is no default
 * value.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PrivacyStatisticsFragmentArgs(
  val zoneId: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("zone_id", this.zoneId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("zone_id", this.zoneId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PrivacyStatisticsFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from it.
      bundle.classLoader = PrivacyStatisticsFragmentArgs::class.java.classLoader
      val __zoneId : Long
      if (bundle.containsKey("zone_id")) {
        __zoneId = bundle.getLong("zone_id")
      } else {
        throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
      }
      return PrivacyStatisticsFragmentArgs(__zoneId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PrivacyStatisticsFragmentArgs {
      val __zoneId : Long?
      if (savedStateHandle.contains("zone_id")) {
        // A SavedStateHandle can hold null under a key that exists, so the value is read as
        // nullable and checked on the next line.
        __zoneId = savedStateHandle["zone_id"]
        // A key that is present but holds null is rejected, since zoneId is a non-null Long.
        if (__zoneId == null) {
          throw IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
      }
      return PrivacyStatisticsFragmentArgs(__zoneId)
    }
  }
}
