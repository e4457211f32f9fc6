/*
 * Holds the one required Long navigation argument, location_id, and converts it to and from a
 * Bundle or a SavedStateHandle under that same key. toBundle and fromBundle are meant to
 * round-trip the value. Both readers throw IllegalArgumentException when the key is absent, and
 * the SavedStateHandle reader also rejects a stored null.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for [DWLocationSelectorFragment].
 */
public data class DWLocationSelectorFragmentArgs(
  public val locationId: Long
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("location_id", this.locationId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("location_id", this.locationId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DWLocationSelectorFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(DWLocationSelectorFragmentArgs::class.java.classLoader)
      val __locationId : Long
      if (bundle.containsKey("location_id")) {
        __locationId = bundle.getLong("location_id")
      } else {
        throw IllegalArgumentException("Required argument \"location_id\" is missing and does not have an android:defaultValue")
      }
      return DWLocationSelectorFragmentArgs(__locationId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DWLocationSelectorFragmentArgs {
      val __locationId : Long?
      if (savedStateHandle.contains("location_id")) {
        __locationId = savedStateHandle["location_id"]
        // A SavedStateHandle can hold null under the key, unlike the primitive read from a Bundle,
        // so null is rejected here.
        if (__locationId == null) {
          throw IllegalArgumentException("Argument \"location_id\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"location_id\" is missing and does not have an android:defaultValue")
      }
      return DWLocationSelectorFragmentArgs(__locationId)
    }
  }
}
