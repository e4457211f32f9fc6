/*
 * Holds the four required string arguments of the download-to dialog and converts them to and from
 * a Bundle or a SavedStateHandle, using the property names as keys. Each writer has a matching
 * reader, so a value written by toBundle or toSavedStateHandle is read back unchanged by
 * fromBundle or fromSavedStateHandle. The readers apply no defaults: each key must be present and
 * non-null, or an IllegalArgumentException is thrown.
 */
package com.torbelix.android.activities.modal

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * All four values are non-null Strings, and requestCode is a String as well, so callers pass text
 * rather than a number.
 */
data class DownloadToDialogArgs(val title: String, val filename: String, val downloadPath: String, val requestCode: String) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putString("filename", this.filename)
    result.putString("downloadPath", this.downloadPath)
    result.putString("requestCode", this.requestCode)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("title", this.title)
    result.set("filename", this.filename)
    result.set("downloadPath", this.downloadPath)
    result.set("requestCode", this.requestCode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DownloadToDialogArgs {
      // Set before any read, so the bundle unparcels its contents with this class's loader.
      bundle.classLoader = DownloadToDialogArgs::class.java.classLoader
      // Arguments are checked in declaration order: title, filename, downloadPath, requestCode.
      // When several are missing, the message names only the first; an empty bundle, for example,
      // fails on title.
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        // A key that is present but holds null is rejected separately from an absent key, so
        // putString("title", null) produces the non-null message rather than the missing one.
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __filename : String?
      if (bundle.containsKey("filename")) {
        __filename = bundle.getString("filename")
        if (__filename == null) {
          throw IllegalArgumentException("Argument \"filename\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filename\" is missing and does not have an android:defaultValue")
      }
      val __downloadPath : String?
      if (bundle.containsKey("downloadPath")) {
        __downloadPath = bundle.getString("downloadPath")
        if (__downloadPath == null) {
          throw IllegalArgumentException("Argument \"downloadPath\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"downloadPath\" is missing and does not have an android:defaultValue")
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
      return DownloadToDialogArgs(__title, __filename, __downloadPath, __requestCode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DownloadToDialogArgs {
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __filename : String?
      if (savedStateHandle.contains("filename")) {
        __filename = savedStateHandle["filename"]
        if (__filename == null) {
          throw IllegalArgumentException("Argument \"filename\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filename\" is missing and does not have an android:defaultValue")
      }
      val __downloadPath : String?
      if (savedStateHandle.contains("downloadPath")) {
        __downloadPath = savedStateHandle["downloadPath"]
        if (__downloadPath == null) {
          throw IllegalArgumentException("Argument \"downloadPath\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"downloadPath\" is missing and does not have an android:defaultValue")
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
      return DownloadToDialogArgs(__title, __filename, __downloadPath, __requestCode)
    }
  }
}
