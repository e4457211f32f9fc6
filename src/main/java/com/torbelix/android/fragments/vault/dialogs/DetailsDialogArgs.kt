/*
 * Carries the two arguments of the details dialog, a path string and an array of FileInfo, and
 * moves them into and out of a Bundle or a SavedStateHandle under the keys "path" and "fileList".
 * The to-methods and from-methods must use the same key names, because each reader finds values
 * only by those strings. Both readers reject a missing or null value with IllegalArgumentException
 * instead of falling back to a default.
 */
package com.torbelix.android.fragments.vault.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.torbelix.android.vault.fileinfo.FileInfo

/**
 * Because this is a data class holding an Array, equals and hashCode compare fileList by
 * reference, so two instances whose arrays hold equal files but are different objects are not
 * equal.
 */
@StabilityInferred(parameters = 0) data class DetailsDialogArgs(val path: String,
                                                                val fileList: Array<FileInfo>) :
  NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("path", this.path)
    result.putParcelableArray("fileList", this.fileList)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("path", this.path)
    result.set("fileList", this.fileList)
    return result
  }

  companion object {
    @JvmStatic fun fromBundle(bundle: Bundle): DetailsDialogArgs {
      // The class loader is set before any read so that the parcelable FileInfo entries can be
      // unmarshalled from the bundle.
      bundle.classLoader = DetailsDialogArgs::class.java.classLoader
      val __path : String?
      if (bundle.containsKey("path")) {
        __path = bundle.getString("path")
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      val __fileList : Array<FileInfo>?
      if (bundle.containsKey("fileList")) {
        val _parcelables = bundle.getParcelableArray("fileList")
        // getParcelableArray returns Array<Parcelable>, so each element is cast to FileInfo and
        // copied into a new typed array; an element of any other type throws ClassCastException
        // here.
        __fileList = _parcelables?.map{it as Parcelable as
            FileInfo}?.toTypedArray()
        if (__fileList == null) {
          throw IllegalArgumentException("Argument \"fileList\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileList\" is missing and does not have an android:defaultValue")
      }
      return DetailsDialogArgs(__path, __fileList)
    }

    @JvmStatic fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DetailsDialogArgs {
      val __path : String?
      if (savedStateHandle.contains("path")) {
        __path = savedStateHandle["path"]
        if (__path == null) {
          throw IllegalArgumentException("Argument \"path\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
      }
      val __fileList : Array<FileInfo>?
      if (savedStateHandle.contains("fileList")) {
        val _parcelables = savedStateHandle.get<Array<Parcelable>>("fileList")
        __fileList = _parcelables?.map{it as FileInfo}?.toTypedArray()
        if (__fileList == null) {
          throw IllegalArgumentException("Argument \"fileList\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fileList\" is missing and does not have an android:defaultValue")
      }
      return DetailsDialogArgs(__path, __fileList)
    }
  }
}
