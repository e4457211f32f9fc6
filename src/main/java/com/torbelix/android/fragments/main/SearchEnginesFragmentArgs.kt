/*
 * Carries a search engine id, a zone id, a request code and a focus flag, and converts them
 * between a SearchEnginesFragmentArgs value, a Bundle and a SavedStateHandle. The writers use the
 * keys searchengine_id, zone_id, requestCode and focus_addressbar, and both readers look up
 * exactly those keys. The first three are required: a missing key, or a null where a non-null
 * value is needed, raises IllegalArgumentException. A missing focus_addressbar falls back to
 * false.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

/**
 * The default of false for focusAddressbar matches the fallback in both readers, so args built
 * without it equal args read back from a container that lacks the key.
 */
data class SearchEnginesFragmentArgs(
  val searchengineId: Long,
  val zoneId: Long,
  val requestCode: String,
  val focusAddressbar: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("searchengine_id", this.searchengineId)
    result.putLong("zone_id", this.zoneId)
    result.putString("requestCode", this.requestCode)
    // The flag is written even when false, so every Bundle made here holds all four keys.
    result.putBoolean("focus_addressbar", this.focusAddressbar)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["searchengine_id"] = this.searchengineId
    result["zone_id"] = this.zoneId
    // This method stores a non-null String here, so the null check in fromSavedStateHandle can
    // only fail for handles not built by toSavedStateHandle.
    result["requestCode"] = this.requestCode
    result["focus_addressbar"] = this.focusAddressbar
    return result
  }

  /**
   * Fields appear in constructor order, for example SearchEnginesFragmentArgs(searchengineId=3,
   * zoneId=7, requestCode=a, focusAddressbar=false).
   */
  override fun toString(): String {
    val stringBuilder = StringBuilder("SearchEnginesFragmentArgs(")
    stringBuilder.append("searchengineId=").append(this.searchengineId)
    stringBuilder.append(", ")
    stringBuilder.append("zoneId=").append(this.zoneId)
    stringBuilder.append(", ")
    stringBuilder.append("requestCode=").append(this.requestCode)
    stringBuilder.append(", ")
    stringBuilder.append("focusAddressbar=").append(this.focusAddressbar)
    stringBuilder.append(")")
    return stringBuilder.toString()
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchEnginesFragmentArgs {
      bundle.classLoader = SearchEnginesFragmentArgs::class.java.classLoader
      val __searchengineId : Long
      // Presence is checked first because getLong returns 0 for a missing key, which would
      // otherwise pass as a valid id.
      if (bundle.containsKey("searchengine_id")) {
        __searchengineId = bundle.getLong("searchengine_id")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"searchengine_id\" is missing and does not have an android:defaultValue")
      }
      val __zoneId : Long
      if (bundle.containsKey("zone_id")) {
        __zoneId = bundle.getLong("zone_id")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
      }
      val __requestCode : String?
      if (bundle.containsKey("requestCode")) {
        // getString returns null both for a missing key and for a key mapped to null. The
        // containsKey branch separates the two cases so each gets its own message.
        __requestCode = bundle.getString("requestCode")
        if (__requestCode == null) {
          throw kotlin.IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
      }
      val __focusAddressbar : Boolean
      // For example, a bundle holding only searchengine_id=3, zone_id=7 and requestCode "a" yields
      // (3, 7, "a", false).
      if (bundle.containsKey("focus_addressbar")) {
        __focusAddressbar = bundle.getBoolean("focus_addressbar")
      } else {
        __focusAddressbar = false
      }
      return SearchEnginesFragmentArgs(__searchengineId, __zoneId, __requestCode, __focusAddressbar)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchEnginesFragmentArgs {
      val __searchengineId : Long?
      if (savedStateHandle.contains("searchengine_id")) {
        __searchengineId = savedStateHandle["searchengine_id"]
        // A present key may still hold null, so absence and null are rejected with different
        // messages.
        if (__searchengineId == null) {
          throw kotlin.IllegalArgumentException("Argument \"searchengine_id\" of type long does not support null values")
        }
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"searchengine_id\" is missing and does not have an android:defaultValue")
      }
      val __zoneId : Long?
      if (savedStateHandle.contains("zone_id")) {
        __zoneId = savedStateHandle["zone_id"]
        if (__zoneId == null) {
          throw kotlin.IllegalArgumentException("Argument \"zone_id\" of type long does not support null values")
        }
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"zone_id\" is missing and does not have an android:defaultValue")
      }
      val __requestCode : String?
      if (savedStateHandle.contains("requestCode")) {
        __requestCode = savedStateHandle["requestCode"]
        if (__requestCode == null) {
          throw kotlin.IllegalArgumentException("Argument \"requestCode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"requestCode\" is missing and does not have an android:defaultValue")
      }
      val __focusAddressbar : Boolean?
      if (savedStateHandle.contains("focus_addressbar")) {
        // Unlike the Bundle reader, a present focus_addressbar holding null is rejected here; only
        // an absent key gets the false default.
        __focusAddressbar = savedStateHandle["focus_addressbar"]
        if (__focusAddressbar == null) {
          throw kotlin.IllegalArgumentException("Argument \"focus_addressbar\" of type boolean does not support null values")
        }
      } else {
        __focusAddressbar = false
      }
      return SearchEnginesFragmentArgs(__searchengineId, __zoneId, __requestCode, __focusAddressbar)
    }
  }
}
