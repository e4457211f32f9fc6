/*
 * Holds the viewer's single navigation argument, a required non-null path String, and converts it
 * to and from a Bundle or a SavedStateHandle under the key "path". Both readers throw
 * IllegalArgumentException when the key is missing or maps to null, so every instance they build
 * has a path.
 */
package com.torbelix.android.fragments.vault.viewers.audiovideo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ExoViewerFragmentArgs(
  val path: String
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("path", this.path)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("path", this.path)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExoViewerFragmentArgs {
      // Reads from the bundle use this class loader for any values the bundle must unmarshal.
      bundle.classLoader = ExoViewerFragmentArgs::class.java.classLoader
      val __path : String
      if (bundle.containsKey("path")) {
        __path = bundle.getString("path")
            ?: throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      return ExoViewerFragmentArgs(__path)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ExoViewerFragmentArgs {
      val __path : String?
      if (savedStateHandle.contains("path")) {
        // A present key whose value is null is rejected, just like a missing key.
        __path = savedStateHandle["path"]
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      return ExoViewerFragmentArgs(__path)
    }
  }
}
