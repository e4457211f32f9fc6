/*
 * Carries a required zone_id and an optional requestCode as a data class and converts them to and
 * from a Bundle or SavedStateHandle, using the keys zone_id and requestCode in every direction.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class TabZoneSwitcherFragmentArgs(
  val zoneId: Long,
  val requestCode: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("zone_id", this.zoneId)
    // putString stores a null requestCode as an explicit entry. fromBundle later finds the key and
    // reads null back, which ends the same way as a missing key.
    result.putString("requestCode", this.requestCode)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("zone_id", this.zoneId)
    result.set("requestCode", this.requestCode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TabZoneSwitcherFragmentArgs {
      bundle.setClassLoader(TabZoneSwitcherFragmentArgs::class.java.classLoader)
      val __zoneId : Long
      // zone_id has no default, so a bundle without it throws instead of building args. When the
      // key is present, getLong reads it, so a stored 7L gives zoneId 7.
      if (bundle.containsKey("zone_id")) {
        __zoneId = bundle.getLong("zone_id")
      } else {
        throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
      }
      val __requestCode : String?
      if (bundle.containsKey("requestCode")) {
        __requestCode = bundle.getString("requestCode")
      } else {
        __requestCode = null
      }
      return TabZoneSwitcherFragmentArgs(__zoneId, __requestCode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TabZoneSwitcherFragmentArgs {
      val __zoneId : Long?
      if (savedStateHandle.contains("zone_id")) {
        __zoneId = savedStateHandle["zone_id"]
        // An entry that is present but null is rejected for zone_id. A null requestCode, by
        // contrast, is accepted whether the key is present or absent.
        if (__zoneId == null) {
          throw IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
      }
      val __requestCode : String?
      if (savedStateHandle.contains("requestCode")) {
        __requestCode = savedStateHandle["requestCode"]
      } else {
        __requestCode = null
      }
      return TabZoneSwitcherFragmentArgs(__zoneId, __requestCode)
    }
  }
}
