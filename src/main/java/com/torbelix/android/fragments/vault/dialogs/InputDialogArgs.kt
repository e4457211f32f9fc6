/*
 * Holds the input dialog's arguments, three required strings (title, hint, requestCode) and an
 * optional defaultValue, and converts them to and from a Bundle or a SavedStateHandle keyed by the
 * property names. The readers check each required key for presence and for a non-null value, and
 * throw IllegalArgumentException if either check fails. defaultValue is accepted when it is absent
 * or null. InputDialog reads these arguments through fromBundle on its fragment arguments.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Only defaultValue may be omitted by callers; the other three properties have no defaults.
 */
@StabilityInferred(parameters = 0) data class InputDialogArgs(
  val title: String,
  val hint: String,
  val requestCode: String,
  val defaultValue: String? = null,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putString("hint", this.hint)
    // A null defaultValue is still written, so the key exists with a null value; fromBundle reads
    // that back as null, which is the same result as an absent key.
    result.putString("defaultValue", this.defaultValue)
    result.putString("requestCode", this.requestCode)
    return result
  }

  /**
   * SavedStateHandle.set accepts null, so defaultValue is stored even when it is unset, and
   * contains("defaultValue") is then true.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("title", this.title)
    result.set("hint", this.hint)
    result.set("defaultValue", this.defaultValue)
    result.set("requestCode", this.requestCode)
    return result
  }

  companion object {
    @JvmStatic fun fromBundle(bundle: Bundle): InputDialogArgs {
      bundle.classLoader = InputDialogArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __hint : String?
      if (bundle.containsKey("hint")) {
        __hint = bundle.getString("hint")
        if (__hint == null) {
          throw IllegalArgumentException("Argument \"hint\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"hint\" is missing and does not have an android:defaultValue")
      }
      // Unlike the required keys, defaultValue has no null check. For example, a bundle with title
      // "Rename", hint "Name", requestCode "r" and no defaultValue yields
      // InputDialogArgs("Rename", "Name", "r", null).
      val __defaultValue : String?
      if (bundle.containsKey("defaultValue")) {
        __defaultValue = bundle.getString("defaultValue")
      } else {
        __defaultValue = null
      }
      val __requestCode : String?
      if (bundle.containsKey("requestCode")) {
        __requestCode = bundle.getString("requestCode")
        if (__requestCode == null) {
          throw IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position, so requestCode goes third and defaultValue fourth, even
      // though the bundle was read in a different order.
      return InputDialogArgs(__title, __hint, __requestCode, __defaultValue)
    }

    @JvmStatic fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InputDialogArgs {
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __hint : String?
      if (savedStateHandle.contains("hint")) {
        __hint = savedStateHandle["hint"]
        if (__hint == null) {
          throw IllegalArgumentException("Argument \"hint\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"hint\" is missing and does not have an android:defaultValue")
      }
      // This uses the same optional handling as fromBundle: an absent key and a stored null both
      // yield null.
      val __defaultValue : String?
      if (savedStateHandle.contains("defaultValue")) {
        __defaultValue = savedStateHandle["defaultValue"]
      } else {
        __defaultValue = null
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
      return InputDialogArgs(__title, __hint, __requestCode, __defaultValue)
    }
  }
}
