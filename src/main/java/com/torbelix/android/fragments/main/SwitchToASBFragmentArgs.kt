/*
 * Holds the single with_info flag for SwitchToASBFragment and converts it between this data class
 * and the Bundle or SavedStateHandle forms that navigation uses, always under the key "with_info".
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SwitchToASBFragmentArgs(
  val withInfo: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("with_info", this.withInfo)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("with_info", this.withInfo)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SwitchToASBFragmentArgs {
      bundle.setClassLoader(SwitchToASBFragmentArgs::class.java.classLoader)
      val __withInfo : Boolean
      // A missing key gives false, the same as the constructor default, so a caller that passes no
      // arguments gets the same args as SwitchToASBFragmentArgs().
      if (bundle.containsKey("with_info")) {
        __withInfo = bundle.getBoolean("with_info")
      } else {
        __withInfo = false
      }
      return SwitchToASBFragmentArgs(__withInfo)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SwitchToASBFragmentArgs {
      val __withInfo : Boolean?
      if (savedStateHandle.contains("with_info")) {
        __withInfo = savedStateHandle["with_info"]
        // Unlike a Bundle read through getBoolean, the handle can hold an explicit null under the
        // key. That null is rejected here rather than turned into false.
        if (__withInfo == null) {
          throw IllegalArgumentException("Argument \"with_info\" of type boolean does not support null values")
        }
      } else {
        __withInfo = false
      }
      return SwitchToASBFragmentArgs(__withInfo)
    }
  }
}
